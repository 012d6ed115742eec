/*
 * Adapts the AbstractDecoder callbacks for a relaunch flow: reset and onStart both run the dismiss
 * callback, and onFinish marks the shared RelaunchState as finished.
 */
package ui.relaunch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.serial.AbstractDecoder;

public final class RelaunchAdListener extends AbstractDecoder {
    public final Function0<Unit> onDismissCallback;
    public final RelaunchState state;

    public RelaunchAdListener(Function0<Unit> onDismissCallback, RelaunchState state) {
        super();
        this.onDismissCallback = onDismissCallback;
        this.state = state;
    }

    @Override
    public final void reset() {
        onDismissCallback.invoke();
    }

    @Override
    public final void onStart() {
        onDismissCallback.invoke();
    }

    @Override
    public final void onFinish() {
        // Sets the flag without calling the callback.
        state.finished = true;
    }
}
