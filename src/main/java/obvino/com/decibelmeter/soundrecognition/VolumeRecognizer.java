/*
 * Runs a single microphone capture session and passes its samples to two recognizers that are
 * created on demand. startVolumeRecognition checks the RECORD_AUDIO permission, builds and starts
 * an AudioRecord, and then runs recognizeVolume on a background thread. That thread reads blocks
 * of 16-bit mono samples and sends each block to whichever recognizers exist.
 * stopVolumeRecognition clears the volatile flag, stops the recorder and joins the thread before
 * releasing it. The weighting type is held here so that recognizers created later start with the
 * current choice.
 */
package obvino.com.decibelmeter.soundrecognition;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class VolumeRecognizer {

    /**
     * Null until its getter is called; until then the capture loop skips it and its samples are
     * dropped.
     */
    private RangesDecibelRecognizer rangesDecibelRecognizer;
    private VolumeDecibelRecognizer volumeDecibelRecognizer;
    private static VolumeRecognizer instance;

    private AudioRecord recorder = null;
    private Thread recordingThread = null;

    /**
     * Volatile because the caller's thread writes it while the capture thread reads it as its loop
     * condition.
     */
    private volatile boolean isRecording = false;

    private FrequencyWeightingType frequencyWeightingType = FrequencyWeightingType.linear;

    /**
     * Synchronized so that two threads making the first call concurrently still create only one
     * instance.
     */
    public static synchronized VolumeRecognizer getInstance() {
        if (instance == null) {
            instance = new VolumeRecognizer();
        }
        return instance;
    }

    /**
     * Stored for recognizers created later and forwarded to those that already exist.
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

        // A second start while capturing is ignored; the flag is set only after startRecording
        // succeeds.
        if (isRecording) return;

        try {
            // Without the permission, this returns quietly with no recorder and no thread.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                return; // at least audio permission should be granted before

            }
            // 1024 samples × 2 bytes = 2048 bytes, room for one full read block.
            int bufferSize = VolumeRecognizerConfig.BUFFER_ELEMENTS_COUNT * VolumeRecognizerConfig.BYTES_PER_ELEMENT;

            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    VolumeRecognizerConfig.RECORDER_SAMPLE_RATE, VolumeRecognizerConfig.RECORDER_CHANNELS,
                    VolumeRecognizerConfig.RECORDER_AUDIO_ENCODING, bufferSize);

        } catch (final Exception e) {
            System.out.println(e.toString());
            recorder = null;
        }

        // Also reached after a construction exception; isRecording stays false, so a later start
        // tries again.
        if (recorder == null) return;

        try {
            // If starting fails, the recorder is released and dropped, so the next start builds a
            // fresh one.
            recorder.startRecording();
        } catch (final Exception e) {
            System.out.println(e.toString());
            recorder.release();
            recorder = null;
            return;
        }

        // Set before the thread starts so the loop condition is already true on its first check.
        isRecording = true;

        Runnable recordingTask = new Runnable() {
            public void run() {
                recognizeVolume();
            }
        };

        recordingThread = new Thread(recordingTask, "AudioRecorder Thread");

        recordingThread.start();
    }

    public void stopVolumeRecognition() {
        // The loop thread exits on its next check of this flag; it is awaited before the recorder
        // is released, so a later start gets a new recorder and thread alone.
        isRecording = false;
        try {
            if (recorder != null) {
                recorder.stop();
                // Waits for the capture loop to leave before the recorder it reads from is
                // released; without a recorder, no join happens.
                recordingThread.join();
                recorder.release();
                recorder = null;
            }
        } catch (final Exception e) {
            System.out.println(e.toString());
        }
    }

    private void recognizeVolume() {
        // Allocated once per session and refilled on every pass.
        short[] buffer = new short[VolumeRecognizerConfig.BUFFER_ELEMENTS_COUNT];
        while (isRecording) {
            int read = 0;
            if (recorder != null) {
                // Fills up to 1024 samples per call, about 46 ms of audio at 22050 Hz.
                read = recorder.read(buffer, 0, VolumeRecognizerConfig.BUFFER_ELEMENTS_COUNT);
            }
            // A failed read ends the loop; a short one sends only the samples it read.
            if (read <= 0) break;
            // A full read passes the shared buffer itself, which the next pass overwrites. A short
            // read of 300 passes a new 300-element copy.
            short[] samples = read < buffer.length ? Arrays.copyOf(buffer, read) : buffer;
            if (volumeDecibelRecognizer != null) {
                volumeDecibelRecognizer.send(samples);
            }
            if (rangesDecibelRecognizer != null) {
                rangesDecibelRecognizer.send(samples);
            }
        }
    }

    /**
     * Only recognizers that already exist are reset; none is created here.
     */
    public void resetMaxdB() {
        if (volumeDecibelRecognizer != null) {
            volumeDecibelRecognizer.resetMaxdB();
        }

        if (rangesDecibelRecognizer != null) {
            rangesDecibelRecognizer.resetMaxdB();
        }
    }

    /**
     * Nothing in this class invokes either callback interface.
     */
    public interface RangesCallback {
        void callingRangesBack(final ArrayList<Float> ranges);
    }

    public interface VolumeCallback {
        void callingVolumeBack(final float decibels, final float maxDecibels, final float averageDecibels);
    }
}
