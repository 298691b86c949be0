package online.drasavel.sdk.ui.main.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import online.drasavel.sdk.databinding.FragmentEventDetailSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getMergedLink
import online.drasavel.sdk.utils.isPrivateLink
import online.drasavel.sdk.utils.navigateToUrl

class EventDetailSDKFragment : BaseFragmentSDK<FragmentEventDetailSdkBinding>() {

    private var url = ""

    companion object {
        fun newInstance(url: String) =
            EventDetailSDKFragment().apply {
                arguments = Bundle().apply {
                    putString("keyUrl", url)
                }
            }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEventDetailSdkBinding
        get() = FragmentEventDetailSdkBinding::inflate

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initListenerView()
        initWebView()
    }

    private fun init() {
        url = arguments?.getString("keyUrl").checkNull()
        // An empty URL skips both the analytics event and the load, leaving the WebView blank.
        if (url.isEmpty()) return

        mainSDKActivity.analyticsAppManager.setEventShowEventDetail()
        binding.webView.loadUrl(url)
    }

    private fun initListenerView() {
        binding.imgClose.setOnClickListener {
            mainSDKActivity.closeScreen()
        }
    }

    private fun initWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setListener(object : CMNWebView.EventLoadCMNWebView {
            override fun onPageStarted() {
            }

            override fun shouldOverrideUrlLoading(url: String?) {
                if (url != null)
                    try {
                        // Only an exact match of the close string closes the screen; any other
                        // URL, even one that merely starts with it, is routed as a link.
                        when (url) {
                            "cmn://close" -> {
                                mainSDKActivity.closeScreen()
                            }

                            else -> {
                                onClickOnWebView(url)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("[SDK_LOG_ERROR]", "shouldOverrideUrlLoading: ${e.message}")
                    }
            }

            override fun onLoadFinish() {
            }
        })
    }

    /**
     * Without a user the tap is ignored; there is no phone or email handling or scheme repair
     * here, unlike the tab screen.
     */
    private fun onClickOnWebView(url: String) {
        try {
            val user = mainSDKActivity.userManager.getUser()
            if (user != null) {
                if (url.isPrivateLink()) {
                    // The activity serves as the context for building the merged link.
                    val mergedLink = getMergedLink(mainSDKActivity, url, user.accessToken)
                    mainSDKActivity.openScreen("keyScreenEventDetail", mergedLink)
                } else {
                    navigateToUrl(this, url)
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "${e.message}, url: $url")
        }
    }
}
