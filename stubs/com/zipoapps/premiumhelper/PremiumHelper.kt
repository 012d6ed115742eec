// Stand-in for the closed premium / ads / rate / consent helper SDK. It answers unpaid and shows no
// ads or dialogs; only a test's own call (r.g_3.value = true) makes it premium.
package com.zipoapps.premiumhelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import config.Configuration
import config.ValueSource
import kotlinx.coroutines.flow.MutableStateFlow

class PremiumHelper private constructor() {
    /** Purchases: g_3 is the premium state. */
    val r = Purchases()

    /** Happy moment: h is raised by the program before it launches the happy-moment job. */
    val n = HappyMoment()

    /** Rating: a is the rate configuration, read from b. */
    val o = RateHelper()

    /** Leaving: i(activity) tells whether the app may go; with no ad to show first, it may. */
    val z = ExitCheck()

    class Purchases {
        val g_3 = MutableStateFlow(false)
    }

    class HappyMoment {
        var h = false
    }

    class RateHelper {
        val values = HashMap<String, Any?>()
        val b = object : ValueSource {
            override fun get(key: String) = values[key]
        }
        val a = Configuration(b)
    }

    class ExitCheck {
        fun i(activity: Activity) = true
    }

    /** Opens the premium offer screen, a plain stand-in with nothing to buy here. */
    fun showPremiumOffering(context: Context) {
        context.startActivity(Intent(context, StartLikeProActivity::class.java))
    }

    /** The consent dialog is not shown in this build. */
    fun showConsentDialog(activity: AppCompatActivity) {
    }

    companion object {
        private var instance: PremiumHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PremiumHelper = instance ?: PremiumHelper().also { instance = it }
    }
}
