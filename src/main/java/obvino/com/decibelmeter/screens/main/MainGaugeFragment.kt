/*
 * Drives the gauge screen's mode buttons, full-screen toggle, ad view and premium badges. A single
 * boolean under DB_IF_FULL_SCREEN_DB_MODE_KEY in the private file db_settings_file holds
 * full-screen state: the options menu flips it and refreshVisibility reapplies it to the ad view
 * and the menu icon. The weighting mode lives in Settings; updateModeButtons resets all four
 * buttons and highlights the one matching the stored value. Each resume refreshes visibility,
 * starts StartupTask on a new thread, redraws the buttons and may consume
 * MainActivity.shouldShowHappyMoment. While resumed, the fragment collects a Boolean flow from
 * PremiumHelper, and each true value writes displayMode back to Settings and redraws the buttons.
 */
package obvino.com.decibelmeter.screens.main

import actions.DbModeClickListener
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.c_2
import helpers.AppContextHolder
import helpers.FeedbackHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import norvolio.ActionClickListener
import obvino.com.decibelmeter.R
import obvino.com.decibelmeter.Settings
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType as FrequencyWeighting
import modes.ModeClickListener
import options.LinearOptionClickListener
import options.ModeSelectClickListener
import q5.p_2
import tasks.StartupTask
import timber.log.Timber

class MainGaugeFragment : Fragment() {

