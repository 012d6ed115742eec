/*
 * Checks the path from the recorder to the screen. ToneSource feeds ShadowAudioRecord a fixed sine
 * buffer, VolumeRecognizer reads it off the main thread, and the readings reach the current, peak
 * and average texts, the gauge and the timeline. The results are posted to the main looper, so
 * tests use waitFor, which idles the looper until a condition holds or 5 s pass. They also use
 * real Thread.sleep so that further 300 ms windows go by. Covered here are the permission answer,
 * calibration, stored weighting, peak reset, recorder release, and how the read loop treats short
 * and failed reads.
 */
package obvino.com.decibelmeter

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.AudioRecord
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import obvino.com.decibelmeter.gauge.GaugeView
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType
import obvino.com.decibelmeter.screens.main.MainActivity
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer
import obvino.com.decibelmeter.timeline.TimeLineView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MeteringTest {
    @After
    fun tearDown() = resetShared()

    /**
     * reading returns the raw text. It is empty until the first reading arrives.
     */
    private fun Activity.reading(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * level turns text such as "42.3 dB" into 42.3f. It throws on empty text, so call it only
     * after a reading is shown.
     */
    private fun Activity.level(id: Int) = reading(id).removeSuffix(" dB").toFloat()

    /** Launches without the microphone, waits for the permission request and answers it. */
    private fun answerPermissionRequest(granted: Boolean): MainActivity {
        val activity = launchMain().get()
        // The request is made during or after setup, so the test polls for it instead of reading
        // it at once.
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // The microphone is held either way, so only the answer decides whether metering starts.
        grantMicrophone()
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        return activity
    }

    /**
     * Launches with the microphone held and a steady tone at the recorder, and waits past the
     * first reading: its window may hold samples from before the tone, and it passes the stored
     * weighting on; the windows after it are the tone alone, weighted.
     */
    private fun launchWithSteadyTone(): MainActivity {
        grantMicrophone()
        // Amplitude 1000 gives a level well above the 30 dB floor the calibration test checks.
        ToneSource(tone(1000))
        val activity = launchMain().get()
        waitFor { activity.reading(R.id.tvDbLevel).isNotEmpty() }
        // 700 ms of real time lets at least two more 300 ms windows replace the first, mixed one
        // before the texts are read.
        Thread.sleep(700)
        idle()
        return activity
    }

    @Test
    fun grantedPermissionStartsMetering() {
        ToneSource(tone(1000))
        val activity = answerPermissionRequest(granted = true)
        waitFor { activity.reading(R.id.tvDbLevel).isNotEmpty() }
    }

    @Test
    fun refusedPermissionStartsNothing() {
        ToneSource(tone(1000))
        val activity = answerPermissionRequest(granted = false)
        // Sleeping and then idling gives any reading time to be posted and shown, so empty text
        // means metering never started.
        Thread.sleep(700)
        idle()
        assertEquals("", activity.reading(R.id.tvDbLevel))
    }

    @Test
    fun samplesMoveGaugeAndReadingsWithCalibrationOnCurrentAndAverage() {
        // The +10 calibration is stored before launch so the first reading already uses it.
        Settings().setCalibrateValue(10f, context)
        val activity = launchWithSteadyTone()
        val current = activity.level(R.id.tvDbLevel)
        val peak = activity.level(R.id.tvPeakLevel)
        assertTrue(peak > 30)
        // A steady tone: the window peak, the running peak and the average are one level.
        assertEquals(peak + 10, current, 0.11f)
        assertEquals(current, activity.level(R.id.tvAvgLevel), 0.11f)
        // The gauge follows the calibrated current. Its 0.06 tolerance covers rounding in the
        // current text only.
        assertEquals(current, activity.findViewById<GaugeView>(R.id.gaugeView).value, 0.06f)
    }

    @Test
    fun storedWeightingIsAppliedToTheReadings() {
        Settings().setFrequencyWeigtingsType(FrequencyWeightingType.dbA.value, context)
        val activity = launchWithSteadyTone()
        // reportedLevel runs a separate VolumeDecibelRecognizer with dbA on the same buffer, which
        // gives the level the screen should show.
        assertEquals(reportedLevel(FrequencyWeightingType.dbA, tone(1000))!!, activity.level(R.id.tvDbLevel), 0.06f)
    }

    @Test
    fun timelineViewReceivesValues() {
        grantMicrophone()
        ToneSource(tone(1000))
        val activity = launchMain().get()
        // The TimeLineView sits two levels down in the timeline_fragment container, as the first
        // child of its first child.
        val timeline = (activity.findViewById<android.view.ViewGroup>(R.id.timeline_fragment).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0) as TimeLineView
        waitFor { timeline.values.size >= 3 }
        // Every point of the steady tone must be above zero, so no empty or failed window added a
        // point.
        assertTrue(timeline.values.all { it > 0 })
    }

    @Test
    fun touchOnPeakReadingResetsPeakAndTimeline() {
        grantMicrophone()
        // The test starts loud at 8000 and later swaps to 500 through the volatile buffer while
        // the recorder keeps reading.
        val source = ToneSource(tone(8000))
        val activity = launchMain().get()
        val timeline = (activity.findViewById<android.view.ViewGroup>(R.id.timeline_fragment).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0) as TimeLineView
        waitFor { activity.reading(R.id.tvPeakLevel).isNotEmpty() && timeline.values.size >= 5 }
        val loudPeak = activity.level(R.id.tvPeakLevel)
        source.buffer = tone(500)
        // Once the current level is more than 5 dB under the loud peak, the peak text must still
        // hold the loud value, because the running peak only rises.
        waitFor { activity.level(R.id.tvDbLevel) < loudPeak - 5 }
        assertEquals(loudPeak, activity.level(R.id.tvPeakLevel), 0.01f)

        val peakReading = activity.findViewById<TextView>(R.id.tvPeakLevel)
        val points = timeline.values.size
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, so the reset must happen on the press itself and not wait for
        // a release.
        peakReading.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // The timeline starts again from one point, a point every 100 ms.
        waitFor { timeline.values.size < points }
        waitFor { activity.level(R.id.tvPeakLevel) < loudPeak - 5 }
        // After the reset the peak starts again from the quiet level, so it matches the current
        // level within rounding.
        assertEquals(activity.level(R.id.tvDbLevel), activity.level(R.id.tvPeakLevel), 0.11f)
    }

    @Test
    fun startRefusedForWantOfPermissionStartsOnceGrantedAndEachStopReleasesItsRecorder() {
        val recorders = mutableSetOf<AudioRecord>()
        val source = ToneSource(tone(1000))
        // The provider runs once for each AudioRecord that is created, so the set collects every
        // recorder. It is locked because recorders may be created on the recognizer's thread.
        ShadowAudioRecord.setSourceProvider { recorder -> synchronized(recorders) { recorders.add(recorder) }; source }
        val meter = VolumeRecognizer.getInstance()
        val readings = AtomicInteger()
        meter.volumeDecibelRecognizer.volumeCallback = VolumeRecognizer.VolumeCallback { _, _, _ -> readings.incrementAndGet() }
        // This first start comes before the grant, so it must not record.
        meter.startVolumeRecognition(context)
        grantMicrophone()
        meter.startVolumeRecognition(context)
        // Any reading proves that the start after the grant began metering.
        waitFor { readings.get() > 0 }
        meter.stopVolumeRecognition()
        meter.startVolumeRecognition(context)
        // The test waits until two recorders exist: the restart after a stop must open a new one.
        waitFor { synchronized(recorders) { recorders.size == 2 } }
        meter.stopVolumeRecognition()
        // A released AudioRecord reports STATE_UNINITIALIZED, so each stop must have released the
        // recorder it started.
        assertTrue(recorders.all { it.state == AudioRecord.STATE_UNINITIALIZED })
    }

    @Test
    fun shortReadsSendOnlyTheirSamplesAndAFailedReadEndsTheLoop() {
        grantMicrophone()
        val reads = AtomicInteger()
        val start = System.currentTimeMillis()
        // A loud full read, quiet half reads for 700 ms, then failed reads.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                // The first read fills all 1024 samples with the loud tone.
                if (reads.incrementAndGet() == 1) return tone(8000).copyInto(audioData).size
                // After 700 ms every read fails. The loop must stop on this error and not retry.
                if (System.currentTimeMillis() - start > 700) return AudioRecord.ERROR_INVALID_OPERATION
                // Only the first 512 of the 1024 slots are overwritten with the quiet tone.
                tone(500).copyInto(audioData, 0, 0, 512)
                return 512
            }
        })
        val windowPeaks = CopyOnWriteArrayList<Float>()
        val meter = VolumeRecognizer.getInstance()
        meter.volumeDecibelRecognizer.volumeCallback = VolumeRecognizer.VolumeCallback { _, windowPeak, _ -> windowPeaks.add(windowPeak) }
        meter.startVolumeRecognition(context)
        Thread.sleep(900)
        val count = reads.get()
        Thread.sleep(100)
        // The read count must not change over a further 100 ms, which shows the loop ended after
        // the first failed read.
        assertEquals(count, reads.get())
        // Only the 512 quiet samples of each short read may count toward the later windows, so
        // their peak must sit more than 5 dB under the loud first window.
        assertTrue(windowPeaks.last() < windowPeaks.first() - 5)
    }
}
