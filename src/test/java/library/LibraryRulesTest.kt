/*
 * Plain JVM tests of library rules: stack trace trimming, an asset URL scheme, composite closing,
 * process state names, item size copies, exception flags and interface defaults.
 */
package library

import android.view.View
import app.imageurl.ImageAssetResolver
import app.settings.SettingParseException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import stacktrace.StackTraceTrimmer
import ui.CompositeCloseable
import ui.ManagedCloseable
import ui.ProcessState
import ui.ViewEventListener
import ui.VisibilityChecker
import ui.layout.ItemSize

class LibraryRulesTest {
    @Test
    fun stackTraceTrimmerKeepsShortTracesAndBothEndsOfLongOnes() {
        val short = Array(1024) { StackTraceElement("C", "m$it", null, it) }
        // A trace of exactly 1024 frames is at the limit, so the same array comes back untouched.
        assertSame(short, StackTraceTrimmer().trim(short))
        val long = Array(3000) { StackTraceElement("C", "m$it", null, it) }
        val trimmed = StackTraceTrimmer().trim(long)
        assertEquals(1024, trimmed.size)
        // 3000 frames are cut to 1024: the first 512 and the last 512, which start at 2488 = 3000
        // - 512.
        assertArrayEquals(long.copyOfRange(0, 512) + long.copyOfRange(2488, 3000), trimmed)
    }

    @Test
    fun imageAssetResolverMapsTheAssetSchemeAndLeavesOthers() {
        val resolver = ImageAssetResolver()
        // The divkit-asset scheme is rewritten to a file URL under android_asset/divkit, and other
        // schemes pass through unchanged.
        assertEquals("file:///android_asset/divkit/icons/a.png", resolver.resolveUrl("divkit-asset://icons/a.png"))
        assertEquals("https://example.org/a.png", resolver.resolveUrl("https://example.org/a.png"))
    }

    @Test
    fun compositeCloseableClosesInOrderAndStaysOpenWhenOneThrows() {
        val closed = ArrayList<Int>()
        val composite = CompositeCloseable()
        composite.closeables.addAll(listOf(ManagedCloseable { closed.add(1) }, ManagedCloseable { closed.add(2) }))
        // Members close in list order; the composite then marks itself closed and empties its
        // list.
        composite.close()
        assertEquals(listOf(1, 2), closed)
        assertTrue(composite.closed)
        assertTrue(composite.closeables.isEmpty())

        val failing = CompositeCloseable()
        failing.closeables.addAll(listOf(ManagedCloseable { throw java.io.IOException("no") }, ManagedCloseable { closed.add(3) }))
        try {
            // The first member throws, so the rest are skipped: 3 is never added, the list keeps
            // both members, and closed stays false.
            failing.close()
            fail()
        } catch (e: java.io.IOException) {
            assertFalse(failing.closed)
            assertEquals(2, failing.closeables.size)
            assertEquals(listOf(1, 2), closed)
        }
    }

    @Test
    fun processStateIsColdOnceThenCool() {
        // An argument of 1 names the state Cold, and 2 names it Cool.
        assertEquals("Cold", ProcessState(1).state)
        assertEquals("Cool", ProcessState(2).state)
    }

    @Test
    fun itemSizesAndTheirCopyFlags() {
        val circle = ItemSize.CircleSize(5f)
        // CircleSize reports twice its argument for both width and height.
        assertEquals(10f, circle.width, 0f)
        assertEquals(10f, circle.height, 0f)
        val rect = ItemSize.RoundedRectSize(10f, 20f, 4f)
        // Flag value 2 keeps the original height of 20 instead of the given 0. With flags 0, both
        // width and height come from the arguments. The third value, 4, is kept in both cases.
        assertEquals(ItemSize.RoundedRectSize(30f, 20f, 4f), ItemSize.RoundedRectSize.copy(rect, 30f, 0f, 2))
        assertEquals(ItemSize.RoundedRectSize(30f, 0f, 4f), ItemSize.RoundedRectSize.copy(rect, 30f, 0f, 0))
    }

    @Test
    fun settingParseExceptionFlagsDropMessageAndCause() {
        val cause = IllegalArgumentException("bad")
        // Flag 0 keeps both the message and the cause, 1 drops the message, and 3 drops both.
        SettingParseException("m", cause, 0).let { assertEquals("m", it.message); assertSame(cause, it.cause) }
        SettingParseException("m", cause, 1).let { assertNull(it.message); assertSame(cause, it.cause) }
        SettingParseException("m", cause, 3).let { assertNull(it.message); assertNull(it.cause) }
    }

    @Test
    fun uiInterfaceDefaultsForwardAndShowEverything() {
        val calls = ArrayList<String>()
        val listener = object : ViewEventListener {
            override fun getView(): View? = null
            override fun onStateChanged(timestamp: Long, state: Boolean) {
                calls.add("state $timestamp $state")
            }
            override fun onEvent(event: String) {
                calls.add("event $event")
            }
        }
        // onAction passes the action's timestamp on to onStateChanged, and onEventWithFlag still
        // forwards to onEvent when its flag is false.
        listener.onAction(actions.Action(42), true)
        listener.onEventWithFlag("tap", false)
        assertEquals(listOf("state 42 true", "event tap"), calls)
        // The default checker counts a block as visible even when the view is null.
        assertTrue(VisibilityChecker.DEFAULT.isVisible(null, model.Block()))
    }
}
