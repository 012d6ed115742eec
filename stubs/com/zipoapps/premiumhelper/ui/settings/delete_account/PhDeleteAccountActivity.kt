// Stand-in for the premium helper SDK's delete-account screen: an activity holding its web view.
package com.zipoapps.premiumhelper.ui.settings.delete_account

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

open class PhDeleteAccountActivity : AppCompatActivity() {
    lateinit var webView: WebView
}
