package options

import android.view.View
import modes.ModeClickListener
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType

/** The main screen's locked dBC button. */
class ModeSelectClickListener(fragment: MainGaugeFragment) :
    View.OnClickListener by ModeClickListener(fragment, FrequencyWeightingType.dbC)
