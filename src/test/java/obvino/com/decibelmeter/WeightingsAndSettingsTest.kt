/*
 * Tests the frequency weighting choice on the gauge buttons and on the weightings screen, the
 * settings rows, the toolbar and drawer items, and billing without a store. The gauge's weighting
 * values run from 0 to 3, and the weightings screen's expected values differ by button. Without
 * premium, choosing a locked weighting only changes the fragment's pending value, shows a toast,
 * and keeps the stored value. When premium is switched on through setPremium, the last pending
 * choice is saved. The settings list is driven by real touch events at row centres and by the
 * calibrate dialog's positive button.
 */
package obvino.com.decibelmeter

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import obvino.com.decibelmeter.screens.main.MainActivity
import obvino.com.decibelmeter.screens.main.MainGaugeFragment
import obvino.com.decibelmeter.screens.settings.screens.FrequenceWeightings.FrequencyWeightingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeightingsAndSettingsTest {
    /**
     * Settings reads and writes the stored values through the application context, so these checks
     * see what the app stored.
     */
    private val settings = Settings()
    private val storedWeighting get() = settings.getFrequencyWeigtingsType(context)
    private val noPremiumMessage get() = context.getString(R.string.hasnotinternet)

    @After
    fun tearDown() = resetShared()

    /**
     * idle lets whatever watches the premium value run, which is the point where a pending
     * weighting gets saved.
     */
    private fun setPremium() {
        PremiumHelper.getInstance().r.g_3.value = true
        idle()
    }

    /**
     * A button counts as highlighted when its text colour equals the colour whose id
     * ResourceIdsTest ties to mode_button_selected.
     */
    private fun MainActivity.isHighlighted(button: Int) =
        findViewById<Button>(button).currentTextColor == ContextCompat.getColor(this, 2131099735)

    private fun MainActivity.chooseFromMenu(item: Int) {
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun MainActivity.openWeightingsScreen(): FrequencyWeightingsFragment {
        navController.navigate(R.id.frequency_weightings)
        idle()
        return shownFragment() as FrequencyWeightingsFragment
    }

    /**
     * A down and an up are dispatched at the row's centre through the RecyclerView, so its own
     * touch handling sees a tap. The row must already be laid out, otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private fun RecyclerView.tapRow(position: Int) {
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * Searches depth first and returns the first EditText found in the dialog's view tree, or null
     * if there is none.
     */
    private fun View.editText(): EditText? = when (this) {
        is EditText -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).editText() }
        else -> null
    }

    /**
     * Gives the resource id the drawable was inflated from, so icons can be compared by id.
     */
    private fun ImageView.drawnFrom() = shadowOf(drawable).createdFromResId

    @Test
    fun linearButtonAndOptionSaveLinearAndHighlightIt() {
        // Storing 3 before launch sets the starting highlight from the stored value.
        settings.setFrequencyWeigtingsType(3, context)
        val activity = launchMain().get()
        assertTrue(activity.isHighlighted(R.id.db_mode))
        // The dba_mode button stores 0, the same value the db_linear_option image stores, and
        // moves the highlight to itself.
        activity.findViewById<Button>(R.id.dba_mode).performClick()
        assertEquals(0, storedWeighting)
        assertTrue(activity.isHighlighted(R.id.dba_mode))
        assertFalse(activity.isHighlighted(R.id.db_mode))

        settings.setFrequencyWeigtingsType(3, context)
        activity.findViewById<ImageView>(R.id.db_linear_option).performClick()
        assertEquals(0, storedWeighting)
    }

    @Test
    fun lockedButtonsWithoutPremiumAreKeptPendingUntilPremiumComes() {
        val activity = launchMain().get()
        val fragment = activity.shownFragment() as MainGaugeFragment
        // Each locked button changes displayMode to its own value while the stored value stays 0.
        // The last click, dbb_mode with value 1, is the one left pending.
        for ((button, weighting) in listOf(R.id.dbc_mode to 2, R.id.db_mode to 3, R.id.dbb_mode to 1)) {
            activity.findViewById<Button>(button).performClick()
            assertEquals(weighting, fragment.displayMode)
            assertEquals(0, storedWeighting)
        }
        assertEquals(noPremiumMessage, ShadowToast.getTextOfLatestToast())

        setPremium()
        // Premium arriving saves the last pending choice, 1 from dbb_mode, and highlights it.
        assertEquals(1, storedWeighting)
        assertTrue(activity.isHighlighted(R.id.dbb_mode))
        activity.findViewById<Button>(R.id.db_mode).performClick()
        assertEquals(3, storedWeighting)
        assertTrue(activity.isHighlighted(R.id.db_mode))
    }

    @Test
    fun weightingsScreenSavesLinearAndLocksTheOthersUntilPremium() {
        val activity = launchMain().get()
        val fragment = activity.openWeightingsScreen()
        val view = fragment.requireView()
        // The screen opens on the stored 0, which checks radio_linear and shows the linear image.
        assertTrue(view.findViewById<RadioButton>(R.id.radio_linear).isChecked)
        val icon = view.findViewById<ImageView>(R.id.weightingIcon)
        assertEquals(R.drawable.img_linear_screen, icon.drawnFrom())

        view.findViewById<RadioButton>(R.id.radio_dbb).performClick()
        // On this screen radio_dbb makes the pending value 2, and because it is locked only the
        // toast follows.
        assertEquals(2, fragment.weightingType)
        assertEquals(noPremiumMessage, ShadowToast.getTextOfLatestToast())
        view.findViewById<RadioButton>(R.id.radio_linear).performClick()
        assertEquals(0, fragment.weightingType)
        view.findViewById<RadioButton>(R.id.radio_dba).performClick()
        // radio_dba is locked as well, so it only sets the pending value; the stored value is
        // still 0.
        assertEquals(0, storedWeighting)

        setPremium()
        // Switching premium on saves the pending radio_dba choice as 1, updates the image and
        // checks the matching radio button.
        assertEquals(1, storedWeighting)
        assertEquals(R.drawable.img_dba_screen, icon.drawnFrom())
        assertTrue(view.findViewById<RadioButton>(R.id.radio_dba).isChecked)
        view.findViewById<RadioButton>(R.id.radio_dbc).performClick()
        assertEquals(3, storedWeighting)
        assertEquals(R.drawable.ic_wifi_off, view.findViewById<ImageView>(R.id.help).drawnFrom())
    }

    @Test
    fun premiumItemOfWeightingsScreenOpensTheOffer() {
        val activity = launchMain().get()
        activity.openWeightingsScreen()
        activity.chooseFromMenu(R.id.premiumMenuItem)
        // nextStartedActivity returns the intent the activity started, which must target the offer
        // screen.
        assertEquals(StartLikeProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsTapOnTheWeightingsRowOpensItsScreenAndVersionRowShowsVersion() {
        val activity = launchMain().get()
        val list = activity.openSettings()
        val versionRow = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title)
        // Row 0 shows the app's version name and version code in this fixed format.
        assertEquals("Version: 1.0.3 (11)", versionRow.text.toString())
        list.tapRow(1)
        assertEquals(R.id.frequency_weightings, activity.navController.currentDestination!!.id)
    }

    @Test
    fun calibrateRowEditsTheValueAndIgnoresAnEmptyOrNonNumericEntry() {
        val list = launchMain().get().openSettings()
        // Order matters: the empty and "abc" entries must leave the -2.5 saved by the round
        // before, and "3" then replaces it.
        for ((entry, stored) in listOf("-2.5" to -2.5f, "" to -2.5f, "abc" to -2.5f, "3" to 3f)) {
            list.tapRow(2)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.window!!.decorView.editText()!!.setText(entry)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(stored, settings.getCalibrateValue(context), 0f)
        }
    }

    @Test
    fun rateRowOpensTheStorePageOrLogsWhenThereIsNone() {
        val activity = launchMain().get()
        val list = activity.openSettings()
        list.tapRow(3)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The rate row opens the store page for this app's package.
        assertEquals("market://details?id=obvino.com.decibelmeter", intent.dataString)

        // With checkActivities on, startActivity throws when no activity can handle the intent, so
        // the second tap takes the path that logs under the SettingsActivity tag.
        shadowOf(context).checkActivities(true)
        list.tapRow(3)
        assertEquals(context.getString(R.string.db_settings_unable_find_app), ShadowLog.getLogsForTag("SettingsActivity").last().msg)
    }

    @Test
    fun fullScreenItemFlipsTheAdViewAndItsIcon() {
        val activity = launchMain().get()
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_full_screen_db)
        // The icon ids are the ones ResourceIdsTest ties to ic_full_screen, before the toggle, and
        // ic_full_screen_exit, after it.
        assertEquals(2131231073, shadowOf(item.icon).createdFromResId)
        activity.chooseFromMenu(R.id.action_full_screen_db)
        assertTrue(settings.isFullScreenDBMode(context))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adView).visibility)
        assertEquals(2131231050, shadowOf(item.icon).createdFromResId)
        activity.chooseFromMenu(R.id.action_full_screen_db)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
        assertEquals(2131231073, shadowOf(item.icon).createdFromResId)
    }

    @Test
    fun removeAdsWritesAnEmailFromTheMenuAndOpensTheOfferFromTheDrawer() {
        val activity = launchMain().get()
        activity.chooseFromMenu(R.id.action_remove_ads)
        val chooser = shadowOf(activity).nextStartedActivity
        // The started intent is a chooser, and the email it offers is carried in EXTRA_INTENT.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(activity.getString(2132017553), email.getStringExtra(Intent.EXTRA_SUBJECT))

        // The drawer's remove-ads item opens the offer screen, while the toolbar item writes an
        // email.
        activity.findViewById<NavigationView>(R.id.menuList).menu.performIdentifierAction(R.id.navigation_remove_ads, 0)
        assertEquals(StartLikeProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun billingWithoutAStoreStaysUnpaid() {
        // Under Robolectric no store answers the setup, so both access flags must stay false.
        BillingManager.getInstance().setup(context)
        idle()
        assertFalse(settings.hasAccessToFrequencyWeigtings(context))
        assertFalse(settings.hasAccessToFullscreenMode(context))
    }
}
