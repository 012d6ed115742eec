/*
 * run() casts the target to the type that kind expects and performs one action. The actions are
 * finishing an activity, settling a side sheet, releasing and removing child views, moving stored
 * app locales to the framework on API 33 and above, showing a progress bar, or calling one
 * imported helper. Any kind above 11 runs a DeferredAction. A wrong target type fails with
 * ClassCastException only when run() executes.
 */
package app.dispatch

import localestore.LocaleStore

import localecompat.AppLocaleList
import localecompat.PlatformLocaleList

import divlayout.ReleasableViewGroup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.appcompat.app.j_2
import androidx.core.widget.ContentLoadingProgressBar

import com.applovin.exoplayer2.ui.f_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.vungle.ads.K_2
import com.vungle.ads.`K_2$b`
import com.vungle.ads.internal.`b_2$a`
import com.vungle.ads.t_2
import com.vungle.ads.`t_2$a`
import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity

import deferred.DeferredAction

import viewrelease.ViewReleaseUtil

// Runs one of several unrelated actions on the target, chosen by kind
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as PhDeleteAccountActivity).finish()
            1 -> {
                target as SideSheetBehavior<*>.b_2
                // The flag b is cleared before deciding. If the drag helper i exists and g()
                // returns true, a() is called again with the stored value a. Otherwise, when h
                // equals 2, the behavior's s() is given that value.
                target.b = false
                val behavior = target.`this$0`
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.g()) {
                    target.a(target.a)
                } else if (behavior.h == 2) {
                    behavior.s(target.a)
                }
            }
            2 -> {
                target as ReleasableViewGroup
                var i = 0
                // Each child is given to ViewReleaseUtil.release with the group's visitor before
                // any child is removed, so removeAllViews detaches views that were already
                // released. A null child throws IndexOutOfBoundsException.
                while (i < target.childCount) {
                    val child = target.getChildAt(i++) ?: throw IndexOutOfBoundsException()
                    ViewReleaseUtil.release(
                        target.releaseViewVisitor,
                        child
                    )
                }
                target.removeAllViews()
            }
            3 -> {
                target as Context
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 33 no locale work is done, but j_2.h is still set at the end.
                if (sdkInt >= 33) {
                    val componentName = ComponentName(target, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The holder service's enabled state serves as a one-time marker. Once this
                    // block sets it to COMPONENT_ENABLED_STATE_ENABLED, later runs skip the
                    // migration.
                    if (target.packageManager.getComponentEnabledSetting(componentName) != 1) {
                        // Hand the stored locales to the framework only when it has none set
                        val appLocales: AppLocaleList = if (sdkInt >= 33) {
                            var localeService: Any? = null
                            // The locale service comes from the first entry in j_2.i whose
                            // reference still returns a delegate and whose g() returns a context.
                            // If no entry qualifies, the list is treated as empty.
                            for (ref in j_2.i) {
                                val delegate = ref.get() ?: continue
                                val delegateContext = delegate.g() ?: continue
                                localeService = delegateContext.getSystemService("locale")
                                break
                            }
                            if (localeService != null) {
                                AppLocaleList(PlatformLocaleList(j_2.b_2.a(localeService)))
                            } else {
                                AppLocaleList.EMPTY
                            }
                        } else {
                            j_2.e ?: AppLocaleList.EMPTY
                        }
                        // Stored tags go to the framework only when it reports no locales, so a
                        // locale the framework already holds is not overwritten. If the locale
                        // service is unavailable, the tags are dropped, but the component below is
                        // still enabled.
                        if (appLocales.locales.isEmpty()) {
                            val storedTags = LocaleStore.readLocaleTags(target)
                            val localeService = target.getSystemService("locale")
                            if (localeService != null) {
                                j_2.b_2.b(localeService, j_2.a_2.a(storedTags))
                            }
                        }
                        target.packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                // This flag is set on every run of kind 3, whatever the API level or component
                // state.
                j_2.h = true
            }
            4 -> {
                target as ContentLoadingProgressBar
                System.currentTimeMillis()
                target.visibility = View.VISIBLE
            }
            // Kinds 5 to 11 each pass the cast target to one static helper and do nothing else.
            5 -> com.applovin.exoplayer2.a.a_2.x(target as com.applovin.exoplayer2.a.a_2)
            6 -> f_2.u(target as f_2)
            7 -> `t_2$a`.d(target as t_2)
            8 -> `K_2$b`.a(target as K_2)
            9 -> `b_2$a`.d(target as com.vungle.ads.internal.b_2)
            10 -> com.vungle.ads.internal.j_2.b(target as com.vungle.ads.internal.j_2)
            11 -> com.vungle.ads.internal.presenter.f_2.f(target as com.vungle.ads.internal.presenter.f_2)
            else -> DeferredAction.perform(target as DeferredAction)
        }
    }
}
