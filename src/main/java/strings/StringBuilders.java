package strings;

public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends the last value and the closing character, and returns the text. */
    public static String finish(StringBuilder builder, int value, char end) {
        // Mutates builder; e.g. "a=", 5, ';' gives "a=5;".
        return builder.append(value).append(end).toString();
    }
}
