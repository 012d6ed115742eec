/*
 * Combines a click throttle for SafeClickPreference with several forwarding callbacks that cast
 * owner and arg to what each needs. The throttle keeps the last accepted click time in the
 * preference's O field and delegates to the wrapped listener only outside a 1500 ms window. invoke
 * picks one of six forwarding calls by kind.
 */
package app.prefs

import androidx.preference.Preference
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o_2
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.yandex.mobile.ads.impl.b91
import com.yandex.mobile.ads.impl.bl0
import com.yandex.mobile.ads.impl.hp0
import com.yandex.mobile.ads.impl.i91
import com.yandex.mobile.ads.impl.ua
import com.yandex.mobile.ads.impl.x50
import com.yandex.mobile.ads.impl.zu
import com.zipoapps.premiumhelper.ui.preferences.common.SafeClickPreference
import logging.DebugLogger

class SafeClickListener(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : Preference.OnPreferenceClickListener, p_2.a_2<Any?>,
    com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerAdUnitWaterfallsListActivity>,
    bl0.b_2<Any?>, bl0.a_2<Any?> {

    override fun a(listener: Any?, flags: x50) {
        // arg is taken as the i91 source and the listener as ua; flags pass through unchanged.
        val source = arg as i91
        zu.r(owner as zu, source, listener as ua, flags)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val safeClickPreference = owner as SafeClickPreference
        val onSafeClickListener = arg as Preference.OnPreferenceClickListener
        // E.g. last accepted click at 10000 ms: a click at 11200 gives 1200 and is denied; one at
        // 11500 gives exactly 1500 and is allowed, as the bound is inclusive.
        val elapsed = System.currentTimeMillis() - safeClickPreference.O
        var allowed = false
        // Clicks closer than 1500 ms to the previous one are ignored.
        if (elapsed >= 1500L) {
            // The time is stored before delegating, so a delegate that throws still opens a new
            // window; denied clicks leave O alone, so rapid taps don't extend it.
            safeClickPreference.O = System.currentTimeMillis()
            DebugLogger.log("Preference click interval is ok, click allowed & lastClickTime updated.")
            // The result is the delegate's answer; a denied click returns false.
            allowed = onSafeClickListener.onPreferenceClick(safeClickPreference)
        } else {
            DebugLogger.log("Preference click is less than 1 seconds from the last click. Click denied.")
        }
        return allowed
    }

    override fun invoke(listener: Any?) {
        // Kinds 3, 4 and any unlisted value fall to the else branch, which casts arg to hp0.
        when (kind) {
            1 -> com.applovin.exoplayer2.a.a_2.L(
                owner as com.applovin.exoplayer2.a.b_2.a_2,
                arg as o_2,
                listener as com.applovin.exoplayer2.a.b_2
            )
            2 -> com.applovin.exoplayer2.a.a_2.T(
                owner as com.applovin.exoplayer2.a.b_2.a_2,
                arg as Exception,
                listener as com.applovin.exoplayer2.a.b_2
            )
            5 -> zu.M(owner as ua.a_2, arg as b91, listener as ua)
            6 -> zu.s(owner as ua.a_2, arg as Exception, listener as ua)
            7 -> zu.q(owner as ua.a_2, arg as String, listener as ua)
            else -> zu.D(owner as ua.a_2, arg as hp0, listener as ua)
        }
    }

    override fun onActivityCreated(activity: MaxDebuggerAdUnitWaterfallsListActivity) {
        // Forwards owner, arg and the newly created activity, in that order.
        com.applovin.impl.mediation.debugger.ui.a.d_2.b(
            owner as com.applovin.impl.mediation.debugger.b.a.a_2,
            arg as com.applovin.impl.sdk.o_2,
            activity
        )
    }
}
