package actions;

/** An action on a view, stamped with when it happened. */
public class Action {
    /**
     * Stamped once at construction; final, so it never changes afterwards.
     */
    public final long timestamp;

    public Action(long timestamp) {
        this.timestamp = timestamp;
    }
}
