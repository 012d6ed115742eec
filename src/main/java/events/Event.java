package events;

/** An event that a ui.EventListener hears. */
public class Event {
}
