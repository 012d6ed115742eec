/*
 * ManagedCloseable whose close() does nothing, so closing it any number of times has no effect.
 */
package ui;

public final class NoOpCloseable implements ManagedCloseable {
    @Override
    public final void close() {
    }
}
