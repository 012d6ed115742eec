package ui;

/**
 * close() does nothing and throws nothing, so repeated calls are harmless.
 */
public final class NoOpCloseable implements ManagedCloseable {
    @Override // java.lang.AutoCloseable, java.io.Closeable
    public final void close() {
    }
}
