package model;

/** A fixed number of configuration values, all unset at first. */
public final class ConfigValues {
    public final Object[] values;

    public ConfigValues(int count) {
        // Fixed length: count slots, each null until set; a negative count throws.
        this.values = new Object[count];
    }
}
