/*
 * Opens the premium helper's premium offer from any context, through the helper's shared instance.
 */
package util

import android.content.Context
import com.zipoapps.premiumhelper.PremiumHelper

object PremiumLauncher {
    /** Opens the premium helper's offer. */
    fun showPremiumOffer(context: Context) {
        PremiumHelper.getInstance().showPremiumOffering(context)
    }
}
