package listeners

import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.screens.main.MainActivity
import util.PremiumLauncher

/** The drawer's items: the two screens, the premium offer and about; the drawer then closes. */
class NavItemSelectedListener(
    private val activity: MainActivity,
    private val drawer: DrawerLayout,
    private val navHostFragment: NavHostFragment
) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.bottom_menu_main -> navigate(R.id.main)
            // About opens the settings screen too.
            R.id.bottom_menu_settings, R.id.navigation_about -> navigate(R.id.settings)
            R.id.navigation_remove_ads -> PremiumLauncher.showPremiumOffer(activity)
        }
        // The drawer closes for every item, known or not.
        drawer.closeDrawer(GravityCompat.START)
        // True marks the item as selected in every case.
        return true
    }

    /** Goes back to the main screen and on to [destination] from there, never twice in a row. */
    private fun navigate(destination: Int) {
        // Popping back to main, which is kept, stops the stack from growing; single-top avoids a
        // second copy of the top screen.
        val options = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.main, false).build()
        navHostFragment.navController.navigate(destination, null, options)
    }
}
