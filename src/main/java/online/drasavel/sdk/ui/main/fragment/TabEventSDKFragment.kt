/*
 * Shows a tab's web page and decides where each intercepted link from it opens. initValue first
 * calls init, which reads the URL and browser mode from the arguments and loads the page with the
 * user's access token merged in, and only then attaches the WebView listener. Each intercepted URL
 * goes through onClickOnWebView, which sends it to an external handler, to the event detail
 * screen, or back into the same WebView. tabIsReady is reset by init and set when a page starts,
 * and it gates the external branch.
 */
package online.drasavel.sdk.ui.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import online.drasavel.sdk.databinding.FragmentTabEventSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getMergedLink
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.isTelURLOrEmailURL
import online.drasavel.sdk.utils.isPrivateLink
import online.drasavel.sdk.utils.cleanUrl
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.isTelURL
import online.drasavel.sdk.utils.cleanPhoneUrl

class TabEventSDKFragment : BaseFragmentSDK<FragmentTabEventSdkBinding>() {
    private var urlTab = ""
    /**
     * Browser mode read from the arguments and compared with the constants below; the value "2" is
     * never compared by name, so it routes like any value other than "1".
     */
    private var setBrowser = "0"
    /**
     * Stays false until the WebView reports a page start; while false, ordinary links that are not
     * sent to event detail load inside this WebView instead of externally.
     */
    private var tabIsReady = false
    private val browserDefault = "0"
    private val browserPrivate = "1"
    private val browserPublic = "2"

    companion object {
        fun newInstance(
            link: String,
            setBrowser: String,
        ) = TabEventSDKFragment().apply {
            arguments = Bundle().apply {
                putString("keyUrl", link)
                putString("keySetBrowser", setBrowser)
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTabEventSdkBinding
        get() = FragmentTabEventSdkBinding::inflate

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initWebView()
    }

    fun init() {
        urlTab = arguments?.getString("keyUrl").checkNull()
        setBrowser = arguments?.getString("keySetBrowser").checkNull()
        tabIsReady = false

        // Without a user, or once the fragment is detached from its context, nothing is loaded and
        // the WebView stays empty.
        val user = mainSDKActivity.userManager.getUser()
        val context = context
        if (context != null && user != null) {
            val mergedLink = getMergedLink(context, urlTab, user.accessToken)
            binding.webView.loadUrl(mergedLink)
        }
    }

    private fun initWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setListener(object : CMNWebView.EventLoadCMNWebView {
            override fun onPageStarted() {
                tabIsReady = true
            }

            override fun shouldOverrideUrlLoading(url: String?) {
                if (url != null) {
                    try {
                        val fixedUrl = url.replace("https//", "https://")
                        onClickOnWebView(fixedUrl)
                        logMsg("fixedUrl: $fixedUrl")
                    } catch (e: Exception) {
                        Log.e("[SDK_LOG_ERROR]", "${e.message} at url: $url")
                    }
                }
            }

            override fun onLoadFinish() {
            }
        })
    }

    /**
     * Routing example: in mode "0" a private link opens event detail with the merged link; in mode
     * "2", once a page has started, any link opens externally; in mode "1" everything except phone
     * and email links loads in the WebView.
     */
    private fun onClickOnWebView(url: String) {
        try {
            val user = mainSDKActivity.userManager.getUser()
            val context = context
            if (context != null && user != null) {
                // Only private links get the access token merged in; other URLs pass through
                // unchanged.
                val mergedLink =
                    if (url.isPrivateLink())
                        getMergedLink(context, url, user.accessToken)
                    else
                        url
                // Phone and email links skip the mode check and go to openLinkInBrowser after
                // cleanUrl.
                if (isTelURLOrEmailURL(url)) {
                    val newUrl = cleanUrl(url)
                    openLinkInBrowser(newUrl)
                } else {
                    if (setBrowser == browserDefault && url.isPrivateLink())
                        openLinkInEventDetail(mergedLink)
                    else if (setBrowser != browserPrivate && tabIsReady)
                        openLinkInBrowser(mergedLink)
                    else
                        openLinkInApp(mergedLink)
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "onClickOnWebView: ${e.message}")
        }
    }

    private fun openLinkInApp(url: String) {
        try {
            binding.webView.loadUrl(url)
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "openLinkInApp: ${e.message}")
        }
    }

    private fun openLinkInBrowser(url: String) {
        val callLink =
            if (url.isTelURL())
                // Phone URLs are passed through cleanPhoneUrl before navigateToUrl hands them off.
                url.cleanPhoneUrl()
            else
                url
        navigateToUrl(this, callLink)
    }

    private fun openLinkInEventDetail(url: String) {
        mainSDKActivity.apply {
            // Records the detail-click analytics event before asking the activity to open the
            // event detail screen with this URL.
            analyticsAppManager.setEventClickEventDetail()
            openScreen("keyScreenEventDetail", url)
        }
    }
}
