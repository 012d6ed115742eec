package ui;

/** Something started that may be called off. */
public interface Operation {
    /**
     * Separate from Operation, which itself declares no methods.
     */
    interface Cancelable {
        void cancel();
    }
}
