package tasks

/** Work to be run later by [dispatcher] (norvolio.ActionRunnable's last kind). */
class PendingWork(val dispatcher: Dispatcher, val work: Runnable) {
    fun interface Dispatcher {
        /**
         * Decides when and on which thread task runs.
         */
        fun dispatch(task: Runnable)
    }
}
