/*
 * Serves three callbacks from the pair target and payload, each casting them to what it needs. A
 * click builds an argument bundle from the preference and starts PHSettingsActivity with it;
 * invoke picks one of two forwarding calls by kind; then() drops a key from an in-flight request
 * table and hands back the task it was given.
 */
package app.prefs

import android.content.Context
import android.content.Intent
import androidx.preference.Preference
import com.applovin.exoplayer2.l.p_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.zipoapps.premiumhelper.ui.preferences.common.OpenSettingsPreference
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity
import requests.InFlightRequests

class PreferenceActionHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Preference.OnPreferenceClickListener, Continuation<Any?, Any?>,
    p_2.a_2<com.applovin.exoplayer2.a.b_2> {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val settingsPreference = target as OpenSettingsPreference
        val context = payload as Context
        val supportEmail = settingsPreference.P
        val supportEmailVip = settingsPreference.Q
        // Only the support addresses and the two trailing arguments are given; the rest stay unset.
        val arguments = com.zipoapps.premiumhelper.ui.settings.a_2(supportEmail, supportEmailVip, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, true, settingsPreference.R)
        // The argument holder's bundle travels as intent extras; the click always returns true
        // once the activity is started.
        val intent = Intent(context, PHSettingsActivity::class.java)
        intent.putExtras(arguments.a())
        context.startActivity(intent)
        return true
    }

    override fun invoke(listener: com.applovin.exoplayer2.a.b_2) {
        // Kind 2 treats payload as an Exception; every other value, 0 included, takes the else
        // branch and casts payload to e_2, so a mismatched kind throws ClassCastException.
        when (kind) {
            2 -> com.applovin.exoplayer2.a.a_2.e(
                target as com.applovin.exoplayer2.a.b_2.a_2,
                payload as Exception,
                listener
            )
            else -> com.applovin.exoplayer2.a.a_2.f(
                target as com.applovin.exoplayer2.a.b_2.a_2,
                payload as com.applovin.exoplayer2.c.e_2,
                listener
            )
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val requests = target as InFlightRequests
        val key = payload as String
        // Removal runs under the table's own lock so concurrent callers don't interleave; the task
        // is returned unchanged, so the next step sees the same success or failure.
        return synchronized(requests) {
            requests.byKey.remove(key)
            task
        }
    }
}
