package obvino.com.decibelmeter.screens.main.modules

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import audio.AudioRecordingTask
import audio.GaugeModel
import audio.GaugeViewModel
import callback.GaugeTouchListener
import app.callback.GaugeUpdateCallback
import com.decibelmeter.db.sound.volume.meter.R
import com.zipoapps.permissions.e_2
import obvino.com.decibelmeter.screens.main.MainActivity
import util.PreferenceHelper

class GaugeFragment : Fragment() {
    class GaugeFragmentListener(val gaugeFragment: GaugeFragment) : GaugeViewModel.SoundMeterListener {
        override fun onSampleDB(count: Int, db: Float, minDb: Float, maxDb: Float, avgDb: Float) {}

        override fun onSampleInput(sample: Int) {}
    }

    val soundMeter = GaugeViewModel.getInstance()
    val settingsHelper = PreferenceHelper()

    fun startRecording(context: Context?) {
        soundMeter.apply {
            // Without the microphone permission only the listener below is set up
            run recording@{
                // isRecording is set before the permission check, so when permission is missing
                // the flag stays true and later calls skip recorder setup.
                if (!isRecording) {
                    isRecording = true

                    try {
                        if (e_2.a(
                                context,
                                android.Manifest.permission.RECORD_AUDIO
                            )
                        ) audioRecord =
                            AudioRecord(MediaRecorder.AudioSource.MIC, 22050, 16, 2, 2048)
                        else return@recording
                    } catch (e: Exception) {
                        println("$e")
                        // A failed constructor leaves audioRecord null, so the thread below is
                        // never started.
                        audioRecord = null
                    }
                    audioRecord?.let { audioRecord ->
                        try {
                            // A failed start is only logged; the recording thread still starts.
                            audioRecord.startRecording()
                        } catch (e: Exception) {
                            println("$e")
                        }

                        Thread(
                            AudioRecordingTask(this, 0), "AudioRecorder Thread"
                        ).start()
                    }
                }
            }
        }.let { viewModel ->
            if (viewModel.gaugeModel == null) {
                val model = GaugeModel()
                viewModel.gaugeModel = model
                model.frequencyWeighting = viewModel.frequencyWeighting
            }
            // Runs even when recording was skipped, so the listener always points at this fragment
            // instance.
            viewModel.gaugeModel!!.listener = GaugeFragmentListener(this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().findViewById<TextView>(R.id.tvPeakLevel).setOnTouchListener(
            GaugeTouchListener(this, 0)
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
        if ((requireActivity() as MainActivity).appPermissionRequester.a.j()) startRecording(context)
    }
}
