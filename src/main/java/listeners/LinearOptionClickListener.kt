/*
 * Selects the free linear weighting on the frequency-weightings screen by setting the fragment's
 * choice, saving it and redrawing the selection.
 */
package listeners

import android.view.View
import obvino.com.decibelmeter.screens.settings.screens.FrequenceWeightings.FrequencyWeightingsFragment
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType

/** The free linear weighting of the frequency-weightings screen: chosen and saved at once. */
class LinearOptionClickListener(
    private val fragment: FrequencyWeightingsFragment,
    @Suppress("UNUSED_PARAMETER") index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.weightingType = FrequencyWeightingType.linear.value
        // The value saved is the one just set, so the stored and shown choices agree.
        // requireContext and requireView throw if the fragment is detached.
        fragment.settingsHelper.setFrequencyWeigtingsType(fragment.weightingType, fragment.requireContext())
        fragment.updateSelection(fragment.requireView())
    }
}