    private var fullScreenMenuItem: MenuItem? = null
    private var removeAdsMenuItem: MenuItem? = null
    val displayModeStore = Settings()
    /**
     * Only a default: onViewCreated replaces it with the stored value before any collector can
     * write it back.
     */
    var displayMode = FrequencyWeighting.linear.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_main_gauge, container, false)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the menu may not be created yet, so the two menu item fields are
        // still null and only the views are updated.
        refreshVisibility()
        Thread(StartupTask(this)).start()
        updateModeButtons()
        // Shows the happy moment once after the activity raised the flag
        if (MainActivity.shouldShowHappyMoment) {
            // Cleared before launching, so a later resume does not trigger it a second time.
            MainActivity.shouldShowHappyMoment = false
            val appActivity = requireActivity() as AppCompatActivity
            Timber.d("onHappyMoment: Activity=%s", appActivity.javaClass.simpleName)
            val premiumHelper = PremiumHelper.getInstance()
            premiumHelper.n.h = true
            // Launched in the activity's lifecycleScope, so the job is tied to the activity rather
            // than to this fragment's view.
            appActivity.lifecycleScope.launch(block = p_2(500, premiumHelper, appActivity, -1, null, null))
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        displayMode = displayModeStore.getFrequencyWeigtingsType(ctx)

        // Collects the premium state while the view is resumed
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below RESUMED and restarts from a
            // fresh collect on the next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PremiumHelper.getInstance().r.g_3
                    .collect(PremiumStateCollector(this@MainGaugeFragment))
            }
        }
    }

    /**
     * A false emission changes nothing; a true one saves the fragment's current displayMode and
     * then redraws the buttons from the saved value.
     */
    class PremiumStateCollector (private val fragment: MainGaugeFragment) : FlowCollector<Boolean>{
        override suspend fun emit(value: Boolean) {
            if (value) {
                with(fragment) {
                    displayModeStore.setFrequencyWeigtingsType(displayMode, requireContext())
                    updateModeButtons()
                }
            }
        }
    }

    fun updateModeButtons(){
        // Null when the fragment is not attached to an activity, and then no button is
        // highlighted.
        val stored = activity?.let { displayModeStore.getFrequencyWeigtingsType(it)}

        // Variable names do not match the IDs: linear maps to dba_mode, dbA to dbb_mode, dbB to
        // dbc_mode and dbC to db_mode, so a stored dbA value highlights the dbb_mode button.
        val linearButton = activity?.findViewById<Button>(R.id.dba_mode)
        // Every call attaches new listener instances, replacing those from the previous call.
        linearButton?.setOnClickListener(ActionClickListener(this, 0))
        val dbAButton = activity?.findViewById<Button>(R.id.dbb_mode)
        dbAButton?.setOnClickListener(ModeClickListener(this))
        val dbBButton = activity?.findViewById<Button>(R.id.dbc_mode)
        dbBButton?.setOnClickListener(DbModeClickListener(this))
        val dbCButton = activity?.findViewById<Button>(R.id.db_mode)
        dbCButton?.setOnClickListener(ModeSelectClickListener(this))
        val linear = activity?.findViewById<ImageView>(R.id.db_linear_option)
        linear?.setOnClickListener(LinearOptionClickListener(this))

        // All four buttons are reset first, so at most one ends up in the selected colour.
        context?.let {linearButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_default))}
        context?.let {dbAButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_default))}
        context?.let {dbBButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_default))}
        context?.let {dbCButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_default))}

        // A stored value that matches none of the four cases leaves every button in the default
        // colour.
        if (stored != null) {
            when (stored){
                FrequencyWeighting.linear.value -> {
                    context?.let {linearButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_selected))}
                }
                FrequencyWeighting.dbA.value -> {
                    context?.let {dbAButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_selected))}
                }
                FrequencyWeighting.dbB.value -> {
                    context?.let {dbBButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_selected))}
                }
                FrequencyWeighting.dbC.value -> {
                    context?.let {dbCButton?.setTextColor(ContextCompat.getColor(it, R.color.mode_button_selected))}
                }

            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_full_screen_db -> {
                // Toggle example: with the key absent, the read gives false, true is written, and
                // refreshVisibility then hides the ad view and shows the exit icon.
                val sharedPref = activity!!.getSharedPreferences(
                    "db_settings_file", Context.MODE_PRIVATE)

                sharedPref?.let {
                    val isDbFullScreenMode = it.getBoolean(
                        "DB_IF_FULL_SCREEN_DB_MODE_KEY",
                        false
                    )

                    val currentFromSettings = !isDbFullScreenMode

                    activity!!.getSharedPreferences(
                        "db_settings_file", Context.MODE_PRIVATE)
                        .edit {
                            putBoolean("DB_IF_FULL_SCREEN_DB_MODE_KEY", currentFromSettings)
                        } }
                refreshVisibility()
            }
            R.id.action_remove_ads -> {
                FeedbackHelper.sendEmail(requireActivity(), AppContextHolder.context.getString(R.string.remove_ads_email_subject))
            }

        }
        // Returns true for every item, including IDs not handled above.
        return true
    }

    private fun refreshVisibility() {
        // The ad view is looked up in the activity's layout, not this fragment's view; if it is
        // absent, this block is skipped.
        activity?.findViewById<View>(R.id.adView)?.apply {
            val sharedPref = activity!!.getSharedPreferences(
                "db_settings_file", Context.MODE_PRIVATE)
            val isFullScreenDbMode = sharedPref.getBoolean(
                "DB_IF_FULL_SCREEN_DB_MODE_KEY",
                false
            )

            visibility = if (isFullScreenDbMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        fullScreenMenuItem?.apply {
            val sharedPref = activity!!.getSharedPreferences(
                "db_settings_file", Context.MODE_PRIVATE)
            val isFullScreenDbMode = sharedPref.getBoolean(
                "DB_IF_FULL_SCREEN_DB_MODE_KEY",
                false
            )

            setIcon(if (isFullScreenDbMode) {
                R.drawable.ic_full_screen_exit
            } else {
                R.drawable.ic_full_screen
            })
        }

        // Stays null until onCreateOptionsMenu runs, and then this block is skipped.
        removeAdsMenuItem?.apply {
            isVisible = !c_2.c()
        }


        // Throws if the fragment has no view; the callers here are onResume and menu selection,
        // when the view exists.
        val root = requireView()
        // The three badges are hidden when c_2.c() returns true and shown otherwise.
        root.findViewById<View>(R.id.aPremiumImage).visibility =
            if (c_2.c()) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.bPremiumImage).visibility =
            if (c_2.c()) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.cPremiumImage).visibility =
            if (c_2.c()) View.GONE else View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_main, menu)

        // The icon is set from the same preference key, and the item is kept so refreshVisibility
        // can change its icon later.
        menu.findItem(R.id.action_full_screen_db).also { menuItem ->
            menuItem.setIcon(
                isFullScreenModeEnabled(
                    sharedPreferences = activity!!.getSharedPreferences(
                    "db_settings_file", Context.MODE_PRIVATE)
                ).toIcon())
            fullScreenMenuItem = menuItem
        }

        menu.findItem(R.id.action_remove_ads).also {
            it.isVisible = !c_2.c()
            removeAdsMenuItem = it
        }


    }

    private fun isFullScreenModeEnabled(sharedPreferences: SharedPreferences): Boolean {
        return sharedPreferences.getBoolean(
            "DB_IF_FULL_SCREEN_DB_MODE_KEY",
            false
        )
    }

    /**
     * True maps to the exit icon, so the icon shows the action that leaves the current mode.
     */
    private fun Boolean.toIcon() = if (this) R.drawable.ic_full_screen_exit else R.drawable.ic_full_screen

}
