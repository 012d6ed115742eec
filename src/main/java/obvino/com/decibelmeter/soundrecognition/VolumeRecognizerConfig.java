package obvino.com.decibelmeter.soundrecognition;

import android.media.AudioFormat;

public class VolumeRecognizerConfig {
    /**
     * Sample rate in Hz; 1024 samples per read cover about 46 ms at 22050 Hz.
     */
    static final int RECORDER_SAMPLE_RATE = 22050;
    static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    static int BUFFER_ELEMENTS_COUNT = 1024;
    /**
     * Two bytes per sample matches ENCODING_PCM_16BIT; change both together.
     */
    static int BYTES_PER_ELEMENT = 2;

    static float DB_OFFSET = -74; // default dB offset

    static float LOWPASS_FILTER_TIMESLINCE = 0.001f; // lowpass filter time slice

    static final int VOLUMERECOGNIZER_UPDATE_FREQUENCY = 300; // specify the update freq. of VolumeRecognizer
    static final int TIMELINE_UPDATE_FREQUENCY = 100; // specify the update freq. of the timeline
}
