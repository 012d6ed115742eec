// Stand-in for material's shrunk drop-down end-icon delegate that app.callback.MultiTouchListener
// (kind 2) drives: the click time and checked flag it reads and sets, and the toggle it calls.
package com.google.android.material.textfield;

public class j_2 {
    public long o;
    public boolean m = true;

    public void u() {
    }
}
