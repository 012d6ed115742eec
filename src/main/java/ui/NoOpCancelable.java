package ui;

/**
 * cancel() does nothing, so calling it any number of times has no effect.
 */
public final class NoOpCancelable implements Operation.Cancelable {
    @Override // ui.Operation.Cancelable
    public final void cancel() {
    }
}
