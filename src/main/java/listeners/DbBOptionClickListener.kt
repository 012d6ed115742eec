package listeners

import android.view.View
import norvolio.ActionClickListener
import obvino.com.decibelmeter.screens.settings.screens.FrequenceWeightings.FrequencyWeightingsFragment
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType

/** The locked dBB weighting of the frequency-weightings screen, under ActionClickListener's premium rule. */
class DbBOptionClickListener(
    fragment: FrequencyWeightingsFragment,
    @Suppress("UNUSED_PARAMETER") index: Int
) : View.OnClickListener by ActionClickListener(fragment, 1, FrequencyWeightingType.dbB)
