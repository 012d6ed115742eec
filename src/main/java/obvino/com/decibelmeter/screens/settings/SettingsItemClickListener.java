/*
 * Hooks into a RecyclerView as an item touch listener. Each touch over a row goes through a
 * GestureDetector, and a completed single tap hands the callback that row and its adapter
 * position.
 */
package obvino.com.decibelmeter.screens.settings;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a row of the list with the row's position; the touch itself goes on to
 * the list.
 */
public class SettingsItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public SettingsItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector return true on the up event that
        // ends a plain tap, which tells a tap apart from a scroll or a long press.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, the detector only sees events that land over a row.
        if (row != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(row, recyclerView.getChildAdapterPosition(row));
        }
        // Returning false leaves every touch to the list and its rows, so this class's
        // onTouchEvent is not called.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
