// Stand-in for the premium helper SDK's premium check: the purchase state of PremiumHelper.
package com.zipoapps.premiumhelper

object c_2 {
    fun c(): Boolean = PremiumHelper.getInstance().r.g_3.value
}
