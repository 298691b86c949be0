/*
 * Runs the SDK login screen, which offers account login, device-based "play now", Facebook and
 * Google sign-in, and refreshes a saved session when the screen opens. Button clicks and the
 * provider callbacks call a method that builds a signed request and passes it to one of four view
 * models. The fragment observes each view model's `response` and turns the result into stored user
 * data. That result then leads to a banner activity, the sync-account or verify-phone screen, or
 * `onLoginSuccess`, which notifies the host and usually finishes the activity. When config is
 * missing, the request methods ask the activity for config with a type string, and `setConfigApp`
 * uses that same string to pick which request to retry. EventBus events received between `onStart`
 * and `onDestroy` resume the flow from the stored user.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.LoginFbGoogleManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentLoginSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.view_model.user.PostLoginFacebookVM
import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getHashKey
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click listener, so the single `onClick` below handles all four buttons
 * registered in `initEventClick` by switching on the view id.
 */
class LoginSDKFragment : BaseFragmentSDK<FragmentLoginSdkBinding>(), View.OnClickListener {
    companion object {
        /**
         * Builds the fragment with an empty argument bundle. None of the code shown here reads any
         * arguments.
         */
        fun newInstance(): LoginSDKFragment {
            val fragment = LoginSDKFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Koin's `viewModel` delegate resolves each view model lazily, scoped to this fragment. Each
     * one's `response` is observed in `initAPI`, and its `callAPI` is started by the matching
     * request method below.
     */
    private val postLoginQuickDeviceVM: PostLoginQuickDeviceVM by viewModel()
    private val postLoginFacebookVM: PostLoginFacebookVM by viewModel()
    private val postLoginGoogleVM: PostLoginGoogleVM by viewModel()
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()
    /**
     * Assigned in `initLoginManager` during `initValue`. `onClick` and `handleResult` read it, so
     * if either runs before `initValue`, Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var loginFbGoogleManager: LoginFbGoogleManagerSDK
    /**
     * Keeps the last successful provider result. This lets `callAPILoginFacebook` or
     * `callAPILoginGoogle` run again from `setConfigApp` after config arrives, without repeating
     * the provider sign-in.
     */
    private var loginFaceBookResult: LoginResult? = null
    private var loginGoogleResult: GoogleSignInAccount? = null
    /**
     * Bound to the main looper and passed to every `showPopupMessage` call. `onDestroy` clears
     * everything queued on it.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    var debugTapCount: Int = 0

    private var jobDebugLog: Job? = null
    /**
     * Set from the user's `dataWeb` and `linkWeb` strings just before it is checked, in both
     * result handlers.
     */
    private var showWebView = false

    /**
     * Hands the base class the generated binding's `inflate`, which the base fragment uses to
     * create `binding`.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginSdkBinding
        get() = FragmentLoginSdkBinding::inflate

    /**
     * Order matters. `init` disables the buttons when there is no config yet. The login manager
     * exists before click listeners can reach it. The observers in `initAPI` are attached before
     * `setConfigApp` can start the refresh request.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initLoginManager()
        initEventClick()
        initAPI()

        // With config already loaded, the "type-get-config-init" branch of `setConfigApp` starts
        // the saved-session refresh. Without config, the buttons stay disabled until
        // `setConfigApp` is called again from outside.
        mainSDKActivity.config?.also {
            // callApi init
            setConfigApp(it, "type-get-config-init")
        }


        mainSDKActivity.baseContext.getHashKey()

    }

    private fun initEventClick() {
        binding.apply {
            btnAccount.setOnClickListener(this@LoginSDKFragment)
            btnPlayNow.setOnClickListener(this@LoginSDKFragment)
            btnLoginFacebook.setOnClickListener(this@LoginSDKFragment)
            btnLoginGoogle.setOnClickListener(this@LoginSDKFragment)
        }
    }

    private fun init() {
        // Every button stays disabled until config exists, because each request method needs
        // `config.domainApi` and the endpoint paths.
        setEnableButtonAction(mainSDKActivity.config != null)
        mainSDKActivity.analyticsAppManager.setEventShowLogin()

        //hidden view, clicking it more than 5 times shows the debug log
        binding.tvSDKVer.setOnClickListener {
            // Pre-increment means the debug log first opens on the sixth tap (debugTapCount becomes
            // 6, which is > 5). The counter is never reset, so every later tap opens it again.
            if (++debugTapCount > 5) {
                SDKManager.debugLog(mainSDKActivity)
            }
        }
        binding.tvSDKVer.text = "1.0.3"

        val waitForInternetObservable = MutableStateFlow(false)
        val waitForOrientationLockedObservable = MutableStateFlow(false)

        // The job is kept so that `onDestroy` can cancel this coroutine, which runs on the main
        // dispatcher outside the fragment's lifecycle scope.
        jobDebugLog = CoroutineScope(Dispatchers.Main).launch {
            // waits until both flags are set
            combine(waitForInternetObservable, waitForOrientationLockedObservable) { internet, orientationLocked ->
                internet && orientationLocked
            }.first { it }
        }
    }

    /**
     * Shared by the failure and cancel callbacks. It re-enables the buttons that `onClick`
     * disabled before starting the provider flow. It also signs out of both the provider and the
     * SDK user session, so no half-finished login remains.
     */
    private fun loginManagerFailed() {
        setEnableButtonAction(true)
        loginFbGoogleManager.logout()
        mainSDKActivity.userManager.logout()
    }

    //login with FB or Google
    private fun initLoginManager() {
        // The success callbacks re-enable the buttons and store the provider result before calling
        // the backend. A null result only shows a toast and does not log out, unlike the failure
        // and cancel callbacks.
        loginFbGoogleManager = LoginFbGoogleManagerSDK(
                mainSDKActivity,
                object : LoginFbGoogleManagerSDK.CallBackLogin {
                    // A non-null account is stored in `loginGoogleResult` first, because
                    // `callAPILoginGoogle` reads the field rather than a parameter.
                    override fun onLoginGoogleSuccess(account: GoogleSignInAccount?) {
                        setEnableButtonAction(true)

                        if (account != null) {
                            loginGoogleResult = account
                            callAPILoginGoogle()
                        } else {
                            toast(getString(R.string.login_google_failed))
                        }

                    }

                    override fun onLoginGoogleFailed() {
                        loginManagerFailed()
                        toast(getString(R.string.login_google_failed))
                    }

                    // Stores the Facebook result in the field that `callAPILoginFacebook` reads,
                    // then starts the backend login.
                    override fun onLoginFacebookSuccess(loginResult: LoginResult?) {
                        setEnableButtonAction(true)

                        if (loginResult != null) {
                            loginFaceBookResult = loginResult
                            callAPILoginFacebook()
                        } else {
                            toast(getString(R.string.login_facebook_failed))
                        }


                    }

                    // One cancel callback serves both providers, so the toast is the generic
                    // "cancelled" text rather than a provider-specific one.
                    override fun onCancel() {
                        loginManagerFailed()
                        toast(getString(R.string.login_cancelled))
                    }

                    // The failure is logged to analytics with the exception message, or with
                    // "null" when there is no exception, since it is built by string
                    // concatenation.
                    override fun onLoginFacebookFailed(exception: FacebookException?) {
                        loginManagerFailed()
                        toast(exception?.message.checkNull())
                        val analyticsAppManager = mainSDKActivity.analyticsAppManager
                        analyticsAppManager.setEventLoginFailed(
                            "Facebook signInResult:failed message=" + exception?.message,
                            getString(R.string.facebook)
                        )
                    }


                })

    }

    /**
     * All four observers follow one pattern, with `this` as the lifecycle owner. LOADING disables
     * the buttons and shows loading. ERROR records tracking events, then calls
     * `handleResultLogin(false, …)`, which hides loading, re-enables the buttons and shows the
     * server message. SUCCESS records events and hands off to a result handler.
     */
    private fun initAPI() {
        //REFRESH_USER
        postGetUserByAccessTokenVM.response.observe(this) {
            // Any status other than LOADING, ERROR and SUCCESS is ignored, so
            // buttons and loading keep their current state.
            when (it.status) {
                Status.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }

                Status.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventSyncAccountFailed(it.message.checkNull())
                    handleResultLogin(false, it)

                    // A failed refresh also drops the locally saved session, so the next screen
                    // open does not retry the same token.
                    mainSDKActivity.userManager.logout()
                }

                // Only the refresh result goes through `handleResultRefreshUser`, which adds the
                // unsynced play-now check.
                Status.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventSyncAccountSuccess()
                    handleResultRefreshUser(it)
                }

                else -> {
                }
            }
        }

