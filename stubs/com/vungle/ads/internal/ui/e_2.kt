// Stand-in for a closed Vungle ads SDK web view helper that app.callback.IndexedRunnable names: a no-op.
package com.vungle.ads.internal.ui

import android.webkit.WebView

class e_2 {
    companion object { fun b(target: e_2, webView: WebView) {} }
}
