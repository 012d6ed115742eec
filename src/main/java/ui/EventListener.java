/*
 * Deprecated callback that receives Event objects; NO_OP is a shared NoOpListener.
 */
package ui;

import events.Event;
import listeners.NoOpListener;

@Deprecated
public interface EventListener {
    NoOpListener NO_OP = new NoOpListener();

    void onEvent(Event event);
}
