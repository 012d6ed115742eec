/*
 * Handles each Boolean from the flow collected in FrequencyWeightingsFragment. On true it saves
 * the fragment's weightingType to settings, and on any value it then re-marks the saved selection
 * in the view.
 */
package obvino.com.decibelmeter.screens.settings.screens.FrequenceWeightings

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class WeightingSaveCollector(
    private val fragment: FrequencyWeightingsFragment,
    private val view: View
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) fragment.settingsHelper.setFrequencyWeigtingsType(
            fragment.weightingType,
            fragment.requireContext()
        )
        fragment.updateSelection(view)
    }
}
