package helper

import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.ui.rate.h_2
import obvino.com.decibelmeter.screens.main.MainActivity

/** When the rate dialog that a back press showed closes, the back press goes on if the app may leave. */
class RateDialogListener(
    private val activity: MainActivity,
    private val premiumHelper: PremiumHelper
) : h_2.RateListener {
    /**
     * rated is ignored; leaving depends only on premiumHelper.z.i for this activity.
     */
    override fun onRateDialogClosed(rated: Boolean) {
        if (premiumHelper.z.i(activity)) activity.navController.popBackStack()
    }
}
