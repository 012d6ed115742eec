package obvino.com.decibelmeter

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.robolectric.RuntimeEnvironment
import com.zipoapps.premiumhelper.PremiumHelper
import obvino.com.decibelmeter.screens.main.MainActivity
import obvino.com.decibelmeter.soundrecognition.FrequencyWeightingType
import obvino.com.decibelmeter.soundrecognition.VolumeDecibelRecognizer
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

val context: android.app.Application get() = RuntimeEnvironment.getApplication()

fun grantMicrophone() = shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)

/**
 * setup() takes the activity through create, start and resume and makes its window visible.
 */
fun launchMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds, for work that other threads post to it. */
fun waitFor(timeoutMillis: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Idle first, so work already posted is run before the check.
        idle()
        if (done()) return
        // Fails after timeoutMillis, 5 s by default.
        check(System.currentTimeMillis() < end) { "timed out" }
        // The real sleep lets the recorder thread run and post to the looper.
        Thread.sleep(20)
    }
}

/** The fragment the nav host shows. */
fun MainActivity.shownFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()

/** Chooses the settings item of the drawer; the settings list is then shown. */
fun MainActivity.openSettings(): RecyclerView {
    findViewById<NavigationView>(R.id.menuList).menu.performIdentifierAction(R.id.bottom_menu_settings, 0)
    idle()
    return findViewById(R.id.settings_recycler_view)
}

fun Toolbar.navigationButton(): View =
    (0 until childCount).map { getChildAt(it) }.first { it is ImageButton && it.drawable === navigationIcon }

/** One buffer of a 1034 Hz sine (48 whole periods of the recorder's 1024 samples) at [amplitude]. */
fun tone(amplitude: Int) = ShortArray(1024) { (amplitude * sin(2 * PI * 48 * it / 1024)).toInt().toShort() }

/** Feeds the recorder [buffer] on every read; the buffer may be swapped while it runs. */
class ToneSource(@Volatile var buffer: ShortArray) : ShadowAudioRecord.AudioRecordSource {
    override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        // Always copies from the start of buffer; a request beyond its 1024 samples throws.
        buffer.copyInto(audioData, offsetInShorts, 0, sizeInShorts)
        return sizeInShorts
    }

    init {
        // Constructing one installs it, so ToneSource(...) alone is enough.
        ShadowAudioRecord.setSource(this)
    }
}

/** The window peak that a recognizer with [weighting] reports for one buffer after its 300 ms window. */
fun reportedLevel(weighting: FrequencyWeightingType, buffer: ShortArray): Float? {
    var level: Float? = null
    val recognizer = VolumeDecibelRecognizer()
    recognizer.setupFrequencyWeightingType(weighting)
    recognizer.volumeCallback = VolumeRecognizer.VolumeCallback { _, windowPeak, _ -> level = windowPeak }
    // A reading comes only once 300 ms have passed since the recognizer was made, so the sleep
    // precedes the send.
    Thread.sleep(310)
    recognizer.send(buffer)
    // Null if the send produced no callback, as with an empty buffer.
    return level
}

/** The shared singletons back as a fresh start finds them. */
fun resetShared() {
    // Stopped first, with a pause for the recording thread to end, so no reading lands after the
    // peak is reset.
    VolumeRecognizer.getInstance().stopVolumeRecognition()
    Thread.sleep(50)
    VolumeRecognizer.getInstance().resetMaxdB()
    PremiumHelper.getInstance().r.g_3.value = false
    PremiumHelper.getInstance().o.values.clear()
    MainActivity.shouldShowHappyMoment = false
    // Cleared only once recording has stopped.
    ShadowAudioRecord.clearSource()
}
