/*
 * Wraps a payload and an integer selector so that one Runnable type can carry several unrelated
 * jobs, picked when run executes. Most branches just cast the payload and invoke or start it.
 * Branch 2 does the work of a constraint-tracking worker: it reads a delegate class name from
 * input data, builds the delegate through the worker factory, fetches the work spec and checks its
 * constraints. It then either starts the delegate or settles the worker's future with failure or
 * retry.
 */
package app.serial

import android.media.MediaCodec

import androidx.activity.ComponentActivity
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.vungle.ads.K_2
import com.vungle.ads.t_2

import constraints.ConstraintsChecker
import impl.WorkManagerImpl
import tasks.TaskRunnable
import work.PendingWork
import workers.WorkerTags

/** Runs one of several small tasks on [payload], chosen by [taskType]. */
class DelegatingRunnable(
    @JvmField val payload: Any,
    @JvmField val taskType: Int
) : Runnable {
    /**
     * Each taskType picks a payload cast, so a payload of the wrong type for its taskType fails
     * with ClassCastException.
     */
    override fun run() {
        when (taskType) {
            // Only the function shape is checked at the cast, because the Unit return type is
            // erased.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = payload as () -> Unit
                action()
            }
            1 -> {
                val work = payload as PendingWork
                work.execute()
            }
            2 -> {
                val worker = payload as ConstraintTrackingWorker
                // A cancelled future gets no result here, and no delegate is created.
                if (worker.future.isCancelled) {
                    return@run
                }
                // The delegate's class name travels in the worker's input data under this key; a
                // null or empty name ends the work as failure.
                val className = worker.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = Logger.get()
                if (className == null || className.isEmpty()) {
                    logger.c(WorkerTags.TAG, "No worker to delegate to.")
                    worker.future.set(ListenableWorker.Result.Failure())
                    return@run
                }
                // A null result from the factory, checked next, also ends the work as failure.
                worker.delegate = worker.workerFactory.a(worker.applicationContext, className, worker.c)
                if (worker.delegate == null) {
                    logger.a(WorkerTags.TAG, "No worker to delegate to.")
                    worker.future.set(ListenableWorker.Result.Failure())
                    return@run
                }
                val workManagerImpl = WorkManagerImpl.getInstance(worker.applicationContext)
                // The work spec is looked up by the worker's id so that its constraints can be
                // checked.
                val workSpec = workManagerImpl.workDatabase.workSpecDao().getWorkSpec(worker.id.toString())
                if (workSpec == null) {
                    worker.future.set(ListenableWorker.Result.Failure())
                    return@run
                }
                // The checker is loaded with only this spec, so the check below concerns this
                // worker's constraints alone.
                val tracker = ConstraintsChecker(workManagerImpl.trackers, worker)
                tracker.replace(listOf(workSpec))
                if (tracker.areAllConstraintsMet(worker.id.toString())) {
                    logger.a(WorkerTags.TAG, "Constraints met for delegate $className")
                    try {
                        // The delegate was set non-null above; its completion is forwarded by a
                        // TaskRunnable listener on the background executor.
                        val listenableFuture = worker.delegate!!.startWork()
                        listenableFuture.addListener(TaskRunnable(1, worker, listenableFuture), worker.backgroundExecutor)
                    } catch (throwable: Throwable) {
                        val tag = WorkerTags.TAG
                        logger.b(tag, "Delegated worker $className threw exception in startWork.", throwable)
                        // Retry is chosen only if worker.e is set when read under the worker.d
                        // lock; otherwise the exception ends the work as failure.
                        synchronized(worker.d) {
                            if (worker.e) {
                                logger.a(tag, "Constraints were unmet, Retrying.")
                                worker.future.set(ListenableWorker.Result.Retry())
                            } else {
                                worker.future.set(ListenableWorker.Result.Failure())
                            }
                        }
                    }
                } else {
                    logger.a(WorkerTags.TAG, "Constraints not met for delegate $className. Requesting retry.")
                    // Unmet constraints request a retry rather than failing the work.
                    worker.future.set(ListenableWorker.Result.Retry())
                }
            }
            3 -> {
                val activity = payload as ComponentActivity
                ComponentActivity.d(activity)
            }
            4 -> {
                val m = payload as MediaCodec
                // Any IllegalStateException from start propagates out of run.
                m.start()
            }
            5 -> {
                val p0 = payload as t_2
                t_2.a.e(p0)
            }
            else -> {
                // Any taskType outside 0 to 5 lands here, so the payload must then be a K_2.
                val r0 = payload as K_2
                K_2.b.b(r0)
            }
        }
    }
}
