/*
 * Sets up the main screen's toolbar, navigation drawer and navigation controller, and wires a
 * RECORD_AUDIO permission requester whose callbacks go to an AppPermissionRequester. When a screen
 * calls requestPermissions, a new result listener is installed first, and it runs
 * permissionCallback only on a grant. onResume changes two drawer menu items when c_2.c() returns
 * true. onPause stops the shared VolumeRecognizer, so metering never continues while the activity
 * is in the background.
 */
package obvino.com.decibelmeter.screens.main

import actions.PermissionAware
import actions.PermissionRequest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView
import com.zipoapps.permissions.MultiplePermissionsRequester
import helpers.AppContextHolder
import helpers.AppPermissionRequester
import norvolio.MainBackPressCallback
import norvolio.MultiActionClickListener
import norvolio.NavDestinationChangeListener
import listeners.NavItemSelectedListener
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer

class MainActivity : AppCompatActivity(), PermissionAware {
    var actionBarDrawerToggle: ActionBarDrawerToggle? = null
    lateinit var appPermissionRequester: AppPermissionRequester

    var pendingAction: (() -> Unit)? = null
    var pendingId: Int? = null
    /**
     * Fetched once when the activity object is constructed, and the same reference is stopped in
     * onPause.
     */
    val recorder: VolumeRecognizer = VolumeRecognizer.getInstance()

    /** Run once the microphone permission is granted; GaugeFragment sets it to start metering. */
    var permissionCallback: Runnable? = null

    companion object {
        /**
         * Kept in the companion, so it outlives any single activity instance;
         * MainGaugeFragment.onResume reads it and clears it before acting, so each raise is
         * consumed once.
         */
        var shouldShowHappyMoment = false
    }

    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the application context rather than the activity, so the holder does not keep
        // this activity alive; the gauge fragment reads it for the remove-ads email subject.
        AppContextHolder.context = applicationContext
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout = findViewById<DrawerLayout>(R.id.my_drawer_layout)
        actionBarDrawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
        // Registering the toggle as a drawer listener keeps the toolbar icon in step with the
        // drawer sliding, and syncState sets its initial state.
        drawerLayout.addDrawerListener(actionBarDrawerToggle!!)
        actionBarDrawerToggle?.syncState()

        // Each of the requester's four callbacks is bound to a method reference on the same
        // AppPermissionRequester, so all permission outcomes arrive there.
        appPermissionRequester = AppPermissionRequester().also { appRequester ->
            appRequester.permissionsRequester = MultiplePermissionsRequester(this, arrayOf("android.permission.RECORD_AUDIO")).also {
                it.f = com.zipoapps.permissions.b_2(appRequester::onRequestPermissionsSuccess)
                it.g = com.zipoapps.permissions.a_2(appRequester::onRequestPermissionsFailed)
                it.h = com.zipoapps.permissions.d_2(appRequester::onPermissionGranted)
                it.i = com.zipoapps.permissions.c_2(appRequester::onPermissionDenied)
            }
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The toggle built above installs its own navigation click listener on this toolbar, so
        // this call must come after it or it would be overwritten; it also means toolbar
        // navigation clicks go here, not to onSupportNavigateUp.
        toolbar.setNavigationOnClickListener(MultiActionClickListener(navHostFragment, this, drawerLayout, 0))

        // Throws if the nav_host_fragment container is missing or holds another fragment type.
        navController = (navHostFragment as NavHostFragment).navController
        // Only the graph's start destination counts as top level, so every other destination shows
        // an Up arrow.
        val appBarConfig = AppBarConfiguration(navController.graph)
        NavigationUI.setupActionBarWithNavController(
            this,
            navController,
            appBarConfig
        )

        val navView = findViewById<NavigationView>(R.id.menuList)
        navController.addOnDestinationChangedListener(
            NavDestinationChangeListener(this)
        )
        navView.setNavigationItemSelectedListener(NavItemSelectedListener(this, drawerLayout, navHostFragment))

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        this.onBackPressedDispatcher.addCallback(this, MainBackPressCallback(this))

    }

    override fun requestPermissions(request: PermissionRequest) {
        // The listener reads permissionCallback when the result arrives, not when it is installed,
        // so a callback set after this call still runs.
        appPermissionRequester.resultListener = setOnPermissionResultListener()
        val requester = appPermissionRequester.permissionsRequester
        // A request is started only when j() returns false.
        if (!requester.j()) {
            requester.i()
        }
    }

    override fun onResume() {
        super.onResume()

        // Changes are one-way: nothing here shows the remove-ads item again or restores the About
        // title when c_2.c() returns false.
        if (com.zipoapps.premiumhelper.c_2.c()) {
            val navView = findViewById<NavigationView>(R.id.menuList)
            val menu = navView.menu
            menu.findItem(R.id.navigation_remove_ads)
                .isVisible = false
            menu.findItem(R.id.navigation_about)
                .setTitle(R.string.navigation_about_premium)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false at the start destination, where there is nothing to go up to.
        return navController.navigateUp()
    }

    /** Hears the permission answer: a grant runs [permissionCallback], a refusal starts nothing. */
    fun setOnPermissionResultListener() = AppPermissionRequester.ResultListener { granted ->
        if (granted) permissionCallback?.run()
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared recognizer that GaugeFragment started; its reading loop is awaited and
        // the recorder released, and a failed stop is only printed.
        recorder.stopVolumeRecognition()
    }
}
