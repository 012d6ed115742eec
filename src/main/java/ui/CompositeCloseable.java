/*
 * Closes its list of ManagedCloseable items in insertion order, then empties the list and marks
 * itself closed; any exception an item throws, checked or not, is rethrown unchanged.
 */
package ui;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeCloseable implements ManagedCloseable {
    public boolean closed;
    public final ArrayList closeables = new ArrayList();

    @Override
    public final void close() {
        try {
            Iterator it = this.closeables.iterator();
            while (it.hasNext()) {
                ((ManagedCloseable) it.next()).close();
            }
            // Reached only if every close() returned normally; after a failure, later items stay
            // unclosed, the list keeps them all and closed stays false.
            this.closeables.clear();
            this.closed = true;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
