/*
 * Makes Back step through the web view's history and leave the screen only when there is no
 * earlier page to go back to.
 */
package app.dispatch

import androidx.activity.OnBackPressedCallback

import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity

class DeleteAccountBackCallback(private val activity: PhDeleteAccountActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        } else {
            // The callback disables itself before re-dispatching, so the back press reaches the
            // next callback or the default handling instead of coming back here.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
