// Stand-in for WorkManager's CoroutineWorker, which norvolio.ActionRunnable (kind 3) names; WorkManager
// is not in this build, so nothing runs here.
package androidx.work;

/**
 * Unlike WorkManager's CoroutineWorker, this stub extends no ListenableWorker, takes no context or
 * worker parameters, and declares no doWork.
 */
public abstract class CoroutineWorker {
    public static void a(CoroutineWorker worker) {
    }
}
