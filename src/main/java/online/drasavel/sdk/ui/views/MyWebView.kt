/*
 * A WebView preset with JavaScript, a wide viewport and overview mode, whose client is a
 * MyWebViewClient built with an optional listener. The constructors install that client before any
 * listener exists, so setListener replaces it with one built around the new listener.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView

class MyWebView : WebView {

    fun setListener(listener: EventLoadMyWebView?) {
        this.listener = listener
        webViewClient = MyWebViewClient(this.listener)
    }

    interface EventLoadMyWebView {
        fun onLoadFinish()
    }

    private var listener: EventLoadMyWebView? = null

    constructor(context: Context) : super(context) {
        initDefaultSetting()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDefaultSetting()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initDefaultSetting()
    }

    private fun initDefaultSetting() {
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webChromeClient = WebChromeClient()
        webViewClient = MyWebViewClient(listener)
        requestFocus()
        settings.setLightTouchEnabled(true)
        settings.setGeolocationEnabled(true)
        setSoundEffectsEnabled(true)
        // Registered for pages under the name AndroidFunction.
        addJavascriptInterface(
            object : WebAppInterface.Callback {
                override fun heightChange(height: Float) {
                }
            },
            "AndroidFunction"
        )
    }

    fun load(url: String?) {
        // A null url fails here with a NullPointerException, before anything is logged.
        loadUrl(url!!)
        Log.e("MyWebView", url)
    }

    fun loadDataWithBaseUrl(html: String?) {
        // Loads the HTML with an empty base URL and an empty history URL; a null html throws.
        loadDataWithBaseURL("", html!!, "text/html", "utf-8", "")
    }

    /**
     * Relays resize calls from page JavaScript to its Callback with the reported height.
     */
    class WebAppInterface(
        private val callback: Callback
    ) {
        @JavascriptInterface
        fun resize(height: Float) {
            callback.heightChange(height)
        }

        interface Callback {
            fun heightChange(height: Float)
        }
    }
}
