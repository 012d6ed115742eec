package norvolio

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.screens.main.MainActivity

class NavDestinationChangeListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val navView: com.google.android.material.navigation.NavigationView = activity.findViewById(R.id.menuList)
        // Keeps the navigation view's checked item in step with the current destination.
        // The two screen items are checkable again after another destination made them non-checkable.
        listOf(R.id.bottom_menu_main, R.id.bottom_menu_settings).forEach { navView.menu.findItem(it).isCheckable = true }
        when (destination.id) {
            R.id.main -> {
                navView.setCheckedItem(R.id.bottom_menu_main)
            }
            R.id.result -> {
                navView.setCheckedItem(R.id.bottom_menu_result)
            }
            R.id.settings -> {
                navView.setCheckedItem(R.id.bottom_menu_settings)
            }
            else -> {
                // For any other destination, group 0 is made non-checkable so no item stays
                // highlighted for a screen it does not lead to.
                navView.menu.setGroupCheckable(0, false, true)
            }
        }
    }
}
