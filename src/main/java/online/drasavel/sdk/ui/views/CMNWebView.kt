/*
 * Provides a WebView preset for showing HTML strings, with JavaScript enabled, cookies accepted
 * and a transparent background, whose page events go to an optional EventLoadCMNWebView through a
 * CMNWebViewClient.
 */
package online.drasavel.sdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import online.drasavel.sdk.utils.stringToHtml

class CMNWebView : WebView {

    /**
     * The context must be non-null, because each constructor force-unwraps it before calling the
     * WebView constructor.
     */
    constructor(context: Context?) : super(context!!) {
        initDefaultSetting()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context!!, attrs) {
        initDefaultSetting()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr) {
        initDefaultSetting()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initDefaultSetting() {
        CookieManager.getInstance().setAcceptCookie(true)

        setBackgroundColor(Color.TRANSPARENT)

        this.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            allowFileAccess = false
            allowContentAccess = true
            defaultTextEncodingName = "utf-8"
        }
        this.webChromeClient = WebChromeClient()
        // The listener is still null while the constructors run, so this client starts without one
        // until setListener replaces it.
        this.webViewClient = CMNWebViewClient(listener)
    }

    private var listener: EventLoadCMNWebView? = null
    fun setListener(listener: EventLoadCMNWebView?) {
        this.listener = listener
        // A new client is built because the existing one keeps the listener it was created with.
        webViewClient = CMNWebViewClient(listener)
    }

    /**
     * Converts the string through stringToHtml and loads the result as UTF-8 text/html, with empty
     * base and history URLs.
     */
    fun loadDataWithBaseURL(data: String) {
        this.loadDataWithBaseURL(
            "",
            stringToHtml(data).toString(),
            "text/html",
            "utf-8",
            ""
        )
    }

    interface EventLoadCMNWebView {
        fun shouldOverrideUrlLoading(url: String?)
        fun onPageStarted()
        fun onLoadFinish()
    }
}
