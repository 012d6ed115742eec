/*
 * Runs the recognizers directly, without an activity or Robolectric. reportedLevel drives a
 * VolumeDecibelRecognizer to test weighting and empty input. A RangesDecibelRecognizer is fed
 * buffers in real time to test the timeline's point cap.
 */
package obvino.com.decibelmeter

import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType
import obvino.com.decibelmeter.soundrecognition.RangesDecibelRecognizer
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SoundRecognitionTest {
    @Test
    fun weightingChangesTheLevel() {
        val linear = reportedLevel(FrequencyWeightingType.linear, tone(1000))!!
        val dbA = reportedLevel(FrequencyWeightingType.dbA, tone(1000))!!
        assertTrue(linear > 0)
        // The dbA level of the 1034 Hz tone must differ from the linear one by more than 0.5 dB,
        // so weighting is actually applied.
        assertNotEquals(linear, dbA, 0.5f)
    }

    @Test
    fun emptyReadReportsNothing() {
        // A buffer of zero samples must not produce a callback, so reportedLevel's level stays
        // null.
        assertEquals(null, reportedLevel(FrequencyWeightingType.linear, ShortArray(0)))
    }

    @Test
    fun timelineKeepsAtMost21Points() {
        val sizes = ArrayList<Int>()
        val recognizer = RangesDecibelRecognizer()
        recognizer.rangesCallback = VolumeRecognizer.RangesCallback { sizes.add(it.size) }
        repeat(24) {
            // Waiting 105 ms, just over the 100 ms point spacing, lets each send add one point.
            // Sizes grow from 1 to 21, then the oldest point is dropped and the size stays at 21.
            Thread.sleep(105)
            recognizer.send(tone(1000))
        }
        assertEquals(24, sizes.size)
        assertEquals((1..21).toList() + listOf(21, 21, 21), sizes)
    }
}
