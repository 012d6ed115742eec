package obvino.com.decibelmeter.soundrecognition;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class VolumeRecognizer {

    private RangesDecibelRecognizer rangesDecibelRecognizer;
    private VolumeDecibelRecognizer volumeDecibelRecognizer;
    /**
     * A single process-wide instance shares one recorder and its recognizers.
     */
    private static VolumeRecognizer instance;

    private AudioRecord recorder = null;
    private Thread recordingThread = null;

    private boolean isRecording = false;

    private FrequencyWeightingType frequencyWeightingType = FrequencyWeightingType.linear;

    public static synchronized VolumeRecognizer getInstance() {
        if (instance == null) {
            instance = new VolumeRecognizer();
        }
        return instance;
    }

    /**
     * The type is stored for recognizers created later and pushed to any that already exist.
     */
    public void setupFrequencyWeightingType(FrequencyWeightingType newFrequencyWeightingType) {
        frequencyWeightingType = newFrequencyWeightingType;
        if (volumeDecibelRecognizer != null) {
            volumeDecibelRecognizer.setupFrequencyWeightingType(newFrequencyWeightingType);
        }
        if (rangesDecibelRecognizer != null) {
            rangesDecibelRecognizer.setupFrequencyWeightingType(newFrequencyWeightingType);
        }
    }

    public RangesDecibelRecognizer getRangesDecibelRecognizer() {
        if (rangesDecibelRecognizer == null) {
            rangesDecibelRecognizer = new RangesDecibelRecognizer();
            rangesDecibelRecognizer.setupFrequencyWeightingType(frequencyWeightingType);
        }
        return rangesDecibelRecognizer;
    }

    public VolumeDecibelRecognizer getVolumeDecibelRecognizer() {
        if (volumeDecibelRecognizer == null) {
            volumeDecibelRecognizer = new VolumeDecibelRecognizer();
            volumeDecibelRecognizer.setupFrequencyWeightingType(frequencyWeightingType);
        }
        return volumeDecibelRecognizer;
    }

    public void startVolumeRecognition(Context context) {

        // Guards against starting a second recorder and thread while one is running.
        if (isRecording) return;

        isRecording = true;

        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // isRecording is already true here, so a denied permission blocks later starts
                // until stopVolumeRecognition is called.
                return; // at least audio permission should be granted before

            }
            // 1024 samples times 2 bytes gives a 2048-byte buffer for 16-bit PCM.
            int bufferSize = VolumeRecognizerConfig.BUFFER_ELEMENTS_COUNT * VolumeRecognizerConfig.BYTES_PER_ELEMENT;

            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    VolumeRecognizerConfig.RECORDER_SAMPLE_RATE, VolumeRecognizerConfig.RECORDER_CHANNELS,
                    VolumeRecognizerConfig.RECORDER_AUDIO_ENCODING, bufferSize);

        } catch (final Exception e) {
            System.out.println(e.toString());
            recorder = null;
        }

        // Also reached after a construction exception; isRecording stays true in that case.
        if (recorder == null) return;

        try {
            recorder.startRecording();
        } catch (final Exception e) {
            System.out.println(e.toString());
        }

        // Reading blocks, so it runs off the calling thread.
        Runnable recordingTask = new Runnable() {
            public void run() {
                recognizeVolume();
            }
        };

        recordingThread = new Thread(recordingTask, "AudioRecorder Thread");

        recordingThread.start();
    }

    public void stopVolumeRecognition() {
        // The loop thread exits on its next check of this flag, but the recorder is stopped and
        // not released.
        isRecording = false;
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (final Exception e) {
            System.out.println(e.toString());
        }
    }

    private void recognizeVolume() {
        short[] buffer = new short[VolumeRecognizerConfig.BUFFER_ELEMENTS_COUNT];
        while (isRecording) {
            if (recorder != null) {
                // The return value is ignored, so a short or failed read still sends the whole
                // buffer, including stale samples.
                recorder.read(buffer, 0, VolumeRecognizerConfig.BUFFER_ELEMENTS_COUNT);
            }
            // Recognizers only receive audio once created through their getters; before that
            // samples are read and dropped.
            if (volumeDecibelRecognizer != null) {
                volumeDecibelRecognizer.send(buffer);
            }
            if (rangesDecibelRecognizer != null) {
                rangesDecibelRecognizer.send(buffer);
            }
        }
    }

    public void resetMaxdB() {
        if (volumeDecibelRecognizer != null) {
            volumeDecibelRecognizer.resetMaxdB();
        }

        if (rangesDecibelRecognizer != null) {
            rangesDecibelRecognizer.resetMaxdB();
        }
    }

    public interface RangesCallback {
        void callingRangesBack(final ArrayList<Float> ranges);
    }

    public interface VolumeCallback {
        void callingVolumeBack(final float decibels, final float maxDecibels, final float minDecibels);
    }
}
