package app.callback

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Once the activity is created, the platform's back gesture (API 33 and up) is forwarded to
 * [dispatcher]; this activity library has no such link of its own.
 */
fun ComponentActivity.addObserverForBackInvoker(dispatcher: OnBackPressedDispatcher) {
    // Below API 33 there is no OnBackInvokedDispatcher, so nothing is registered.
    if (Build.VERSION.SDK_INT < 33) return
    // Registration waits for ON_CREATE; the observer stays attached but reacts to no other event.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { dispatcher.onBackPressed() }
        }
    })
}
