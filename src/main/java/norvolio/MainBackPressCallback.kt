/*
 * Intercepts back presses in MainActivity so that leaving the settings screen may show a rate
 * dialog first. The configuration decides whether to show it, and showing it, or a false result
 * from premiumHelper.z.i, consumes the press. Otherwise the callback steps aside, re-dispatches
 * the press and re-enables itself. pendingId is cleared on every path.
 */
package norvolio

import androidx.activity.OnBackPressedCallback
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.ui.rate.h_2
import config.Configuration
import config.ValueSource
import helper.RateDialogListener
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.screens.main.MainActivity

class MainBackPressCallback(
    private val activity: MainActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val currentDestination = activity.navController.currentDestination
        val id = currentDestination?.id
        if (id == R.id.settings) {
            val premiumHelper = PremiumHelper.getInstance()
            val rateHelper = premiumHelper.o
            val configuration = rateHelper.a
            val shouldShowRate = if (configuration.getBoolean(Configuration.RATE_ENABLED)) {
                when (configuration.getValue(Configuration.RATE_MODE)) {
                    h_2.b_2.VALIDATE_INTENT -> {
                        // Shows only when the stored rate_intent equals "positive"; a missing
                        // value yields the default and gives false.
                        ValueSource.Reader.readString(rateHelper.b, "rate_intent", "") == "positive"
                    }
                    h_2.b_2.ALL -> { true }
                    h_2.b_2.NONE -> { false }
                }
            } else {
                false
            }
            val exit = if (shouldShowRate) {
                val dialog = RateDialogListener(activity, premiumHelper)
                h_2.d(activity, dialog)
                // false consumes the press, so the settings screen stays behind the dialog.
                false
            } else {
                premiumHelper.z.i(activity)
            }
            if (!exit) {
                activity.pendingId = null
                return
            }
        }
        // Disabled while the dispatcher handles the press, so this callback is skipped
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
        isEnabled = true
        activity.pendingId = null
    }
}
