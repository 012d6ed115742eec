package obvino.com.decibelmeter

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The program in its host: launches MainActivity with the microphone granted and a steady tone
 * at the recorder, and prints what the main screen shows. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenRun {
    @After
    fun tearDown() = resetShared()

    @Test
    fun run() {
        // Granted before launch, so metering starts without a permission request.
        grantMicrophone()
        ToneSource(tone(3000))
        val activity = launchMain().get()
        waitFor { activity.findViewById<TextView>(R.id.tvPeakLevel).text.isNotEmpty() }
        // A real-time second lets the recorder thread deliver readings past the first window
        // before the screen is read.
        Thread.sleep(1000)
        idle()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val menu = activity.findViewById<NavigationView>(R.id.menuList).menu
        val text = { id: Int -> activity.findViewById<TextView>(id).text }
        // Titles are printed in menu order, visible or not.
        println("Toolbar: ${toolbar.title} | menu: " + (0 until toolbar.menu.size()).joinToString { toolbar.menu.getItem(it).title })
        println("Drawer: " + (0 until menu.size()).joinToString { menu.getItem(it).title })
        println("Weightings: " + listOf(R.id.dba_mode, R.id.dbb_mode, R.id.dbc_mode, R.id.db_mode)
            .joinToString { activity.findViewById<Button>(it).text })
        println("Current ${text(R.id.tvDbLevel)} | peak ${text(R.id.tvPeakLevel)} | average ${text(R.id.tvAvgLevel)}")
    }
}
