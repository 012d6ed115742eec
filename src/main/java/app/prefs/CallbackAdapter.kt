/*
 * Implements many unrelated callback interfaces in one class, each by casting the constructor's
 * owner to the type that callback needs and forwarding to it. Which callback is invoked decides
 * the cast, so an instance only works for the callbacks whose expected owner type matches what it
 * was built with; any other call throws ClassCastException. Beyond owner it keeps no state, and
 * the callbacks need no call order among themselves.
 */
package app.prefs

import abt.ExperimentUpdateException
import activityresults.ResultCallback
import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.h.s_2
import com.applovin.exoplayer2.l.p_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.vungle.ads.K_2
import com.vungle.ads.internal.h_2
import com.yandex.mobile.ads.impl.oj
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.premiumhelper.util.x_2
import components.DependencyContainer
import components.DependencyFactory
import configcache.ConfigSnapshot
import coroutines.CoroutineLaunchers
import deferred.Deferred
import deferred.ValueProvider
import helpers.LifecycleScopes
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import org.json.JSONException
import persistence.EventStore
import premium.PreferenceClickJob
import remoteconfig.RemoteConfig
import sources.IntHolder
import sources.SourceWatcher
import sync.SyncGuard

class CallbackAdapter(val owner: Any?) :
    Preference.OnPreferenceClickListener, SourceWatcher.IntSource, Continuation<Any?, Any?>,
    p_2.a_2<com.applovin.exoplayer2.a.b_2>, s_2.a_2, i_2.a_2<com.applovin.exoplayer2.i.k_2>, oj.a_2,
    h_2.b_2, DependencyFactory<Any?>, Deferred.Handler<NativeComponent>, ResultCallback<Any?>,
    SyncGuard.CriticalWork<Any?> {

    /**
     * Returns the owner itself as the dependency; the container is not consulted.
     */
    override fun create(container: DependencyContainer): Any? = owner

    override fun a(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        // The three byte counts are forwarded unchanged, with owner as the first argument.
        com.monetization.ads.exo.offline.e_2.a(
            owner as com.monetization.ads.exo.offline.e_2,
            requestLength,
            bytesCached,
            newBytesCached
        )
    }

    override fun handle(provider: ValueProvider<NativeComponent>) {
        val proxy = owner as NativeComponentProxy
        // Logs only when debug level (Log.DEBUG is 3) is enabled for the tag; the component is
        // published either way.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // provider.get() runs after the log line, and its result replaces whatever the proxy's
        // availableComponent held before.
        val component = provider.get()
        proxy.availableComponent.set(component)
    }

    /**
     * Always returns true, so the click counts as handled even when nothing is launched; c_2.b()
     * runs for every context.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = owner as Context
        com.zipoapps.premiumhelper.c_2.b()
        val activity = context as? AppCompatActivity
        // Only an AppCompatActivity gets the job, scoped to its lifecycle so it is tied to that
        // activity; other contexts launch nothing.
        if (activity != null) {
            CoroutineLaunchers.launch(LifecycleScopes.of(activity), null, null, PreferenceClickJob(context, null), 3)
        }
        return true
    }

    override fun createProgressiveMediaExtractor(): s_2 =
        com.applovin.exoplayer2.h.u_2.a_2.b(owner as l_2)

    override fun intValue(): Int = IntHolder.currentValue(owner as IntHolder)

    override fun execute(): Any? = (owner as EventStore).runGuarded()

    override fun invoke(listener: com.applovin.exoplayer2.a.b_2) {
        com.applovin.exoplayer2.a.a_2.f0(owner as com.applovin.exoplayer2.a.b_2.a_2, listener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        val map = result as Map<String, Boolean>
        val requester = owner as MultiplePermissionsRequester
        // Any single false takes the denial branch; an empty map goes to the success path, because
        // all() is true when there are no values.
        if (!map.values.all { it }) {
            val permissions = map.keys.toTypedArray()
            // When e_2.b holds for the requested permissions only handler g runs; otherwise
            // handler i runs.
            if (com.zipoapps.permissions.e_2.b(requester.c, permissions)) {
                requester.g?.invoke(requester, map)
                requester.d = false
                return
            }
            // i gets !d, read before d is cleared, so d true passes false; d is reset on every
            // exit so each result starts cleared.
            requester.i?.invoke(requester, map, !requester.d)
            requester.d = false
            return
        }
        requester.f?.invoke(requester)
        com.zipoapps.premiumhelper.d_2.a_2.a().k
        // Every entry of e is passed to x_2.a with the string "true", after f has run.
        for (permission in requester.e) {
            x_2.a(permission, "true")
        }
        requester.d = false
    }

    override fun onImpression(view: View?) {
        K_2.d(owner as K_2, view)
    }

    override fun releaseOutputBuffer(outputBuffer: com.applovin.exoplayer2.i.k_2) {
        (owner as com.applovin.exoplayer2.i.d_2).a(outputBuffer)
    }

    /**
     * Returns true only for a successful task; a failed task touches neither the cache, the file
     * nor the experiments.
     */
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = owner as RemoteConfig
        val activated: Boolean
        if (task.isSuccessful) {
            val cache = remoteConfig.activatedConfigs
            // The cache and its storage are locked one after the other, never both at once; the
            // container task becomes a completed null result and the stored file is deleted.
            synchronized(cache) {
                cache.cachedContainerTask = Tasks.forResult(null)
            }
            val storage = cache.storage
            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }
            // Experiments are pushed only when the task carried a snapshot and an updater exists;
            // a null result is just logged.
            if (task.result != null) {
                val abtExperiments = (task.result as ConfigSnapshot).abtExperiments
                val experimentUpdater = remoteConfig.experimentUpdater
                if (experimentUpdater != null) {
                    try {
                        // Parse and update failures are only logged, so activation still reports
                        // true.
                        experimentUpdater.replaceAll(RemoteConfig.toExperimentInfos(abtExperiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentUpdateException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }
}
