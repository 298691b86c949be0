/*
 * Keeps the default WebViewClient navigation and adds only a page-finished callback to the
 * optional listener, after the base handling runs.
 */
package online.drasavel.sdk.ui.views

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads links inside the web view and tells the listener when a page has finished.
 */
class MyWebViewClient(private val listener: MyWebView.EventLoadMyWebView?) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        listener?.onLoadFinish()
    }
}
