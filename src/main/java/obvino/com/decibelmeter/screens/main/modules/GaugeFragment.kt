package obvino.com.decibelmeter.screens.main.modules

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callback.GaugeUpdateCallback
import app.callback.MultiTouchListener
import com.decibelmeter.db.sound.volume.meter.R
import obvino.com.decibelmeter.Settings
import obvino.com.decibelmeter.screens.main.MainActivity
import obvino.com.decibelmeter.soundrecognition.VolumeRecognizer

class GaugeFragment : Fragment() {
    class GaugeFragmentListener(val gaugeFragment: GaugeFragment) : VolumeRecognizer.VolumeCallback {
        /**
         * Called on the recording thread with the running maximum, the window peak and the window
         * average; the screen is updated on the UI thread, the window peak as the current level.
         */
        override fun callingVolumeBack(decibels: Float, maxDecibels: Float, averageDecibels: Float) {
            gaugeFragment.activity?.runOnUiThread(GaugeUpdateTask(this, maxDecibels, decibels, averageDecibels))
        }
    }

    val soundMeter: VolumeRecognizer = VolumeRecognizer.getInstance()
    val settingsHelper = Settings()

    fun startRecording(context: Context?) {
        // The listener is set even when recording is already running, so it always points at
        // this fragment instance.
        soundMeter.volumeDecibelRecognizer.volumeCallback = GaugeFragmentListener(this)
        soundMeter.startVolumeRecognition(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().findViewById<TextView>(R.id.tvPeakLevel).setOnTouchListener(
            MultiTouchListener(this, 0)
        )
        (requireActivity() as MainActivity).permissionCallback =
            GaugeUpdateCallback(this)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View =
        layoutInflater.inflate(R.layout.fragment_gauge, viewGroup, false)

    override fun onResume() {
        super.onResume()
        // Recording starts on resume only when permission is already held; otherwise the
        // permission callback handles it.
        if ((requireActivity() as MainActivity).appPermissionRequester.permissionsRequester.j()) startRecording(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared recognizer outlives this view; its listener is set again by startRecording.
        val model = soundMeter.volumeDecibelRecognizer
        if ((model.volumeCallback as? GaugeFragmentListener)?.gaugeFragment === this) model.volumeCallback = null
    }
}
