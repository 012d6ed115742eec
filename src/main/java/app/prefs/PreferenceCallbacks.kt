/*
 * Wraps one holder and reads it per callback as a list, a no-argument action, a Context, an event
 * relay or a histogram reporter. Each method casts holder to the type it needs, so one instance
 * serves only the callbacks that match what it was built with; the rest throw ClassCastException.
 */
package app.prefs

import analytics.EventBundleReceiver
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.F_2
import androidx.preference.Preference
import com.zipoapps.premiumhelper.util.y_2
import config.ConfigKeys
import eventlogging.EventReceiverRelay
import histogram.ParsingHistogramReporter
import providers.InstanceProvider
import sources.SourceRegistry

class PreferenceCallbacks(val holder: Any?) :
    Preference.OnPreferenceClickListener, F_2, SourceRegistry.ListSource,
    InstanceProvider<ParsingHistogramReporter>, EventBundleReceiver {

    override fun items(): List<*> = holder as List<*>

    @Suppress("UNCHECKED_CAST")
    override fun b(bundle: Bundle, requestKey: String) {
        val action = holder as () -> Unit
        // The deletion dialog reports a confirmed request with this result code.
        if (requestKey == "REQUEST_ACCOUNT_DELETE" && bundle.getInt("RESULT") == 13627834) {
            action.invoke()
        }
    }

    /**
     * Always returns true; c_2.b() runs for every context.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = holder as Context
        com.zipoapps.premiumhelper.c_2.b()
        val activity = context as? Activity
        if (activity != null) {
            // Only an Activity context gets y_2.n, with the value from i.i(ConfigKeys.PAGE_URL).
            y_2.n(activity, com.zipoapps.premiumhelper.d_2.a_2.a().i.i(ConfigKeys.PAGE_URL))
        }
        return true
    }

    override fun onEvent(bundle: Bundle) {
        (holder as EventReceiverRelay).receiver.onEvent(bundle)
    }

    override fun get(): ParsingHistogramReporter = holder as ParsingHistogramReporter
}
