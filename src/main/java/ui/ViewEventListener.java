/*
 * Callbacks tied to a View, where only getView and onStateChanged must be implemented; the default
 * methods route actions and flagged events to those simpler hooks or ignore them.
 */
package ui;

import actions.Action;
import expressions.ExpressionResolver;

import android.view.View;

public interface ViewEventListener {
    View getView();
    void onStateChanged(long timestamp, boolean state);

    default void onAction(Action action, boolean state) {
        onStateChanged(action.timestamp, state);
    }

    default void onTag(String tag) {
    }

    default void onEvent(String event) {
    }

    /**
     * By default the flag is dropped and only the event string reaches onEvent.
     */
    default void onEventWithFlag(String event, boolean flag) {
        onEvent(event);
    }

    default ExpressionResolver getExpressionResolver() {
        return ExpressionResolver.EMPTY;
    }
}
