/*
 * Handles a click by running one of four actions picked by whichAction, casting classInstance to
 * the type that action needs, so a mismatched pair fails with ClassCastException. Branches 0 and 1
 * store a frequency weighting through a fragment's helper, branch 2 fires an ActionView's
 * callback, and every other value re-renders a StateView.
 */
package norvolio

import android.view.View
import android.widget.ImageView
import com.zipoapps.premiumhelper.c_2
import helpers.AppContextHolder
import helpers.MessageHelper
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import obvino.com.decibelmeter.screens.settings.screens.FrequenceWeightings.FrequencyWeightingsFragment
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType as FrequencyWeighting
import views.ActionView
import views.StateView
import views.ViewState

/**
 * lockedWeighting is read only by branch 1.
 */
class ActionClickListener(
    private val classInstance: Any?,
    private val whichAction: Int,
    private val lockedWeighting: FrequencyWeighting = FrequencyWeighting.dbC
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(whichAction) {
            0 -> {
                val fragment = classInstance as MainGaugeFragment
                fragment.displayModeStore.setFrequencyWeigtingsType(FrequencyWeighting.linear.value, fragment.activity)
                // Refreshed after saving linear so the mode buttons show the new weighting.
                fragment.updateModeButtons()
            }
            1 -> {
                val fragment = classInstance as FrequencyWeightingsFragment
                // The locked weighting (C unless given) is saved only when c_2.c() is true;
                // otherwise it is set on the fragment alone, not persisted, and a no-internet
                // message is shown.
                if (c_2.c()) {
                    // On this path the help button's icon turns to the wifi-off drawable before
                    // the locked weighting is saved through settingsHelper.
                    val resultButton = fragment.requireActivity().findViewById<ImageView>(R.id.help)
                    resultButton.setImageResource(R.drawable.ic_wifi_off)
                    fragment.settingsHelper.setFrequencyWeigtingsType(lockedWeighting.value, fragment.activity)
                } else {
                    fragment.weightingType = lockedWeighting.value
                    MessageHelper.show(fragment.requireActivity(), AppContextHolder.context.getString(R.string.hasnotinternet))
                }
            }
            2 -> {
                (classInstance as ActionView).onAction.invoke()
            }
            else -> {
                // Reached for any value other than 0, 1 or 2, e.g. whichAction 5 or -1.
                val stateView = classInstance as StateView
                val controller = stateView.controller
                // Copies the current state with its first value set to true
                controller.render(ViewState.copyOf(controller.state, true, 0, 0, null, null, 30))
            }
        }
    }
}
