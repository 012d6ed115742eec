package listeners;

import events.Event;
import ui.EventListener;

/** Hears every event and does nothing. */
@SuppressWarnings("deprecation")
public final class NoOpListener implements EventListener {
    /**
     * Empty body: every event is dropped.
     */
    @Override
    public void onEvent(Event event) {
    }
}
