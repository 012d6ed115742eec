/*
 * Routes touch events to one of three targets, chosen by kind. Kind 0 consumes every touch and
 * kind 1 consumes only touches outside the popup. The remaining kind times taps on ACTION_UP and
 * always returns false, so the view still handles the event itself.
 */
package app.callback

import popup.ManagedPopupWindow

import android.view.MotionEvent
import android.view.View

import obvino.com.decibelmeter.screens.main.modules.GaugeFragment

class MultiTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // A touch on the peak reading resets the peak and restarts the timeline from now.
                (target as GaugeFragment).soundMeter.resetMaxdB()
                return true
            }
            1 -> {
                target as ManagedPopupWindow
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    target.dismiss()
                    return true
                }
                return false
            }
            else -> {
                target as com.google.android.material.textfield.j_2
                if (event.action == MotionEvent.ACTION_UP) {
                    val duration = System.currentTimeMillis() - target.o
                    // A release 0 to 300 ms after the time stored in o keeps m true for the call
                    // to u(). A longer gap, or a clock that went backwards, clears m first. Either
                    // way, m is set back to true and o restarts from now after u().
                    val isVerifiedClick = duration in 0..300
                    if (!isVerifiedClick) {
                        target.m = false
                    }
                    target.u()
                    target.m = true
                    target.o = System.currentTimeMillis()
                }
                return false
            }
        }
    }
}
