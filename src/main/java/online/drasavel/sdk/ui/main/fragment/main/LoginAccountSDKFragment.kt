/*
 * Runs the account login screen. It checks the username and password, builds a hashed login
 * request and sends it through PostLoginVM, then reacts to the result that the view model
 * publishes. If no config is loaded yet, a login attempt first asks the host activity for one, and
 * setConfigApp calls the login again once it arrives. Failed attempts are counted in the user
 * store, and from the fifth failure in a row a captcha must pass before the next request. Every
 * successful path ends in onLoginSuccess: directly, after a popup, or through a GET_DATA_LOGIN
 * event bus message.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentLoginAccountSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostLoginVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getHashKey
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosted by mainSDKActivity, which supplies the config, user storage, analytics and screen
 * navigation. The fragment itself is the click listener for its four buttons.
 */
class LoginAccountSDKFragment : BaseFragmentSDK<FragmentLoginAccountSdkBinding>(), View.OnClickListener {

    companion object {
        fun newInstance(): LoginAccountSDKFragment {
            val fragment = LoginAccountSDKFragment()
            // Arguments are an empty Bundle; no other method here reads them.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginAccountSdkBinding
        get() = FragmentLoginAccountSdkBinding::inflate

    /**
     * The view model is injected lazily by Koin, and its response LiveData is observed in initAPI.
     */
    private val postLoginVM: PostLoginVM by viewModel()
    /**
     * Set only by the ERROR branch of the response observer. While it is true, callAPILoginAccount
     * refuses to send until captchaView.checkCaptcha passes.
     */
    private var isNeedInputCaptcha: Boolean = false
    /**
     * True when the login response carries web content; in that case the banner screen opens
     * instead of onLoginSuccess.
     */
    private var showWebView: Boolean = false
    /**
     * Holds the collector for the two-button long press, so onDestroy can cancel it.
     */
    private var jobDebugLog: Job? = null
    /**
     * Main-looper handler passed to every popup; onDestroy clears its pending callbacks so none
     * run after the fragment is gone.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Receives events only between onStart and onDestroy; it runs on the main thread because
     * setDataLogin touches views and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusModel) {
        if (event.typeEvent == "GET_DATA_LOGIN") {
            setDataLogin()
        }
    }

    /**
     * The response observer is attached before setConfigApp runs. The "type-get-config-init" type
     * only stores the config and enables the button; it never starts a login.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initEventClick()
        initAPI()
        mainSDKActivity.config?.let { config ->
            setConfigApp(config, "type-get-config-init")
        }
        getHashKey(mainSDKActivity.baseContext)
    }

    private fun initEventClick() {
        binding.btnBackLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    private fun init() {
        // The login button stays disabled until a config exists; setConfigApp enables it later.
        setEnableButtonAction(mainSDKActivity.config != null)
        mainSDKActivity.analyticsAppManager.setEventShowLoginWithKulAccount()
        // isNeedInputCaptcha always starts false here, so the captcha stays hidden even if the
        // stored fail count is already high, until the next failed response.
        resetCaptcha()
        // Prefills the username saved by the last successful login.
        binding.etUserName.setText(mainSDKActivity.userManager.getUserNameLoginLast())
        context?.let { context ->
            handleHideShowPassword(context, binding.elPassword, binding.etPassword)
        }
        // Each flag is true for 600 ms after a long press on its button.
        val stateLeft = MutableStateFlow(false)
        val stateRight = MutableStateFlow(false)

        // Long-pressing both buttons within a short window opens the debug log
        binding.btnRegister.setOnLongClickListener {
            stateLeft.value = true
            // Each press starts a new coroutine, outside any lifecycle scope, that lowers the flag
            // after 600 ms.
            CoroutineScope(Dispatchers.Main).launch {
                delay(600)
                stateLeft.value = false
            }
            // Returning true consumes the long press, so releasing the button does not also
            // trigger its normal click.
            true
        }
        binding.btnLogin.setOnLongClickListener {
            stateRight.value = true
            CoroutineScope(Dispatchers.Main).launch {
                delay(600)
                stateRight.value = false
            }
            true
        }
        // combine emits whenever either flag changes, and filter passes only the case where both
        // are true. Example: register pressed at 0 ms and login at 400 ms leaves both true until
        // 600 ms, so the debug log opens once. MutableStateFlow skips setting a flag to a value it
        // already has, so re-pressing during the overlap does not open it again.
        jobDebugLog = CoroutineScope(Dispatchers.Main).launch {
            stateRight.combine(stateLeft) { right, left ->
                right && left
            }.filter { it }.collect {
                SDKManager.debugLog(mainSDKActivity)
            }
        }
    }


    private fun initAPI() {
        // Observed with the fragment as lifecycle owner, so responses are delivered only while the
        // fragment is at least started.
        postLoginVM.response.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> {
                    // LOADING locks the button and shows loading; handleResultLogin undoes both
                    // for SUCCESS and ERROR.
                    setEnableButtonAction(false)
                    showLoading()
                }

                Status.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventLoginSuccess(
                        getString(
                            R.string.account3
                        )
                    )
                    // The failure lambda is empty because handleResultLogin checks the same
                    // response again and shows the error toast.
                    response.getResponse({ data ->
                        mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                        // A successful login resets the fail counter to zero, so the next failures
                        // start the captcha count over.
                        mainSDKActivity.userManager.storeLoginFailStatus(0)
                        mainSDKActivity.userManager.storeUser(data.data)
                        mainSDKActivity.userManager.storeUserNameLoginLast(data.data.userName)
                    }, {})
                    handleResultLogin(true, response)
                }

                Status.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventLoginFailed(
                        response.message.checkNull(),
                        getString(R.string.account3)
                    )

                    // Example: four earlier failures are stored, so this one makes 5, which turns
                    // the captcha on and generates a new code. The counter is persisted and drops
                    // only on success.
                    val loginFailStatus = mainSDKActivity.userManager.getLoginFailStatus() + 1
                    mainSDKActivity.userManager.storeLoginFailStatus(loginFailStatus)
                    if (loginFailStatus >= 5) {
                        isNeedInputCaptcha = true
                        resetCaptcha()
                    } else {
                        // Below five the flag is cleared, but the captcha view's visibility is
                        // left as it is.
                        isNeedInputCaptcha = false
                    }
                    handleResultLogin(false, response)
                }

                else -> {}
            }
        }
    }

    /**
     * Always restores the button and hides loading first. For a success, it then chooses between
     * the banner screen, a confirmation popup or an immediate onLoginSuccess.
     */
    private fun handleResultLogin(
        isSuccess: Boolean,
        response: Resource<ServiceResponse<UserModel>>
    ) {
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            response.getResponse(
                { data ->
                    mainSDKActivity.userManager.storeUser(data.data)
                    // Web content is present when either dataWeb or linkWeb is non-empty. That
                    // path opens BannerSDKActivity with "LOGIN" and does not call onLoginSuccess
                    // here; setDataLogin, triggered by the GET_DATA_LOGIN event, is the route that
                    // calls it from the stored user.
                    showWebView = data.data.dataWeb.isNotEmpty() || data.data.linkWeb.isNotEmpty()
                    if (showWebView) {
                        BannerSDKActivity.startBannerSDKActivity(
                            mainSDKActivity,
                            "LOGIN"
                        )
                    } else {
                        // With the popup enabled, onLoginSuccess waits until the user presses the
                        // popup button.
                        if (SDKManager.isShowPopupLoginSuccess) {
                            activity?.let { activity ->
                                activity.showPopupMessage(
                                    handler = handler,
                                    title = getString(R.string.notification),
                                    content = getString(R.string.login_success),
                                    titleButton = true,
                                    onClick = {
                                        onLoginSuccess((data.data))
                                    })
                            }
                        } else {
                            onLoginSuccess((data.data))
                        }
                    }
                },
                {
                    toast(getString(R.string.there_was_an_error))
                }
            )
        } else {
            toast(response.message.checkNull())
        }

    }

    /**
     * Three outcomes exclude each other: finish a payment token refresh, finish an event token
     * refresh, or complete a normal login. Only the normal login notifies authCallback.
     */
    fun onLoginSuccess(data: UserModel) {
        if (mainSDKActivity.getIsRefreshUserPayment()) {
            mainSDKActivity.setResultRefreshAccessTokenPayment()
        } else if (mainSDKActivity.getIsRefreshUserEvent()) {
            mainSDKActivity.setResultRefreshAccessTokenEvent()
        } else {
            SDKManager.authCallback?.onLoginSuccess(data)
            toast(getString(R.string.well_come) + " " + data.userName)
            // checkVerify returns a pair. When phone verification applies, a timeRepeat of 0 opens
            // the verify screen inside this activity; any other value is passed to the callback
            // and the activity closes.
            val (isVerifyPhone, timeRepeat) = SDKManager.checkVerify(data)
            if (isVerifyPhone) {
                // Relies on verifyPhoneData being present whenever checkVerify reports
                // isVerifyPhone.
                mainSDKActivity.analyticsAppManager.setEventVerifyPhone(
                    data.verifyPhoneData!!.isVerify,
                    timeRepeat
                )
                if (timeRepeat == 0) {
                    mainSDKActivity.hideShowScreen(false)
                    mainSDKActivity.openScreen("keyScreenVerifyPhone")
                } else {
                    SDKManager.authCallback?.onVerifyPhone(timeRepeat)
                    mainSDKActivity.finish()
                }
            } else {
                mainSDKActivity.finish()
            }
        }
    }

    /**
     * isLoadConfig marks the retry made by setConfigApp after a config fetch. The first call
     * without a config requests one; if the retry still finds no config, it shows an error toast
     * instead of fetching again.
     */
    private fun callAPILoginAccount(isLoadConfig: Boolean = false) {
        context?.let { context ->
            mainSDKActivity.config?.let { config ->
                if (NetworkUtils.isNetworkConnected(context)) {
                    // return@let leaves the config block, so a wrong captcha sends nothing and
                    // shows a new code.
                    if (isNeedInputCaptcha) {
                        if (!binding.captchaView.checkCaptcha()){
                            toast(getString(R.string.captcha_fail))
                            binding.captchaView.generateCode()
                            return@let
                        }
                    }
                    // The same timestamp goes into both the request body and getHashCodeLogin, so
                    // the two values match.
                    val timeNow = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    // Only the MD5 hash of the password is placed in the request; the plain text
                    // stays in the field.
                    val passwordHash =
                        HashUtilsSDK.hashCodeMD5(binding.etPassword.text.toString())
                            .checkNull()
                    val deviceId = getMyDeviceId(context)
                    val versionCode = SDKManager.versionCodeGame
                    val versionCodeGame = SDKManager.versionCodeGame
                    val versionNameGame =
                        SDKManager.versionNameGame
                    val packageNameGame = SDKManager.packageNameGame
                    val urlAPI = config.domainApi + "/" + config.urlLogin
                    val appKey = getString(R.string.APP_KEY)
                    val userName = binding.etUserName.text.toString().checkNull()
                    val ipAddress = getLocalIpAddress()
                    // The hash covers the raw username text, the password hash and the timestamp.
                    val hashCode = HashUtilsSDK.getHashCodeLogin(
                        context,
                        binding.etUserName.text.toString(),
                        passwordHash,
                        timeNow
                    )
                    val cpcode = SessionManagerSDK.getInstance().sessionDataCPCode
                    // Arguments are positional, so their order must match the DataLoginPostAPI
                    // constructor.
                    val dataLogin = DataLoginPostAPI(
                        versionCode,
                        versionCodeGame,
                        versionNameGame,
                        packageNameGame,
                        urlAPI,
                        appKey,
                        deviceId,
                        userName,
                        passwordHash,
                        ipAddress,
                        "android",
                        timeNow,
                        hashCode,
                        cpcode
                    )
                    postLoginVM.callAPI(dataLogin)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } ?: kotlin.run {
                // Reached when mainSDKActivity has no config.
                if (!isLoadConfig) {
                    mainSDKActivity.getConfigApp("type-get-config-login-sdk")
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    /**
     * Uses the user stored on login success, not a response object, so it works after the banner
     * screen. If no user is stored, only an error toast is shown.
     */
    private fun setDataLogin() {
        mainSDKActivity.userManager.getUser()?.let { user ->
            if (SDKManager.isShowPopupLoginSuccess) {
                activity?.let { activity ->
                    activity.showPopupMessage(
                        handler = handler,
                        title = getString(R.string.notification),
                        content = getString(R.string.login_success),
                        titleButton = true,
                        onClick = {
                            onLoginSuccess((user))
                        })
                }
            } else {
                onLoginSuccess(user)
            }
        } ?: kotlin.run {
            toast(getString(R.string.there_was_an_error))
        }
    }

    /**
     * A fresh code is generated every time the captcha is shown.
     */
    private fun resetCaptcha() {
        binding.captchaView.visibility = if (isNeedInputCaptcha) {
            binding.captchaView.generateCode()
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Checks run in order, and the first one that fails shows its message and stops. Example:
     * username "abc" passes the empty check, fails the length check (3 < 6) and returns before the
     * password is examined. A passing check hides its message left by an earlier attempt.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding.etUserName.text)) {
            binding.tvUserNameFail.text = getString(R.string.please_enter_your_account_name)
            binding.tvUserNameFail.visibility = View.VISIBLE
            return false
        } else {
            binding.tvUserNameFail.visibility = View.INVISIBLE
        }
        if (TextUtils.isEmpty(binding.etPassword.text)) {
            binding.tvPasswordFail.visibility = View.VISIBLE
            binding.tvPasswordFail.text = getString(R.string.please_enter_password)
            return false
        } else {
            binding.tvPasswordFail.visibility = View.INVISIBLE
        }
        if ((binding.etUserName.text?.length ?: 0) < 6) {
            binding.tvUserNameFail.text =
                getString(R.string.account_name_must_be_more_than_6_characters)
            binding.tvUserNameFail.visibility = View.VISIBLE
            return false
        } else {
            binding.tvUserNameFail.visibility = View.INVISIBLE
        }
        if ((binding.etPassword.text?.length ?: 0) < 6) {
            binding.tvPasswordFail.visibility = View.VISIBLE
            binding.tvPasswordFail.text =
                getString(R.string.password_must_be_more_than_6_characters)
            return false
        } else {
            binding.tvPasswordFail.visibility = View.INVISIBLE
        }
        return true
    }


    private fun setEnableButtonAction(isEnable: Boolean) {
        // Any exception from touching the button is logged and swallowed rather than rethrown.
        try {
            binding.btnLogin.isEnabled = isEnable
        } catch (e: Exception) {
            Log.d(
                "LoginAccountSDKFragment",
                e.message.checkNull()
            )
        }
    }

    /**
     * Always enables the button, even for a null config. A non-null config is stored, and only the
     * "type-get-config-login-sdk" type starts the login retry with isLoadConfig set.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        setEnableButtonAction(true)
        if (config != null) {
            mainSDKActivity.userManager.storeConfig(config)
            if (typeGetConfig == "type-get-config-login-sdk") {
                callAPILoginAccount(true)
            }
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by view id for the four buttons registered in initEventClick.
        when (v?.id) {
            R.id.btnBackLogin -> {
                mainSDKActivity.closeScreen()
            }

            R.id.tvForgotPassword -> {
                hideKeyboard()
                mainSDKActivity.openScreen("keyScreenForgotPassword")
            }

            R.id.btnRegister -> {
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickRegister()
                mainSDKActivity.openScreen("keyScreenRegister")
            }

            R.id.btnLogin -> {
                // Nothing, not even hiding the keyboard or the analytics event, happens unless
                // validate passes.
                if (validate()) {
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickLoginAccount()
                    callAPILoginAccount()
                }
            }

            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible, so the check prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering here rather than in onStop keeps events flowing while the fragment is stopped.
     * The handler is cleared so that pending popup callbacks cannot call onLoginSuccess after
     * destroy.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        hideKeyboard()
        jobDebugLog?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
