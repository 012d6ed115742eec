/*
 * Shows a short toast with the given text over an activity.
 */
package helpers

import android.app.Activity
import android.widget.Toast

object MessageHelper {
    /** Shows [message] briefly. */
    fun show(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
