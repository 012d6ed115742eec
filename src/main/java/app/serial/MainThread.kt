package app.serial

import android.os.Handler
import android.os.Looper

/**
 * Bound to the main Looper, so posted work always runs on the main thread.
 */
@JvmField
val mainHandler: Handler = Handler(Looper.getMainLooper())

/** true iff the calling thread is currently running the main Looper. */
fun isMainThread(): Boolean = Thread.currentThread() == Looper.getMainLooper().thread
