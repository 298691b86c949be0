/*
 * Forwards web view navigation and page events to an optional listener, after the base class's
 * handling for the page events.
 */
package online.drasavel.sdk.ui.views

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands every link the page opens to the listener, which decides where it goes; with no listener
 * the web view loads it itself. Page start and finish are passed on.
 */
class CMNWebViewClient(private val listener: CMNWebView.EventLoadCMNWebView?) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning false lets the web view load the link itself.
        if (listener == null) return false
        listener.shouldOverrideUrlLoading(url)
        // True stops the web view from loading, so the listener has to load or open the link if it
        // should appear.
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        listener?.onLoadFinish()
    }
}
