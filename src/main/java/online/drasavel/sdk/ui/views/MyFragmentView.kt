/*
 * Wraps a WebView that hosts a web page inside a fragment and reports what happens to a listener.
 * Construction sets up the WebView and installs a client that takes over every link. Links
 * starting with one of two close markers end the flow with a success or error result, and any
 * other link is handed to onLoadFragment. When the page first becomes visible the listener hears
 * onFragmentSetupComplete. Then hideButtonCopy can hide two page buttons and the loading overlay,
 * and loadFragment opens a link either in the WebView or through the activity.
 */
package online.drasavel.sdk.ui.views

import android.graphics.Color
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import java.net.URLDecoder

import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.utils.loadFragment
import online.drasavel.sdk.utils.navigateToUrl

class MyFragmentView(
    private val activity: FragmentActivity?,
    private val webView: WebView,
    private val layoutLoading: View,
    private val listener: EventLoadMyFragment
) {

    interface EventLoadMyFragment {
        fun onLoadFragment(url: String)
        fun onLoadFragmentError()
        fun onFragmentResult(statusSuccess: Boolean, dataResult: String)
        fun onFragmentSetupComplete()
    }

    init {
        initDefaultSettings()
        setupWebViewClient()
    }

    private fun initDefaultSettings() {
        CookieManager.getInstance().acceptCookie()
        webView.setBackgroundColor(Color.TRANSPARENT)

        webView.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            allowFileAccess = true
            allowContentAccess = true
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            databaseEnabled = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
            // Uses any cached copy, even an expired one, before going to the network.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        webView.webChromeClient = WebChromeClient()
    }

    private fun setupWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                try {
                    // A null url goes to onLoadFragmentError instead.
                    url?.let { link ->
                        if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                            Log.d("[SDK_LOG_DEBUG]","onFragmentLoading: $link")
                        }

                        val decodedUrl = URLDecoder.decode(url, "UTF-8")
                        val clearData = decodedUrl
                            .replace("cmn://close_error", "")
                            .replace("cmn://close_success", "")
                            .replace("?m=", "")

                        when {
                            // The prefix is tested on the raw link, while the result data comes
                            // from the decoded one.
                            link.startsWith("cmn://close_error") -> listener.onFragmentResult(false, clearData)
                            link.startsWith("cmn://close_success") -> listener.onFragmentResult(true, clearData)
                            else -> listener.onLoadFragment(link)
                        }
                    } ?: listener.onLoadFragmentError()
                } catch (e: Exception) {
                    Log.e("[SDK_LOG_ERROR]","loadFragment1: ${e.message}")
                    listener.onLoadFragmentError()
                }
                // Always true, so the WebView never follows a link on its own and the listener
                // decides instead.
                return true
            }

            override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
                try {
                    // A listener exception here is reported as a load error instead of escaping
                    // the client.
                    listener.onFragmentSetupComplete()
                } catch (e: Exception) {
                    Log.e("[SDK_LOG_ERROR]","SetUpFragment: ${e.message}")
                    listener.onLoadFragmentError()
                }
            }
        }
    }

    /**
     * Hides the button whose text contains the given label and the element with class
     * cancelBackTrans, then the loading overlay. The scripts' return messages are not read, since
     * no callback is passed.
     */
    fun hideButtonCopy() {
            val jsCodeCopyButton = "(function() {    let buttons = document.getElementsByTagName('button');   for (let i = 0; i < buttons.length; i++) {       if (buttons[i].innerText.includes('Lưu mã QR')) {           buttons[i].style.display = 'none';           return 'Đã ẩn button';       }   }   return 'Không tìm thấy button';})();"
            webView.evaluateJavascript(jsCodeCopyButton, null)

            val jsCodeCancelBack = """
                (function() {
                let el = document.querySelector('.cancelBackTrans');
                if (el) {
                    el.style.display = 'none';
                    return 'Đã ẩn nút Hủy giao dịch';
                }
                return 'Không tìm thấy nút Hủy giao dịch';
            })();
        """.trimIndent()
            webView.evaluateJavascript(jsCodeCancelBack, null)

        layoutLoading.visibility = View.INVISIBLE
    }

    /**
     * Only https links go to the WebView helper; anything else is passed to navigateToUrl, and is
     * dropped when no activity was given. Failures are reported as load errors.
     */
    fun loadFragment(url: String) {
        try {
            if (url.startsWith("https://")) {
                loadFragment(webView, url)
            } else {
                activity?.let { navigateToUrl(it, url) }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]","loadFragment2: ${e.message}")
            listener.onLoadFragmentError()
        }
    }
}
