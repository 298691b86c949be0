/*
 * Shows a full-screen banner in a web view and picks its content from the "keyDataType" extra,
 * using inline data or a link taken from the stored config or user. The banner closes on an error,
 * on empty content, or when the page navigates to a close URL. On close it clears the matching
 * stored data, except when the page itself asked to close, then posts an EventBus event named
 * after the type and finishes. Every other link the page opens is merged and handed off for
 * navigation, and the back button exits only for the VIP banner.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.databinding.ActivityBannerSdkBinding
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.views.CMNWebView
import online.drasavel.sdk.utils.getMergedLink
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.navigateToUrl
import online.drasavel.sdk.utils.toast
import org.greenrobot.eventbus.EventBus

class BannerSDKActivity : BaseActivitySDK<ActivityBannerSdkBinding>() {

    /**
     * Set from the intent extra and read again by clearData, closeBanner and onBackPressed. If it
     * stays empty, closing clears nothing and posts no event.
     */
    private var dataType = ""

    override fun getBindingInflater(): (LayoutInflater) -> ActivityBannerSdkBinding {
        return ActivityBannerSdkBinding::inflate
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        try {
            // Any exception during setup reaches the catch below, which shows error code 1 and
            // closes the banner.
            init()
            initWebView()
            if (intent != null) {
                if (intent.hasExtra("keyDataType")) {
                    // toString turns a null extra into the text "null", which matches no case
                    // below.
                    dataType = intent.getStringExtra("keyDataType").toString()
                    var dataWeb = ""
                    var linkWeb = ""
                    // An unknown type leaves both values empty, so loadBannerView closes the
                    // banner. For example, "VIP_MEMBER_BANNER" fills only linkWeb, so that page is
                    // loaded by URL.
                    when (dataType) {
                        "CONFIG" -> {
                            // A missing config leaves both values empty, with the same result.
                            userManager.getConfig()?.let { config ->
                                dataWeb = config.dataWeb
                                linkWeb = config.linkWeb
                            }
                        }

                        "VIP_MEMBER_BANNER" -> {
                            userManager.getConfig()?.let { config ->
                                linkWeb = config.vipMemberLink
                            }
                        }

                        "LOGIN",
                        "REFRESH_USER",
                        "REGISTER" -> {
                            userManager.getUser()?.let { user ->
                                dataWeb = user.dataWeb
                                linkWeb = user.linkWeb
                            }
                        }
                    }
                    loadBannerView(dataWeb, linkWeb)
                }
            } else {
                // With no intent the type is still empty, so closeBanner only finishes.
                Log.e("[SDK_LOG_ERROR]", "intent null")
                toast(this, getMessage(2))
                closeBanner()
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.toString())
            toast(this, getMessage(1))
            closeBanner()
        }
    }

    /**
     * Builds the toast text as the localized error string followed by a code: 2 for a missing
     * intent, 1 for a setup exception.
     */
    private fun getMessage(type: Int): String {
        return "${getString(R.string.there_was_an_error)}: $type"
    }

    private fun loadBannerView(dataWeb: String, linkWeb: String) {
        try {
            // Inline data wins over the link when both are set.
            if (dataWeb.isNotEmpty()) {
                binding.webView.loadDataWithBaseURL(dataWeb)
            } else if (linkWeb.isNotEmpty()) {
                binding.webView.loadUrl(linkWeb)
            } else {
                Log.e("[SDK_LOG_ERROR]", "Empty Banner Data")
                closeBanner()
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", e.message.toString())
            closeBanner()
        }
    }

    /**
     * Only CONFIG and the three user types clear stored data; VIP_MEMBER_BANNER clears nothing.
     */
    private fun clearData() {
        when (dataType) {
            "CONFIG" -> {
                userManager.clearConfig()
            }

            "LOGIN",
            "REFRESH_USER",
            "REGISTER" -> {
                userManager.clearUser()
            }
        }
    }

    /**
     * Passing false, as the close URL does, keeps the stored config or user data.
     */
    private fun closeBanner(isClearData: Boolean = true) {
        if (isClearData) clearData()
        // Posts an event named after the type for any EventBus subscriber; VIP and unknown types
        // post nothing and just finish.
        when (dataType) {
            "CONFIG" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_CONFIG"))
            }

            "LOGIN" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_LOGIN"))
            }

            "REFRESH_USER" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_REFRESH_USER"))
            }

            "REGISTER" -> {
                EventBus.getDefault().post(EventBusModel("GET_DATA_REGISTER"))
            }
        }
        finish()
    }

    private fun init() {
        analyticsAppManager.setEventShowBanner()
        hideStatusBar()
    }

    private fun initWebView() {
        // A transparent background lets whatever is behind the web view show where the page draws
        // nothing.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setListener(object : CMNWebView.EventLoadCMNWebView {
            override fun onPageStarted() {

            }

            override fun shouldOverrideUrlLoading(url: String?) {
                // Null URLs are ignored.
                if (url != null) {
                    try {
                        // Either close address ends the banner without clearing data; any other
                        // URL goes through getMergedLink and navigateToUrl while the banner stays
                        // open.
                        if (url == "https://apisdk.sdkvendor.example/close" ||
                            url == "sdkvendor://close"
                        ) {
                            closeBanner(false)
                        } else {
                            val mergeLink = getMergedLink(baseContext, url)
                            navigateToUrl(this@BannerSDKActivity, mergeLink)
                            logMsg("mergeLink: $mergeLink")
                        }
                        logMsg("urlOriginal: $url")
                    } catch (e: Exception) {
                        // Failures are only logged, so the banner stays on screen.
                        Log.e("[SDK_LOG_ERROR]", "${e.message} at url: $url")
                    }
                }
            }

            override fun onLoadFinish() {

            }
        })
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("GestureBackNavigation", "MissingSuperCall")
    override fun onBackPressed() {
        // Without a super call, back is swallowed for every other type, so those banners close
        // only through the page or an error.
        if (dataType == "VIP_MEMBER_BANNER") {
            finish()
        }
    }

    companion object {
        fun startBannerSDKActivity(activity: Activity, dataType: String) {
            val intent = Intent(activity, BannerSDKActivity::class.java)
            intent.putExtra("keyDataType", dataType)
            // A banner already on top is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
    }
}
