/*
 * Closeable type that also offers NO_OP_CLOSEABLE, a shared instance whose close() does nothing.
 */
package ui;

import java.io.Closeable;

public interface ManagedCloseable extends AutoCloseable, Closeable {
    NoOpCloseable NO_OP_CLOSEABLE = new NoOpCloseable();
}
