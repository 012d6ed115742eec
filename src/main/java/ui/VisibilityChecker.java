/*
 * Decides whether a View showing a Block counts as visible; by default every view does.
 */
package ui;

import model.Block;

import android.view.View;

public interface VisibilityChecker {
    DefaultVisibilityChecker DEFAULT = new DefaultVisibilityChecker();

    /**
     * Delegates to the deprecated isVisibleCompat, so overriding only that method still changes
     * this result.
     */
    default boolean isVisible(View view, Block adBlock) {
        return isVisibleCompat(view, adBlock);
    }

    @Deprecated
    default boolean isVisibleCompat(View view, Block adBlock) {
        return true;
    }
}
