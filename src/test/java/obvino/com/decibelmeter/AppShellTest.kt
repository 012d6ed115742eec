/*
 * Drives MainActivity under Robolectric and checks the app shell: the toolbar title, the drawer,
 * moving between the gauge, settings and weightings screens, back and up handling, and the menu
 * items that depend on PremiumHelper state. Each test launches a new activity through launchMain.
 * The @After step runs resetShared, which stops metering, clears the PremiumHelper values and the
 * happy-moment flag, and removes the audio source, so state set in one test does not reach the
 * next. Navigation and fragment transactions finish only when the main looper runs, so the tests
 * call idle or waitFor before they assert.
 */
package obvino.com.decibelmeter

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.zipoapps.premiumhelper.PremiumHelper
import kotlinx.coroutines.Job
import obvino.com.decibelmeter.screens.main.MainActivity
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import obvino.com.decibelmeter.screens.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @After
    fun tearDown() = resetShared()

    @Test
    fun startShowsMainScreenWithToolbarAndClosedDrawer() {
        val activity = launchMain().get()
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title.toString())
        // The two titles must agree, which only holds if the toolbar is the one installed as the
        // support action bar.
        assertEquals(activity.findViewById<Toolbar>(R.id.toolbar).title, activity.supportActionBar!!.title)
        assertTrue(activity.shownFragment() is MainGaugeFragment)
        assertFalse(activity.findViewById<DrawerLayout>(R.id.my_drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun toolbarButtonOpensDrawerOnMainScreen() {
        val activity = launchMain().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The drawer icon comes back once the startup task has synced the toggle.
        waitFor { toolbar.navigationIcon != null }
        toolbar.navigationButton().performClick()
        // Advancing the main looper's clock by one second lets the click's posted work and the
        // drawer's scheduled slide frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The slide moves on each frame; one frame after the animation time has passed ends it.
        val drawer = activity.findViewById<DrawerLayout>(R.id.my_drawer_layout)
        drawer.computeScroll()
        assertTrue(drawer.isDrawerVisible(GravityCompat.START))
    }

    @Test
    fun settingsItemShowsSettingsListAndChecksItsItem() {
        val activity = launchMain().get()
        activity.openSettings()
        assertEquals(R.id.settings, activity.navController.currentDestination!!.id)
        assertTrue(activity.shownFragment() is SettingsFragment)
        // The settings list has exactly four rows. WeightingsAndSettingsTest taps them by
        // position: 0 is version, 1 is weightings, 2 is calibrate and 3 is rate.
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.settings_recycler_view).adapter!!.itemCount)
        assertEquals(R.id.bottom_menu_settings, activity.findViewById<NavigationView>(R.id.menuList).checkedItem!!.itemId)
        assertFalse(activity.findViewById<DrawerLayout>(R.id.my_drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun backOnSettingsReturnsToMainUnlessTheRateDialogShows() {
        val activity = launchMain().get()
        activity.openSettings()
        // With no rate_intent stored, back on settings is expected to pop to main and move the
        // drawer check back to the meter item.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.main, activity.navController.currentDestination!!.id)
        assertEquals(R.id.bottom_menu_main, activity.findViewById<NavigationView>(R.id.menuList).checkedItem!!.itemId)

        // A user who said they like the app gets the rate dialog, and the press is used up.
        PremiumHelper.getInstance().o.values["rate_intent"] = "positive"
        activity.openSettings()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Staying on settings shows that this back press went to the rate dialog and did not pop
        // the back stack.
        assertEquals(R.id.settings, activity.navController.currentDestination!!.id)
    }

    /** The destination, toolbar title and checked drawer item, which are to agree. */
    private fun MainActivity.screenState() = Triple(
        navController.currentDestination!!.id,
        supportActionBar!!.title.toString(),
        findViewById<NavigationView>(R.id.menuList).checkedItem!!.itemId
    )

    /**
     * Below the top destination the toolbar's navigation button acts as up. idle lets the pop and
     * the title and check updates finish before the caller reads them.
     */
    private fun MainActivity.pressUp() {
        findViewById<Toolbar>(R.id.toolbar).navigationButton().performClick()
        idle()
    }

    @Test
    fun upButtonBringsBackThePreviousScreenInStep() {
        val activity = launchMain().get()
        activity.openSettings()
        activity.pressUp()
        assertTrue(activity.shownFragment() is MainGaugeFragment)
        // Comparing the whole triple at once fails if any one of destination, title or checked
        // item lags behind the others.
        assertEquals(Triple(R.id.main, activity.getString(R.string.app_name), R.id.bottom_menu_main), activity.screenState())

        activity.openSettings()
        // Navigating from settings stacks weightings above settings, so up must land on settings
        // and not on main.
        activity.navController.navigate(R.id.frequency_weightings)
        idle()
        activity.pressUp()
        assertTrue(activity.shownFragment() is SettingsFragment)
        assertEquals(Triple(R.id.settings, activity.getString(R.string.menu_settings), R.id.bottom_menu_settings), activity.screenState())
    }

    @Test
    fun meterItemAfterTheWeightingsScreenChecksMeter() {
        val activity = launchMain().get()
        activity.openSettings()
        activity.navController.navigate(R.id.frequency_weightings)
        idle()
        // Choosing the meter item from the weightings screen must both show the gauge and move the
        // drawer check, even though the current destination is not a drawer entry.
        activity.findViewById<NavigationView>(R.id.menuList).menu.performIdentifierAction(R.id.bottom_menu_main, 0)
        idle()
        assertTrue(activity.shownFragment() is MainGaugeFragment)
        assertEquals(R.id.bottom_menu_main, activity.findViewById<NavigationView>(R.id.menuList).checkedItem!!.itemId)
    }

    @Test
    fun premiumStateHidesRemoveAdsAndLocks() {
        // r.g_3 is set before launch so the activity already sees it while it is being set up.
        PremiumHelper.getInstance().r.g_3.value = true
        val activity = launchMain().get()
        val menu = activity.findViewById<NavigationView>(R.id.menuList).menu
        assertFalse(menu.findItem(R.id.navigation_remove_ads).isVisible)
        // The about item's title is expected to become the string whose id ResourceIdsTest ties to
        // navigation_about_premium.
        assertEquals(activity.getString(2132017616), menu.findItem(R.id.navigation_about).title.toString())
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_remove_ads).isVisible)
        for (lock in listOf(R.id.aPremiumImage, R.id.bPremiumImage, R.id.cPremiumImage)) {
            // isShown is false if the view or any of its ancestors is not visible, so each lock
            // counts as hidden either way.
            assertFalse(activity.findViewById<android.view.View>(lock).isShown)
        }
    }

    @Test
    fun happyMomentIsClearedAndItsJobLaunchedOnce() {
        MainActivity.shouldShowHappyMoment = true
        val activity = launchMain().get()
        // Launch consumes the flag, so a second launch would not repeat the happy moment.
        assertFalse(MainActivity.shouldShowHappyMoment)
        assertTrue(PremiumHelper.getInstance().n.h)
        // The children of the lifecycleScope Job are the coroutines the activity launched in it.
        // children is a lazy sequence, so each count reads the current set. Exactly one is
        // expected right after launch, and none after 500 ms of looper time.
        val jobs = activity.lifecycleScope.coroutineContext[Job]!!.children
        assertEquals(1, jobs.count())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, jobs.count())
    }
}
