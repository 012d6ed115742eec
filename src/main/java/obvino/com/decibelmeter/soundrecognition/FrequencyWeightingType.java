package obvino.com.decibelmeter.soundrecognition;

// Frequency Weighting is a standardized method of measuring noise in a way which corresponds as closely as possible to human hearing
public enum FrequencyWeightingType {
    /**
     * The getValue() numbers give each weighting a fixed integer, independent of declaration
     * order.
     */
    linear(0),
    dbA(1),
    dbB(2),
    dbC(3);

    private final int value;

    FrequencyWeightingType(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }
}
