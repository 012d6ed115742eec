package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

object FeedbackHelper {
    /** Lets the user pick a mail app to write a message with [subject]. */
    fun sendEmail(activity: Activity, subject: String) {
        // SENDTO with a bare mailto: offers mail apps only and sets no recipient.
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        activity.startActivity(Intent.createChooser(email, subject))
    }
}