        //play now
        postLoginQuickDeviceVM.response.observe(this) {
            // Unlike the refresh observer, an ERROR here keeps the saved session.
            when (it.status) {
                Status.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }

                Status.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventLoginFailed(
                        it.message.checkNull(),
                        getString(R.string.quick_device)
                    )

                    handleResultLogin(false, it)
                }

                Status.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.quick_device))

                    // Saving `true` marks this session as a play-now login.
                    // `handleResultRefreshUser` and `setDataRefreshUser` later read this flag,
                    // together with `isSyn == 0`, to send the user to the sync-account screen. The
                    // Facebook and Google observers save `false`.
                    mainSDKActivity.userManager.storeLoginPlayNowStatus(true)
                    mainSDKActivity.userManager.storeUserNameLoginLast("")

                    handleResultLogin(true, it)
                }

                else -> {
                }
            }
        }

        //login fb
        postLoginFacebookVM.response.observe(this) {
            // Same flow as play now, except the analytics label is Facebook and the play-now flag
            // is cleared on success.
            when (it.status) {
                Status.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }

                Status.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventLoginFailed(it.message.checkNull(), getString(R.string.facebook))
                    handleResultLogin(false, it)
                }

                Status.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.facebook))

                    mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                    mainSDKActivity.userManager.storeUserNameLoginLast("")

                    handleResultLogin(true, it)
                }

                else -> {
                }
            }
        }

        //login google
        postLoginGoogleVM.response.observe(this) {
            // Same flow as Facebook, with the Google label.
            when (it.status) {
                Status.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }

                Status.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventLoginFailed(
                        it.message.checkNull(),
                        getString(R.string.google)
                    )
                    handleResultLogin(false, it)
                }

                Status.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.google))
                    mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                    mainSDKActivity.userManager.storeUserNameLoginLast("")

                    handleResultLogin(true, it)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Checks three routes in order. Web content comes first, then an unsynced play-now account,
     * then plain success. Example: play-now flag true, `isSyn` 0, and both web strings empty leads
     * to "keyScreenSyncAccount". The same user with `isSyn` 1 goes to the success popup or to
     * `onLoginSuccess`.
     */
    private fun handleResultRefreshUser(resource: Resource<ServiceResponse<UserModel>>) {
        hideLoading()
        setEnableButtonAction(true)

        // The second lambda is the branch `getResponse` takes when the response is not usable.
        // Like a null `data`, it shows an error and logs the session out.
        resource.getResponse({ response ->
            if (response.data != null) {
                // The user is stored before any routing. The banner route does not call
                // `onLoginSuccess` here, and `setDataRefreshUser`, reached through the
                // GET_DATA_REFRESH_USER event, reads the user back from `userManager`.
                mainSDKActivity.userManager.storeUser(response.data)

                val loginPlayNow = mainSDKActivity.userManager.loginPlayNowStatus
                // True when either string is non-empty. For example, `dataWeb` "" with a non-empty
                // `linkWeb` opens the banner, tagged "REFRESH_USER". That route skips the sync
                // check and success handling in this method.
                showWebView = (response.data.dataWeb.length > 0 || response.data.linkWeb.length > 0)
                if (showWebView) {
                    BannerSDKActivity.startBannerSDKActivity(mainSDKActivity, "REFRESH_USER")
                } else if (loginPlayNow && response.data.isSyn == 0) {
                    //user played now without syncing the account
                    mainSDKActivity.openScreen("keyScreenSyncAccount")
                } else {
                    //login show popup success an callback later if need
                    if (SDKManager.isShowPopupRefreshUserSuccess) {
                        // `activity` may be null once the fragment is detached. In that case no
                        // popup is shown and `onLoginSuccess` is not called through this path.
                        activity?.showPopupMessage(handler, getString(R.string.notification), getString(R.string.login_success), isCancelable = true) { onLoginSuccess(response.data) }
                    } else {
                        onLoginSuccess(response.data)
                    }
                }

            } else {
                toast(getString(R.string.there_was_an_error))
                mainSDKActivity.userManager.logout()
            }
        }, {
            toast(getString(R.string.there_was_an_error))
            mainSDKActivity.userManager.logout()
        })
    }

    /**
     * Handles both outcomes of the three login requests. On failure it only shows the resource
     * message and keeps the session. On success it has no sync-account branch, because a fresh
     * login is either play now or a social login.
     */
    private fun handleResultLogin(isSuccess: Boolean, resource: Resource<ServiceResponse<UserModel>>) {
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            resource.getResponse({ response ->
                mainSDKActivity.userManager.storeUser(response.data)

                showWebView = (response.data.dataWeb.length > 0 || response.data.linkWeb.length > 0)
                if (showWebView) {
                    // The "LOGIN" tag matches the GET_DATA_LOGIN event that `setDataLogin`
                    // handles. That handler finishes the flow from the stored user.
                    BannerSDKActivity.startBannerSDKActivity(mainSDKActivity, "LOGIN")
                } else {
                    //login show popup success an callback later if need
                    if (SDKManager.isShowPopupLoginSuccess) {
                        activity?.showPopupMessage(handler, getString(R.string.notification), getString(R.string.login_success), isCancelable = true) { onLoginSuccess(response.data) }
                    } else {
                        onLoginSuccess(response.data)
                    }
                }

            }, {
                toast(getString(R.string.there_was_an_error))
            })
        } else {
            toast(resource.message.checkNull())
        }
    }


    /**
     * Has three exclusive outcomes. It returns a refreshed token to the payment flow, or to the
     * event flow, or runs the normal login completion. Only the normal completion calls
     * `authCallback`, shows the welcome toast and checks phone verification.
     */
    internal fun onLoginSuccess(user: UserModel) {
        if (mainSDKActivity.getIsRefreshUserPayment()) {
            mainSDKActivity.setResultRefreshAccessTokenPayment()
        } else if (mainSDKActivity.getIsRefreshUserEvent()) {
            mainSDKActivity.setResultRefreshAccessTokenEvent()
        } else {

            //notify auth callback
            SDKManager.authCallback?.onLoginSuccess(user)

            toast(getString(R.string.well_come) + " " + user.userName)
            // When isVerifyPhone is true, verifyPhoneData must be non-null, or the `!!` below throws.
            // A non-zero timeRepeat is reported through onVerifyPhone and closes the activity. Zero
            // opens the verify-phone screen instead.
            val (isVerifyPhone, timeRepeat) = SDKManager.checkVerify(user)
            if (isVerifyPhone) {

                mainSDKActivity.analyticsAppManager.setEventVerifyPhone(user.verifyPhoneData!!.isVerify, timeRepeat)

                if (timeRepeat != 0) {
                    SDKManager.authCallback?.onVerifyPhone(timeRepeat)
                    mainSDKActivity.finish()
                } else {
                    //open verify screen
                    mainSDKActivity.hideShowScreen(false)
                    mainSDKActivity.openScreen("keyScreenVerifyPhone")
                }
            } else {
                // With no verification needed, the login flow ends by closing the activity.
                mainSDKActivity.finish()
            }
        }


    }

    //api
    private fun callAPILoginGoogle(isLoadConfig: Boolean = false) {
        val loginGoogleResult = this.loginGoogleResult
        if (loginGoogleResult == null) {
            toast(getString(R.string.login_google_failed))
            return
        }
        // `checkNull` turns a missing token or id into a non-null string, so the request and hash
        // are always built.
        val idToken = loginGoogleResult.idToken.checkNull()
        val googleId = loginGoogleResult.id.checkNull()

        context?.let { context ->
            mainSDKActivity.config?.also { config ->
                if (NetworkUtils.isNetworkConnected(context)) {
                    // One timestamp feeds both the request's time field and the hash, so the
                    // signature matches the time that is sent.
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = context.getMyDeviceId()
                    val urlAPI = config.domainApi + "/" + config.urlGGAccessToken
                    val appKey = getString(R.string.APP_KEY)
                    val ipAddress = getLocalIpAddress()
                    val deviceType = "android"
                    // The hash covers the id token, Google id and timestamp, so all three must be
                    // sent exactly as passed here.
                    val hashCode = HashUtilsSDK.getHashCodeLoginGG(context, idToken, googleId, timeStamp)
                    val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode

                    // The arguments are positional, so their order must match the constructor of
                    // `DataLoginGooglePostAPI`.
                    val api = DataLoginGooglePostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        urlAPI,
                        appKey,
                        googleId,
                        idToken,
                        deviceId,
                        ipAddress,
                        deviceType,
                        timeStamp,
                        hashCode,
                        cpCode
                    )

                    postLoginGoogleVM.callAPI(api)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }

                // Because `let` and `also` are inline, this `return` leaves `callAPILoginGoogle`
                // itself. Without it, the missing-config code below would also run after a request
                // was sent.
                return
            }

            toast(getString(R.string.config_app_missing_data_error))
            if (!isLoadConfig) {
                mainSDKActivity.getConfigApp("type-get-config-login-google")
            } else {
                toast(getString(R.string.there_was_an_error))
            }

        }

    }

    /**
     * Same structure as the Google request, using the Facebook access token and user id. When
     * config is missing it does not show the "config missing" toast. It only requests config, or
     * shows an error on the retry.
     */
    private fun callAPILoginFacebook(isLoadConfig: Boolean = false) {
        val loginFaceBookResult = this.loginFaceBookResult
        if (loginFaceBookResult == null) {
            toast(getString(R.string.login_facebook_failed))
            return
        }
        val accessToken = loginFaceBookResult.accessToken.token.checkNull()
        val userId = loginFaceBookResult.accessToken.userId.checkNull()

        context?.let { context ->
            mainSDKActivity.config?.also { config ->
                if (NetworkUtils.isNetworkConnected(context)) {
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = context.getMyDeviceId()
                    val urlAPI = config.domainApi + "/" + config.urlFBAccessToken
                    val appKey = getString(R.string.APP_KEY)
                    val ipAddress = getLocalIpAddress()
                    val deviceType = "android"
                    // Signs the access token, Facebook user id and timestamp, in that order.
                    val hashCode = HashUtilsSDK.getHashCodeLoginFB(context, accessToken, userId, timeStamp)
                    val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode

                    val api = DataLoginFacebookPostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        urlAPI,
                        appKey,
                        userId,
                        accessToken,
                        deviceId,
                        ipAddress,
                        deviceType,
                        timeStamp,
                        hashCode,
                        cpCode
                    )

                    postLoginFacebookVM.callAPI(api)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
                return
            }

            if (!isLoadConfig) {
                mainSDKActivity.getConfigApp("type-get-config-login-facebook")
            } else {
                toast(getString(R.string.there_was_an_error))
            }

        }

    }

    /**
     * Needs no provider result. The device id alone identifies the user, so the hash covers only
     * the device id and timestamp.
     */
    private fun callAPILoginQuickDevice(isLoadConfig: Boolean = false) {
        context?.let { context ->
            mainSDKActivity.config?.also { config ->
                if (NetworkUtils.isNetworkConnected(context)) {
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = context.getMyDeviceId()
                    val urlAPI = config.domainApi + "/" + config.urlLoginQuickDevice
                    val appKey = getString(R.string.APP_KEY)
                    val ipAddress = getLocalIpAddress()
                    val deviceType = "android"
                    val hashCode = HashUtilsSDK.getHashCodeLoginQuickDevice(context, deviceId, timeStamp)
                    val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode

                    val api = DataLoginQuickDevicePostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        urlAPI,
                        appKey,
                        deviceId,
                        ipAddress,
                        deviceType,
                        timeStamp,
                        hashCode,
                        cpCode
                    )

                    postLoginQuickDeviceVM.callAPI(api)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
                return
            }

            if (!isLoadConfig) {
                // `setConfigApp` maps this type back to `callAPILoginQuickDevice(isLoadConfig =
                // true)`.
                mainSDKActivity.getConfigApp("type-get-config-login-play-now")
            } else {
                toast(getString(R.string.there_was_an_error))
            }
        }
    }

    /**
     * Runs only when a saved user exists, the session reports logged in, and config is present.
     * Otherwise it does nothing, and the buttons stay in whatever state `setConfigApp` left them.
     */
    private fun callAPIRefreshUser() {
        context?.let { context ->
            val user = mainSDKActivity.userManager.getUser()
            if (user != null && mainSDKActivity.userManager.isLogged()) {
                mainSDKActivity.config?.also { config ->
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = context.getMyDeviceId()
                    val urlAPI = config.domainApi + "/" + config.urlGetUserToken
                    val appKey = getString(R.string.APP_KEY)
                    val ipAddress = getLocalIpAddress()
                    val deviceType = "android"
                    // The signature covers the saved access token and the timestamp. The request
                    // also sends `isLogin` as "1".
                    val hashCode = HashUtilsSDK.getHashCodeGetUser(context, user.accessToken, timeStamp)
                    val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode

                    val api = DataGetUserByAccessTokenPostAPI(
                        url = urlAPI,
                        appKey = appKey,
                        accessToken = user.accessToken,
                        deviceID = deviceId,
                        isLogin = "1",
                        clientIP = ipAddress,
                        clientOS = deviceType,
                        time = timeStamp,
                        sign = hashCode,
                        CPCode = cpCode
                    )

                    postGetUserByAccessTokenVM.callAPI(api)
                }
            }

        }
    }


    /**
     * EventBus delivers this on the main thread, and only while the fragment is registered,
     * between `onStart` and `onDestroy`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusModel) {
        // Any other event type is ignored.
        if (event.typeEvent == "GET_DATA_LOGIN") {
            setDataLogin()
        } else {
            if (event.typeEvent == "GET_DATA_REFRESH_USER") {
                setDataRefreshUser()
            }
        }
    }

    /**
     * Finishes a login from the user saved in `handleResultLogin`, using the same popup setting as
     * a direct login success.
     */
    private fun setDataLogin() {
        //login show popup success an callback later if need
        val user = mainSDKActivity.userManager.getUser()
        if (user != null) {
            if (SDKManager.isShowPopupLoginSuccess) {
                activity?.showPopupMessage(handler, getString(R.string.notification), getString(R.string.login_success), isCancelable = true) { onLoginSuccess(user) }
            } else {
                onLoginSuccess(user)
            }

        } else {
            toast(getString(R.string.there_was_an_error))
        }

    }

    /**
     * Does the same routing as `handleResultRefreshUser` without the web-content check, using the
     * stored user and play-now flag. A missing user logs the session out.
     */
    private fun setDataRefreshUser() {
        val user = mainSDKActivity.userManager.getUser()
        if (user != null) {
            val loginPlayNow = mainSDKActivity.userManager.loginPlayNowStatus
            if (loginPlayNow && user.isSyn == 0) {
                //user played now without syncing the account: open the sync account screen
                mainSDKActivity.openScreen("keyScreenSyncAccount")
            } else {
                //login show popup success an callback later if need
                if (SDKManager.isShowPopupRefreshUserSuccess) {
                    activity?.showPopupMessage(handler, getString(R.string.notification), getString(R.string.login_success), isCancelable = true) { onLoginSuccess(user) }
                } else {
                    onLoginSuccess(user)
                }

            }

        } else {
            toast(getString(R.string.there_was_an_error))
            mainSDKActivity.userManager.logout()
        }
    }


    //forwards activity results to the Facebook and Google login managers
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginFbGoogleManager.callbackManager.onActivityResult(requestCode, resultCode, data)
        loginFbGoogleManager.handleResultGoogle(requestCode, resultCode, data)

    }

    /**
     * Any exception while reaching the buttons is logged and discarded, so callers never fail
     * because of it. Any of the four buttons left unset keeps its previous state.
     */
    private fun setEnableButtonAction(isEnable: Boolean) {
        try {
            binding.btnPlayNow.isEnabled = isEnable
            binding.btnLoginFacebook.isEnabled = isEnable
            binding.btnLoginGoogle.isEnabled = isEnable
            binding.btnAccount.isEnabled = isEnable
        } catch (e: Exception) {
            Log.d("LoginSDKFragment", e.message.checkNull())
        }
    }

    /**
     * Public entry point for loaded config. It re-enables the buttons even when `config` is null,
     * but stores config, updates visibility and retries only for a non-null config.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        setEnableButtonAction(true)
        if (config != null) {
            mainSDKActivity.userManager.storeConfig(config)

            binding.apply {
                if (btnPlayNow != null) {
                    // A flag hides its control only when it is exactly "0". Any other value,
                    // including empty, shows it.
                    btnPlayNow.setVisibility(if (config.isShowQuickPlay == "0") View.GONE else View.VISIBLE)
                    btnLoginFacebook.setVisibility(if (config.isShowLoginFB == "0") View.GONE else View.VISIBLE)
                    btnLoginGoogle.setVisibility(if (config.isShowLoginGG == "0") View.GONE else View.VISIBLE)
                    // Example: FB "0" and GG "1" hides Facebook, shows Google, hides the padding
                    // view and keeps `clOr`. When both are "0", both buttons and `clOr` are
                    // hidden.
                    viewPaddingLoginSocial.setVisibility(if (config.isShowLoginFB == "0" || config.isShowLoginGG == "0") View.GONE else View.VISIBLE)
                    clOr.setVisibility(if (config.isShowLoginFB == "0" && config.isShowLoginGG == "0") View.GONE else View.VISIBLE)
                }
            }

            // An unknown or empty `typeGetConfig` stops after storing config and updating
            // visibility.
            when (typeGetConfig) {
                "type-get-config-init" -> {
                    callAPIRefreshUser()
                }

                "type-get-config-login-play-now" -> {
                    callAPILoginQuickDevice(isLoadConfig = true)
                }

                "type-get-config-login-facebook" -> {
                    callAPILoginFacebook(isLoadConfig = true)
                }

                "type-get-config-login-google" -> {
                    callAPILoginGoogle(isLoadConfig = true)
                }
            }

        }
    }

    /**
     * Account and play now do not disable the buttons here. Play now disables them when its
     * LOADING status arrives. Facebook and Google disable them at once, and the login manager
     * callbacks enable them again.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnAccount -> {
                hideKeyboard()
                mainSDKActivity.openScreen("keyScreenLoginAccount")
            }
            R.id.btnPlayNow -> {
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickPlayNow()
                callAPILoginQuickDevice()
            }
            R.id.btnLoginFacebook -> {
                setEnableButtonAction(false)
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickLoginFacebook()
                loginFbGoogleManager.handleLoginFb(activity)
            }
            R.id.btnLoginGoogle -> {
                setEnableButtonAction(false)
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickLoginGoogle()
                loginFbGoogleManager.handleLoginGoogle(activity)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The registration check avoids registering twice when `onStart` runs again after
        // `onStop`, because nothing unregisters in `onStop`.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from EventBus, cancels the waiting coroutine and clears everything queued on the
     * handler before the base class destroys the fragment. This way no event or queued message
     * reaches a destroyed fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        hideKeyboard()

        jobDebugLog?.cancel()
        handler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

}
