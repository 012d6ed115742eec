/*
 * Exposes one shared NoOpListener as the constant NO_OP and declares nothing else.
 */
package ui;

import listeners.NoOpListener;

public interface ListenerHolder {
    NoOpListener NO_OP = new NoOpListener();
}
