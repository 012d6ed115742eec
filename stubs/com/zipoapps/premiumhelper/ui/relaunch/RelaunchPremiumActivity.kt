// Stand-in for the premium helper SDK's relaunch offer screen: an activity with its timer text view.
package com.zipoapps.premiumhelper.ui.relaunch

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class RelaunchPremiumActivity : AppCompatActivity() {
    @JvmField
    var h: TextView? = null
}
