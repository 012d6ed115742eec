/*
 * Reduces a stack trace array to a shorter one before it is used.
 */
package stacktrace;

public interface StackTraceLimiter {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
