package app.settings;

/**
 * Unchecked, so callers of the parser need no throws clause to pass it on.
 */
public final class SettingParseException extends RuntimeException {
    // Bit 1 drops the message and bit 2 drops the cause.
    public SettingParseException(String message, IllegalArgumentException cause, int flags) {
        super((flags & 1) != 0 ? null : message, (flags & 2) != 0 ? null : cause);
    }

    public SettingParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
