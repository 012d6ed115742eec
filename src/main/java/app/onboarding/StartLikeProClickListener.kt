/*
 * Handles clicks for StartLikeProActivity. It passes "onboarding" and the config's product id to
 * premiumHelper.j.m, then hands StartLikeProActivity.a to G_2.c on the activity's lifecycle scope.
 */
package app.onboarding

import android.view.View
import app.serial.CommonUtils
import com.zipoapps.premiumhelper.d_2
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import m6.G_2

class StartLikeProClickListener(
    private val activity: StartLikeProActivity,
    private val premiumHelper: d_2
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val config = activity.c ?: return
        val debugMode = premiumHelper.i.b.isDebugMode()
        val productId = config.a()

        // A null config ends the click earlier with no effect. In debug mode, an empty product id
        // skips the steps below and calls activity.m() instead.
        if (debugMode && productId.isEmpty()) {
            activity.m()
            return
        }

        premiumHelper.j.m("onboarding", productId)

        G_2.c(
            CommonUtils.lifecycleScope(activity),
            null,
            null,
            StartLikeProActivity.a(premiumHelper, activity, config, null),
            3
        )
    }

}
