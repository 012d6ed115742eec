package loading;

/** A load under way, which ui.CancelDelegate can cancel. */
public interface LoadTask {
    /**
     * Implementations decide what happens if the load has already finished.
     */
    void cancel();
}
