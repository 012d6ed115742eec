package modes

import android.view.View
import com.zipoapps.premiumhelper.c_2
import helpers.AppContextHolder
import helpers.MessageHelper
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType

/**
 * A locked weighting button of the main screen (dBA unless given). With premium the weighting is
 * saved and the buttons repainted; otherwise it is kept as the screen's pending mode, saved once
 * premium comes, and a message is shown.
 */
class ModeClickListener(
    private val fragment: MainGaugeFragment,
    private val weighting: FrequencyWeightingType = FrequencyWeightingType.dbA
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only when c_2.c() holds is the weighting saved and the buttons repainted.
        if (c_2.c()) {
            fragment.displayModeStore.setFrequencyWeigtingsType(weighting.value, fragment.activity)
            fragment.updateModeButtons()
        } else {
            // Pending only: nothing is stored and the buttons keep their look.
            fragment.displayMode = weighting.value
            // The text comes from the application context, not the activity's.
            MessageHelper.show(fragment.requireActivity(), AppContextHolder.context.getString(R.string.hasnotinternet))
        }
    }
}
