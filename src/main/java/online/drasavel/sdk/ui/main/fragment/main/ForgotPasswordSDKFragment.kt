/*
 * Runs a forgot-password screen where the user enters an email, taps next, and the fragment builds
 * a signed request and posts it through PostForgotPasswordVM. The observer set up in initAPI turns
 * the view model's response stream into loading, error and success states. After success, the same
 * next button closes the screen. Sending depends on the app config held by the activity's user
 * manager. When that config is missing, the activity fetches it and calls setConfigApp, which
 * starts the send again.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentForgotPasswordSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostForgotPasswordVM
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.makeCallPhone
import online.drasavel.sdk.utils.sendMail
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment registers itself as the click listener for both the back arrow and the next button,
 * so onClick tells them apart by view id.
 */
class ForgotPasswordSDKFragment : BaseFragmentSDK<FragmentForgotPasswordSdkBinding>(), View.OnClickListener {
    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle attached.
         */
        fun newInstance(): ForgotPasswordSDKFragment {
            val fragment = ForgotPasswordSDKFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
    
    /**
     * Set only when the API returns code 0. From then on the next button closes the screen instead
     * of sending another request.
     */
    private var isForgotPassSuccess = false
    
    private val postForgotPasswordVM: PostForgotPasswordVM by viewModel()
    
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentForgotPasswordSdkBinding
        get() = FragmentForgotPasswordSdkBinding::inflate
    
    private fun init() {}
    
    /**
     * initAPI registers the response observer here, so the results of requests started by later
     * clicks are handled.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initTextSupport()
        initEventClick()
        initAPI()
    }
    
    private fun initEventClick() {
        binding.apply {
            ivBackForgotPassword.setOnClickListener(this@ForgotPasswordSDKFragment)
            btnNextForgotPassword.setOnClickListener(this@ForgotPasswordSDKFragment)
        }
    }
    
    /**
     * Formats both contact strings into the template, then finds each with indexOf so a bold,
     * underlined clickable span covers exactly those characters. For example, in "Call 1900 or
     * mail x", "1900" starts at 5 and ends at 9. indexOf finds the first match, so a contact that
     * also appears earlier in the text would put the span there instead.
     */
    private fun initTextSupport() {
        val hotline = getString(R.string.hotline)
        val mail = getString(R.string.mail_support)
        val content = String.format(getString(R.string.content_support), hotline, mail)
        
        val startHotline = content.indexOf(hotline)
        val endHotline = startHotline + hotline.length
        
        val startMail = content.indexOf(mail)
        val endMail = startMail + mail.length
        
        val ssb = SpannableStringBuilder()
        ssb.append(content)
        
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                makeCallPhone(mainSDKActivity, hotline)
            }
            
            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
            
        }, startHotline, endHotline, 0)
        
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                sendMail(mainSDKActivity, mail)
            }
            
            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
            
        }, startMail, endMail, 0)
        binding.tvSupport.text = ssb
        // LinkMovementMethod routes taps on the text view to the spans' onClick handlers. Without
        // it the spans would only be drawn, not clickable.
        binding.tvSupport.movementMethod = LinkMovementMethod.getInstance()
    }
    
    private fun initAPI() {
        // Observes with the fragment as lifecycle owner. On SUCCESS, result code 0 means success,
        // and any other code shows the server message both inline and as a toast. On ERROR, the
        // transport message is shown the same two ways.
        postForgotPasswordVM.response.observe(this) { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    it.getResponse({ result ->
                        if (result.code == 0) {
                            handleForgotPasswordSuccess()
                        } else {
                            binding.tvErrorApi.text = result.message
                            toast(result.message)
                        }
                        
                    }, { hideLoading() })
                    // Runs after getResponse returns, whichever branch ran, so the spinner is
                    // cleared for both success and non-zero codes.
                    hideLoading()
                }
                Status.LOADING -> showLoading()
                Status.ERROR -> {
                    hideLoading()
                    binding.tvErrorApi.text = it.message
                    toast(it.message)
                }
                else -> {}
            }
        }
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackForgotPassword -> mainSDKActivity.closeScreen()
            R.id.btnNextForgotPassword -> {
                // After success, this button acts as back to login. Before success, tapping it
                // with a blank email field does nothing.
                if (isForgotPassSuccess) {
                    mainSDKActivity.closeScreen()
                } else if (binding.edtEmailForgotPassword.text.toString().isNotEmpty()) {
                    hideKeyboard()
                    // The analytics event is logged before the request is attempted, so it fires
                    // even when sending stops for a missing config or no network.
                    mainSDKActivity.analyticsAppManager.setEventClickForgetPass()
                    callAPIForgotPassword()
                }
            }
        }
    }
    
    /**
     * Moves the screen into its finished state by hiding the email field, showing the support
     * text, clearing any earlier API error and relabelling the button.
     */
    private fun handleForgotPasswordSuccess() {
        isForgotPassSuccess = true
        binding.apply {
            tvSupport.visibility = View.VISIBLE
            elEmailForgotPassword.visibility = View.GONE
            tvErrorApi.text = ""
            btnNextForgotPassword.text = getString(R.string.back_to_login)
        }
    }
    
    private fun callAPIForgotPassword() {
        // Does nothing once the fragment is detached and context is null.
        context?.let {
            // Without a loaded config, fetch it first; setConfigApp resumes the request
            mainSDKActivity.userManager.getConfig()?.let { config ->
                if (NetworkUtils.isNetworkConnected(it)) {
                    showLoading()
                    // The nonce is the current time formatted as a number. The same value goes
                    // into both the request and the hash, so both must read this one variable.
                    val nonce = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(it)
                    // The email is read twice: the checkNull form goes into the payload and the
                    // raw text goes into the hash.
                    postForgotPasswordVM.callAPI(
                        DataForgotPasswordPostAPI(
                            SDKManager.versionCodeGame,
                            SDKManager.versionCodeGame,
                            SDKManager.versionNameGame,
                            SDKManager.packageNameGame,
                            "${config.domainApi}/${config.urlLostPassword}",
                            getString(R.string.APP_KEY),
                            deviceId,
                            binding.edtEmailForgotPassword.text.toString().checkNull(),
                            getLocalIpAddress(),
                            "android",
                            nonce,
                            HashUtilsSDK.getHashCodeForgotPassword(it, binding.edtEmailForgotPassword.text.toString(), nonce),
                            SessionManagerSDK.getInstance().sessionDataCPCode
                        )
                    )
                } else {
                    // With a config present but no network, nothing is sent and no config fetch is
                    // started.
                    toast(getString(R.string.not_connect_internet))
                }
            } ?: mainSDKActivity.getConfigApp("type-get-config-forgot-password")
        }
    }
    
    /**
     * Called by the activity after a config fetch. It retries only when the config is non-null and
     * the tag matches the forgot-password tag, so fetches made for other purposes are ignored
     * here.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        if (config != null && typeGetConfig == "type-get-config-forgot-password") {
            callAPIForgotPassword()
        }
    }
    
    /**
     * Hides the keyboard so one opened for the email field does not stay on screen after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }
}
