// Stand-in for the premium helper SDK's rate dialog: the rate modes it knows, and a dialog that is
// not shown in this build, so it reports nothing.
package com.zipoapps.premiumhelper.ui.rate

import androidx.appcompat.app.AppCompatActivity

object h_2 {
    enum class b_2 { NONE, ALL, VALIDATE_INTENT }

    /** Told when the rate dialog closes. */
    interface RateListener {
        fun onRateDialogClosed(rated: Boolean)
    }

    fun d(activity: AppCompatActivity, listener: RateListener) {
    }
}
