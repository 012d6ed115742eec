/*
 * Operation.Cancelable whose cancel() ignores the call and keeps no state.
 */
package ui;

public final class NoOpCancelable implements Operation.Cancelable {
    @Override
    public final void cancel() {
    }
}
