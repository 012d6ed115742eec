package settingsactions

import tasks.PendingWork

/** Runs a [PendingWork]'s work once its dispatcher gets to it. */
class PendingWorkRunner(private val pending: PendingWork) : Runnable {
    /**
     * Runs on whatever thread calls it; dispatcher is not consulted here.
     */
    override fun run() = pending.work.run()
}
