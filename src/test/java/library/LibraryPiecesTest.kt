/*
 * Robolectric tests for four pieces: the bundle factory's choice of typed put, the relaunch
 * countdown text, the back handling of the delete-account screen, and the dial renderers. The
 * renderers are checked through a canvas that records each path's colour and bounds.
 */
package library

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.bundle.BundleFactory
import app.dispatch.DeleteAccountBackCallback
import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity
import obvino.com.decibelmeter.gauge.RangeItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.dial.ArcRenderer
import ui.dial.TickRenderer
import ui.relaunch.RelaunchCountdownTimer

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun bundleOfPicksTheTypedPutAndRejectsUnsupportedTypes() {
        // The entries are an Int, a String array, a null (kept as a key with no value), a platform
        // Size, and a Long array, which is stored as a Serializable.
        val bundle = BundleFactory.bundleOf("i" to 1, "s" to arrayOf("a"), "n" to null, "z" to Size(1, 2), "l" to arrayOf(1L))
        assertEquals(1, bundle.getInt("i"))
        assertArrayEquals(arrayOf("a"), bundle.getStringArray("s"))
        assertTrue(bundle.containsKey("n"))
        assertNull(bundle.getString("n"))
        assertEquals(Size(1, 2), bundle.getSize("z"))
        assertTrue(bundle.getSerializable("l") is Array<*>)
        // A plain object and an Array<Any> have no typed put, so each must throw
        // IllegalArgumentException. Getting past the call fails the test.
        for (value in listOf(Any(), arrayOf<Any>("a"))) {
            try {
                BundleFactory.bundleOf("x" to value)
                throw AssertionError("accepted $value")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun relaunchTimerShowsHoursModulo24() {
        val activity = Robolectric.buildActivity(RelaunchPremiumActivity::class.java).setup().get()
        // The timer writes into the activity's h text view, so a fresh one is set here to read
        // back from.
        activity.h = TextView(activity)
        // 90,061,000 ms is 25 h 1 min 1 s. Hours wrap at 24, so the text reads 01:01:01.
        RelaunchCountdownTimer(1000, activity).onTick(90_061_000)
        assertEquals("01:01:01", activity.h!!.text.toString())
    }

    @Test
    fun deleteAccountBackGoesBackInWebHistoryFirst() {
        val activity = Robolectric.buildActivity(PhDeleteAccountActivity::class.java).setup().get()
        activity.webView = WebView(activity)
        val callback = DeleteAccountBackCallback(activity)
        // Added after setup, this is the most recent callback, so the dispatcher tries it first.
        activity.onBackPressedDispatcher.addCallback(callback)
        shadowOf(activity.webView).setCanGoBack(true)
        // With web history present, back moves one page back and the activity stays open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(activity.webView).setCanGoBack(false)
        // With no history left, the callback disables itself and the activity finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(callback.isEnabled)
        assertTrue(activity.isFinishing)
    }

    /** Keeps the colour and bounds of every path drawn on it. */
    private class RecordingCanvas : Canvas() {
        val drawn = ArrayList<Pair<Int, RectF>>()

        override fun drawPath(path: Path, paint: Paint) {
            // computeBounds with exact set to true measures the path itself, so each entry records
            // where the shape lies.
            drawn.add(paint.color to RectF().also { path.computeBounds(it, true) })
        }
    }

    @Test
    fun dialRenderersDrawEachSegmentInItsColourOverItsSpan() {
        val view = View(RuntimeEnvironment.getApplication())
        // The 200 x 200 layout gives the renderers a size. Below 100 on x is the left half, and
        // below 50 on y is the top quarter.
        view.layout(0, 0, 200, 200)
        // 0 to 40 runs from 120 to 220 degrees, on the left; 40 to 100 over the top to the right.
        val segments = arrayListOf(RangeItem(40f, Color.GREEN, "a"), RangeItem(100f, Color.RED, "b"))

        val arcs = RecordingCanvas()
        ArcRenderer().apply { this.segments = segments }.drawArcs(arcs, view)
        assertEquals(listOf(Color.GREEN, Color.RED), arcs.drawn.map { it.first })
        // The green arc lies wholly in the left half, while the red arc reaches past 150 on the
        // right near the top.
        assertTrue(arcs.drawn[0].second.right < 100)
        assertTrue(arcs.drawn[1].second.right > 150 && arcs.drawn[1].second.top < 50)

        val ticks = RecordingCanvas()
        TickRenderer().apply { this.segments = segments }.drawTicks(ticks, view)
        val green = ticks.drawn.filter { it.first == Color.GREEN }
        val red = ticks.drawn.filter { it.first == Color.RED }
        // Ticks 0 to 40, then 40 to 100: the shared tick is drawn again in the second colour.
        assertEquals(41, green.size)
        assertEquals(61, red.size)
        // Every green tick stays in the left half, and at least one red tick lies past 150.
        assertTrue(green.all { it.second.right < 100 })
        assertTrue(red.any { it.second.left > 150 })
    }
}
