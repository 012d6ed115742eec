/*
 * Adapts a LoadTask to Operation.Cancelable by forwarding each cancel() call to the wrapped task.
 */
package ui;

import loading.LoadTask;

public final class CancelDelegate implements Operation.Cancelable {
    public final LoadTask delegate;

    public CancelDelegate(LoadTask delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }
}
