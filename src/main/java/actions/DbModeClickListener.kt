package actions

import android.view.View
import modes.ModeClickListener
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType

/** The main screen's locked dBB button. */
class DbModeClickListener(fragment: MainGaugeFragment) :
    View.OnClickListener by ModeClickListener(fragment, FrequencyWeightingType.dbB)
