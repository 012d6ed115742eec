/*
 * Packs a numeric kind, a target and an argument into one Runnable so that many different deferred
 * calls can be posted through the same class. run() casts target and obj to the types that kind
 * expects and makes one call, so a mismatched pair fails with ClassCastException when the runnable
 * runs, not when it is built. Kinds 0 to 16 are matched explicitly and any other value falls
 * through to the last branch.
 */
package app.callback

import observable.ObservableValue

import android.webkit.WebView

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

import com.applovin.exoplayer2.d.g
import com.applovin.exoplayer2.m.n_2
import com.applovin.exoplayer2.m.o_2
import com.monetization.ads.common.AdImpressionData
import com.monetization.ads.exo.drm.f_2
import com.vungle.ads.K_2
import com.vungle.ads.`K_2$b`
import com.vungle.ads.i0_2
import com.vungle.ads.internal.ui.e_2
import com.yandex.mobile.ads.impl.cx1
import com.yandex.mobile.ads.impl.k32
import com.yandex.mobile.ads.impl.lu
import com.yandex.mobile.ads.impl.m3_2
import com.yandex.mobile.ads.impl.mh0
import com.yandex.mobile.ads.impl.oe
import com.yandex.mobile.ads.impl.r32
import com.yandex.mobile.ads.impl.rf
import com.yandex.mobile.ads.impl.rg
import com.yandex.mobile.ads.impl.tj
import com.yandex.mobile.ads.impl.ty0
import com.yandex.mobile.ads.impl.vf0
import com.yandex.mobile.ads.impl.wm0
import com.yandex.mobile.ads.impl.z5_2
import com.yandex.mobile.ads.impl.zc1

import listener.ValueListener

import obvino.com.decibelmeter.timeline.TimeLineView

import java.util.ArrayList
import java.util.HashSet

/**
 * kind picks the branch in run(); target and obj must have the types cast in that branch. Only
 * kind 0 accepts a null target, and then it does nothing.
 */
class IndexedRunnable(val kind: Int, val target: Any?, val obj: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as TimeLineView?
                target?.setup(obj as ArrayList<*>)
            }
            1 -> {
                // Every element of target must be a ValueListener; in list order, each one is
                // given the value that obj.currentValue returns when that listener's turn comes.
                target as List<*>
                obj as ObservableValue
                target.forEach {
                    it as ValueListener
                    it.onValueChanged(obj.currentValue)
                }
            }
            2 -> (target as ComponentActivity)
                .addObserverForBackInvoker(obj as OnBackPressedDispatcher)
            3 -> (target as androidx.lifecycle.d_2)
                .run {
                    obj as Runnable
                    // offer reports a full queue by returning false rather than throwing, so check
                    // turns that into an IllegalStateException and a() is reached only after the
                    // runnable was queued.
                    val added = d.offer(obj)
                    check(added) { "cannot enqueue any more runnables" }
                    a()
                }
            4 -> g.a_2.f(target as g.a_2, obj as g)
            5 -> n_2.a_2.f(target as n_2.a_2, obj as o_2)
            6 -> f_2.a_2.b(target as f_2.a_2, obj as f_2)
            7 -> `K_2$b`.c(target as K_2, obj as i0_2)
            8 -> e_2.b(target as e_2, obj as WebView)
            9 -> k32.a_2.d(target as k32.a_2, obj as r32)
            10 -> oe.a_2.j(target as oe.a_2, obj as lu)
            11 -> rf.h(target as rf, obj as AdImpressionData)
            12 -> rg.e(target as rg, obj as cx1)
            13 -> tj.e(target as tj, obj as z5_2)
            14 -> ty0.c(target as ty0, obj as m3_2)
            15 -> {
                val item = obj as mh0
                vf0.k(target as HashSet<*>, item)
            }
            16 -> wm0.f(target as wm0, obj as String)
            else -> zc1.b(target as m3_2, obj as zc1)
        }
    }
}
