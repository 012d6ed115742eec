package norvolio

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity
import com.zipoapps.premiumhelper.ui.support.`ContactSupportActivity$c`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import obvino.com.decibelmeter.screens.main.MainActivity

/**
 * One listener class serves several buttons; whatToDo picks the branch, and the meaning and type
 * of param1 to param3 depend on it.
 */
class MultiActionClickListener(
    private val param1: Any?,
    private val param2: Any?,
    private val param3: Any?,
    private val whatToDo: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(whatToDo) {
            0 -> {
                val activity = param2 as MainActivity
                val fragment = param1 as Fragment?
                val childFragmentManager = fragment?.childFragmentManager
                // A null count means no fragment or manager, and that case is handled like a
                // non-empty stack.
                val backStackCount = childFragmentManager?.backStackEntryCount
                // Pops the child back stack, or opens the drawer when that stack is empty
                if (backStackCount == null || backStackCount != 0) {
                    activity.pendingId = null
                    if (childFragmentManager != null) {
                        // Removes only the top entry through the activity's nav controller, so title,
                        // up arrow and checked drawer item follow; nothing happens when the manager is null.
                        activity.navController.popBackStack()
                    }
                } else {
                    val drawerLayout = param3 as DrawerLayout
                    drawerLayout.openDrawer(GravityCompat.START)
                }
            }
            else -> {
                // Any whatToDo other than 0 lands here, so param1 must be a ContactSupportActivity
                // and param2 a non-null String.
                val activity = param1 as ContactSupportActivity
                val email = param2 as String
                val rootDirectory = param3 as String?
                activity.lifecycleScope.launch(
                    block = `ContactSupportActivity$c`(activity, email, rootDirectory, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
