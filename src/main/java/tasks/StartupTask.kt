package tasks

import actions.PermissionAware
import actions.PermissionRequest
import norvolio.ActionRunnable
import obvino.com.decibelmeter.screens.main.MainGaugeFragment

/**
 * Started on a background thread by MainGaugeFragment.onResume; its UI work is posted to the UI
 * thread: the drawer icon is synced and the microphone permission asked for.
 */
class StartupTask(private val fragment: MainGaugeFragment) : Runnable {
    override fun run() {
        // A detached fragment gets nothing posted.
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            // Drawer sync first, then the permission request; hosts without PermissionAware get no
            // request.
            ActionRunnable(fragment, 0).run()
            (activity as? PermissionAware)?.requestPermissions(PermissionRequest())
        }
    }
}
