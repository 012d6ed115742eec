/*
 * Caps a stack trace at maxDepth frames by keeping the first and last frames and dropping the
 * middle.
 */
package stacktrace;

public final class StackTraceTrimmer implements StackTraceLimiter {
    public final int maxDepth = 1024;

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] originalStackTrace) {
        // At or under 1024 frames the input array itself is returned, not a copy.
        if (originalStackTrace.length <= this.maxDepth) {
            return originalStackTrace;
        }
        // Keep the outermost frames from both ends and drop the middle
        int tailCount = maxDepth / 2;
        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        // headCount takes any odd remainder; for 1500 frames, indices 0–511 and 988–1499 are kept.
        int headCount = maxDepth - tailCount;
        System.arraycopy(originalStackTrace, 0, trimmed, 0, headCount);
        System.arraycopy(originalStackTrace, originalStackTrace.length - tailCount, trimmed, headCount, tailCount);
        return trimmed;
    }
}
