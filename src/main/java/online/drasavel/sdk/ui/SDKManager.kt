/*
 * Acts as the single entry point a host game calls for login, logout, payment, update checks,
 * phone verification, role logging, review prompts and push topics. initSDK must run first: it
 * records the game's package and version, creates the shared userManager and analyticsAppManager,
 * and starts Adjust, Facebook, OneSignal, Firebase, Koin and the Play review manager. Most public
 * calls check the initialized flag, send an analytics event, store the caller's callback in a
 * single shared slot and then open an SDK activity. Payment, event popup and role logging open the
 * login screen instead when no user is logged in, and the original request is not carried out.
 * Network calls go through small managers whose LiveData results are observed here.
 */
package online.drasavel.sdk.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal

import java.util.Date

import javax.net.ssl.SSLContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.AnalyticsAppManagerSDK
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.fcm.MyNotificationOpenedHandler
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.isNotificationPermissionGranted
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.toast

/**
 * A process-wide singleton, so every field below is shared by all callers and survives across
 * activities.
 */
object SDKManager {
    /**
     * The SDK's own version. It is fixed in code, unlike the game version fields, which initSDK
     * reads from the package manager.
     */
    val versionNameSDK: String
        get() = "1.0.3"
    val versionCodeSDK: String
        get() = "3"
    /**
     * These hold empty strings until initSDK fills them. checkUpdate sends them as versionCode,
     * versionName and packageName.
     */
    var versionCodeGame = ""
        private set
    var versionNameGame = ""
        private set
    var packageNameGame = ""
        private set
    val versionSDK: String
        get() = "VersionName: $versionNameSDK & VersionCode: $versionCodeSDK"
    /**
     * Falls back to an empty string when no user is stored. It reads userManager without checking
     * initialization, so using it before initSDK throws because the lateinit field is unset.
     */
    val accessToken: String
        get() {
            return userManager.getUser()?.accessToken ?: ""
        }
    var isShowPopupLoginSuccess = false
    var isShowPopupPaymentSuccess = false
    var isShowPopupSyncAccountSuccess = false
    var isShowPopupRegisterSuccess = false
    var isShowPopupRefreshUserSuccess = false

    /**
     * Set to true before any setup step runs. If a later step in initSDK throws, a second initSDK
     * call returns at once and does not retry.
     */
    private var initialized = false
    /**
     * Read by logout's no-confirm path. When it is true, a successful logout immediately reopens
     * the login screen with the same callback.
     */
    var isCallLoginWhenLogout = false
    /**
     * Each of these slots holds one callback. A new call replaces the stored one, so results still
     * pending from an earlier call go to the newer callback.
     */
    internal var paymentCallback: PaymentCallback? = null
    internal var authCallback: AuthCallback? = null
    internal var checkUpdateCallback: CheckUpdateCallback? = null
    private var feedBackCallback: FeedbackAppCallback? = null

    /**
     * Both lateinit fields are assigned only in initSDK, which is why entry points call
     * sdkInitialized before touching them.
     */
    internal lateinit var analyticsAppManager: AnalyticsAppManagerSDK
    internal lateinit var userManager: UserManagerSDK
    /**
     * Stays null until initRateApp runs. feedbackApp dereferences it with !!, and its try block
     * catches the resulting exception if that happens.
     */
    private var reviewManager: ReviewManager? = null

    fun initSDK(application: Application) {
        // Guards against a second run, because repeating setup would register a second Adjust
        // lifecycle callback and repeat the other SDK inits.
        if (initialized) return
        initialized = true

        packageNameGame = application.packageName

        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

        // From API 28 on, longVersionCode is narrowed with toInt, which keeps the low 32 bits.
        // Those bits are the classic versionCode, so 42 becomes "42" on either branch.
        versionCodeGame =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode).toString()

        // versionName is nullable, and toString turns a missing value into the text "null" instead
        // of an empty string.
        versionNameGame = application.packageManager.getPackageInfo(application.packageName, 0).versionName.toString()

        HashUtilsSDK.init(application)

        // Created before initAdjust and the analytics setup so the login gates and accessToken
        // have a user store to read.
        userManager = UserManagerSDK(application)

        // initAdjust reads the stored server config through its own UserManagerSDK. On a first
        // launch with no config, Adjust starts in production.
        initAdjust(application)

        initSessionData(application)

        initFacebookSdk(application)

        initOneSignal(application)

        initRateApp(application)

        // Created after the third-party SDKs and given the device id. The init event is recorded
        // right away.
        analyticsAppManager = AnalyticsAppManagerSDK(application, getMyDeviceId(application))
        analyticsAppManager.setEventInitSDK()

        FirebaseApp.initializeApp(application)

        // Every initSDK call subscribes the device to the "All" topic. debugLog later moves it
        // between "All" and "AndroidTest".
        registerTopicFCM("All")

        // A Koin context that the host app started is kept, and the SDK's view models join it.
        GlobalContext.getOrNull()?.modules(sdkViewModelModule()) ?: startKoin {
            sdkKoinModules(application)
        }

        try {
            // ProviderInstaller updates the device's security provider, and a TLSv1.2 context is
            // then created and initialised with defaults. Any exception is logged under one fixed
            // message, and initialization carries on.
            ProviderInstaller.installIfNeeded(application)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: Exception) {
            Log.e("SecurityException", "Google Play Services not available.")
        }

        // initSDKTasks is a suspend call on the main dispatcher in a fresh scope, so initSDK
        // returns before it finishes and nothing cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            initSDKTasks(application)
        }
    }

    private fun initRateApp(application: Application) {
        reviewManager = ReviewManagerFactory.create(application)
    }

    private fun initSessionData(application: Application) {
        SessionManagerSDK.getInstance().init(application)
        SessionDataChargeSDK.getInstance().init(application)
    }

    private fun initOneSignal(application: Application) {
        // The OneSignal app id comes from a string resource. Notification clicks are routed to
        // MyNotificationOpenedHandler with the application's base context.
        OneSignal.initWithContext(application, application.getString(R.string.onesignal_app_id))

        OneSignal.Notifications.addClickListener(MyNotificationOpenedHandler(application.baseContext))
    }

    fun promptForPushNotifications(context: Context) {
        // Returns without prompting when permission is already granted. Otherwise it launches the
        // suspending no-argument overload on the main thread.
        if (context.isNotificationPermissionGranted()) return

        CoroutineScope(Dispatchers.Main).launch {
            promptForPushNotifications()
        }
    }

    private fun initFacebookSdk(application: Application) {
        // Initialises Facebook with automatic app-event logging and then marks the app as
        // activated.
        FacebookSdk.sdkInitialize(application)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        AppEventsLogger.activateApp(application)
    }

    /**
     * Runs in two async steps: requestReviewFlow fetches a ReviewInfo, then launchReviewFlow shows
     * the dialog. Each outcome reaches the stored feedBackCallback as a boolean plus a message.
     */
    fun feedbackApp(activity: Activity, callback: FeedbackAppCallback?) {
        sdkInitialized()

        analyticsAppManager.setEventClickFeedbackApp()
        analyticsAppManager.setEventCallSDK()
        feedBackCallback = callback

        try {
            // The try block covers only this synchronous setup. Exceptions thrown later inside the
            // listeners are not caught here.
            val request = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    // Play's review flow does not report whether a review was actually left, so a
                    // successful completion only means the flow finished.
                    val flow = reviewManager!!.launchReviewFlow(activity, reviewInfo)
                    flow.addOnFailureListener {
                        feedBackCallback?.onFeedbackAppResult(false, "Feedback Failed")
                        logMsg("onFeedbackAppResult: false, Feedback Failed")
                    }.addOnCompleteListener { taskRes ->
                        if (taskRes.isSuccessful) {
                            feedBackCallback?.onFeedbackAppResult(true, "Feedback Completed, Thank You!")
                            logMsg("onFeedbackAppResult: true, Feedback Completed")
                        } else {
                            feedBackCallback?.onFeedbackAppResult(false, "Feedback Dismissed")
                            logMsg("onFeedbackAppResult: false, Feedback Dismissed")
                        }
                    }
                } else {
                    val exception = task.exception
                    // A ReviewException passes its numeric error code to the callback as text. Any
                    // other failure sends a fixed message, and both cases write the same log line.
                    if (exception is ReviewException) {
                        val reviewErrorCode = exception.errorCode
                        feedBackCallback?.onFeedbackAppResult(false, reviewErrorCode.toString())
                    } else {
                        feedBackCallback?.onFeedbackAppResult(false, "In-App Request Failed")
                    }
                    logMsg("onFeedbackAppResult: false, In-App Request Failed")
                }
            }
        } catch (ex: Exception) {
            // A message-less exception yields the text "null", because the nullable message is
            // converted with toString.
            feedBackCallback?.onFeedbackAppResult(false, ex.message.toString())
        }
    }

    fun showPopupEvent(context: Context) {
        sdkInitialized()
        analyticsAppManager.setEventClickEvent()
        analyticsAppManager.setEventCallSDK()

        // When no user is logged in, the login screen opens with no callback and the event screen
        // is not shown, so the host has to call again after login.
        if (!userManager.isLogged()) {
            login(context, null)
        } else
            MainSDKActivity.startMainSDKActivity(context, "keyScreenEvent")
    }

    fun payment(
        context: Context,
        packageId: String,
        orderId: String,
        serverId: String,
        otherData: String? = null,
        callback: PaymentCallback
    ) {
        sdkInitialized()
        AdjustUtilsSDK.adjustTrackEvent(context.getString(R.string.ADJUST_EVENT_TOKEN_CLICK_PAYMENT))

        analyticsAppManager.setEventClickPayment()
        analyticsAppManager.setEventCallSDK()
        // The payment callback is stored before the login check, so it remains set even when login
        // opens instead of the payment screen.
        paymentCallback = callback

        if (!userManager.isLogged()) {
            login(context, null)
        } else
            PaymentSDKActivity.startPaymentActivity(context, packageId, orderId, serverId, otherData)
    }

    fun login(context: Context, callback: AuthCallback?) {
        sdkInitialized()
        // A null callback clears any previous authCallback, so results from this login reach no
        // one. Payment and the other gated calls rely on this path.
        authCallback = callback

        AdjustUtilsSDK.adjustTrackEvent(context.getString(R.string.ADJUST_EVENT_TOKEN_CLICK_LOGIN))

        analyticsAppManager.setEventClickLogin()
        analyticsAppManager.setEventCallSDK()

        MainSDKActivity.startMainSDKActivity(context, "keyScreenLogin")
    }

    fun logout(activity: Activity, isShowConfirm: Boolean, callback: AuthCallback) {
        sdkInitialized()

        analyticsAppManager.setEventClickLogout()
        analyticsAppManager.setEventCallSDK()

        authCallback = callback

        // Not logged in: the user sees a toast and the callback gets false, and no confirm dialog
        // is shown.
        if (!userManager.isLogged()) {
            Toast.makeText(activity, activity.getString(R.string.you_are_not_login), Toast.LENGTH_SHORT).show()
            callback.onLogoutResult(false)
            return
        }

        val logoutConfirmDialog: AppMessage.ShowMessageConfirm? = if (isShowConfirm) {
            AppMessage.ShowMessageConfirm(activity).apply {
                setTitle(activity.getString(R.string.notification))
                setMessage(activity.getString(R.string.you_want_to_logout_your_account))
                setTextConfirm(activity.getString(R.string.confirm))
                setTextCancel(activity.getString(R.string.cancel))
                // Confirm logs out, reports true and, if isCallLoginWhenLogout is set, reopens
                // the login screen with the same callback; cancel reports false.
                setListener(LogoutEventMessage(callback, activity))
            }
        } else null

        // A null dialog means isShowConfirm was false. The logout then happens immediately: the
        // session is cleared, true is reported, and login may reopen, in that order.
        if (logoutConfirmDialog == null) {
            userManager.logout()
            callback.onLogoutResult(true)
            if(isCallLoginWhenLogout) {
                login(activity, callback)
            }
            logMsg("logoutSuccess")
        } else {
            logoutConfirmDialog.show()
        }
    }

    fun showVipMemberBanner(activity: Activity) {
        sdkInitialized()

        analyticsAppManager.setEventShowVipMemberBanner()
        analyticsAppManager.setEventCallSDK()

        // Reads config through a new UserManagerSDK rather than the shared userManager. With no
        // stored config only an error is logged and no banner opens.
        val config = UserManagerSDK(activity).getConfig()

        if (config != null) {
            BannerSDKActivity.startBannerSDKActivity(activity, "VIP_MEMBER_BANNER")
        } else {
            Log.e("[SDK_LOG_ERROR]", "config: NULL")
        }
    }

    // Called by CheckUpdateResponseHandler when isShow asks for the popup.
    internal fun showPopupUpdate(activity: Activity, data: CheckUpdateModel) {
        AppMessage.ShowPopupCheckUpdate.Builder(activity)
            .setTitle(activity.getString(R.string.notification))
            .setMessage(checkNull(data.desc))
            .setListButtonAction(data.button)
            .setListener(object : AppMessage.EventPopup {
                // The update button calls onUpdate and the other button calls onPlayGame. Closing
                // the popup also counts as onPlayGame.
                override fun onClick(isUpdate: Boolean) {
                    super.onClick(isUpdate)
                    if (isUpdate) {
                        checkUpdateCallback?.onUpdate()
                    } else {
                        checkUpdateCallback?.onPlayGame()
                    }
                }

                override fun onClosePopup() {
                    super.onClosePopup()
                    checkUpdateCallback?.onPlayGame()
                }
            }).build()
    }

    fun checkUpdate(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        isUpdateInSDK: Boolean = true,
        callback: CheckUpdateCallback
    ) {
        sdkInitialized()

        checkUpdateCallback = callback

        analyticsAppManager.setEventCallCheckUpdate()
        analyticsAppManager.setEventCallSDK()

        // Each call builds its own manager and observer, so two checks in a row do not share
        // results.
        val checkUpdateSDKManager = CheckUpdateSDKManager()
        // The observer is bound to lifecycleOwner, so results that arrive after it is destroyed
        // are dropped. Only SUCCESS and ERROR are handled.
        checkUpdateSDKManager.response.observe(lifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    // With isUpdateInSDK, isShow 1 or 2 shows the popup and any other value calls
                    // onPlayGame; without it the host gets onCheckUpdateSuccess.
                    response.getResponse(
                        { CheckUpdateResponseHandler(isUpdateInSDK, activity)(it) },
                        { PlayGameHandler() })
                    checkUpdateSDKManager.reset()
                }

                Status.ERROR -> {
                    // A failed check lets the game go on through onPlayGame instead of reporting
                    // the error.
                    checkUpdateCallback?.onPlayGame()
                    checkUpdateSDKManager.reset()
                }

                else -> {
                }
            }
        }

        // Recomputes the game's version code the same way initSDK does. It is sent as versionBuild
        // and also hashed into the sign.
        val packageInfo =
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toInt()
        } else {
            packageInfo.versionCode
        }
        // versionNameSDK is the SDK's version name, while versionCode is the game's own code.
        // The hash below is built from exactly these two values.

        val timeNumber = DateTimeUtilsSDK.formatTimeToNumber(Date())

        // CPCode is the click label that the Adjust attribution listener in initAdjust stores in
        // the session. It is empty until attribution arrives.
        val dataCheckUpdatePostAPI = DataCheckUpdatePostAPI(
            versionCode = versionCodeGame,
            versionName = versionNameGame,
            packageName = packageNameGame,
            url = activity.getString(R.string.URL_CHECK_UPDATE),
            versionSDK = checkNull(versionNameSDK),
            versionBuild = checkNull(versionCode.toString()),
            appKey = activity.getString(R.string.APP_KEY),
            bundleId = activity.packageName,
            deviceID = getMyDeviceId(activity),
            clientIP = getLocalIpAddress(),
            clientOS = "android",
            time = timeNumber,
            sign = HashUtilsSDK.getHashCodeGetCheckUpdate(
                activity,
                activity.getString(R.string.APP_KEY),
                checkNull(versionNameSDK),
                checkNull(versionCode.toString()),
                "android",
                timeNumber
            ),
            CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
        )
        // Fired only after the observer is attached, so the result is not missed.
        checkUpdateSDKManager.callAPI(dataCheckUpdatePostAPI)
    }

    fun verifyPhone(activity: Activity) {
        sdkInitialized()

        val verifyPhoneSDKManager = VerifyPhoneSDKManager()
        // observeForever is not tied to any lifecycle, so this observer stays attached after the
        // result arrives.
        verifyPhoneSDKManager.response.observeForever { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    response.getResponse(
                        VerifyPhoneResponseHandler(activity),
                        { VerifyPhoneNullLogger() })
                }

                Status.ERROR -> {
                    Log.e("[SDK_LOG_ERROR]", "verifyPhone fail: ${response.message}")
                }

                else -> {
                }
            }
        }

        val timeNumber = DateTimeUtilsSDK.formatTimeToNumber(Date())
        val config = UserManagerSDK(activity).getConfig()
        val user = UserManagerSDK(activity).getUser()

        // With no stored config or no logged-in user, nothing is sent and no callback or log
        // reports it.
        if (config != null && user != null) {
            // The endpoint is the config's domain and path joined by a single "/". For example, a
            // domain "d" and path "p" give "d/p".
            val url = config.domainApi + "/" + config.urlGetUserToken
            val dataGetUserByAccessTokenPostAPI = DataGetUserByAccessTokenPostAPI(
                url = url,
                appKey = activity.getString(R.string.APP_KEY),
                accessToken = user.accessToken,
                deviceID = getMyDeviceId(activity),
                clientIP = getLocalIpAddress(),
                clientOS = "android",
                time = timeNumber,
                sign = HashUtilsSDK.getHashCodeGetUser(
                    activity,
                    user.accessToken,
                    timeNumber
                ),
                CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
            )
            verifyPhoneSDKManager.callAPI(dataGetUserByAccessTokenPostAPI)
        }
    }

    fun addEventFirebaseSDK(
        context: Context,
        nameOfEvent: String,
        params: Bundle
    ) {
        // A direct pass-through that does not check initialization. It only needs a context for
        // the Firebase instance.
        FirebaseAnalytics.getInstance(context).logEvent(nameOfEvent, params)
    }

    fun debugLog(context: Context) {
        // This is a toggle. Turning debug off moves the device back to "All" and leaves
        // "AndroidTest". Turning it on moves it from "All" to "AndroidTest". The session flag records the
        // new state.
        if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {

            registerTopicFCM("All")
            unRegisterTopicFCM("AndroidTest")

            SessionManagerSDK.getInstance().sessionIsDebugAPI = false

            toast(context, context.getString(R.string.close_function_log_debug))

        } else {
            registerTopicFCM("AndroidTest")
            unRegisterTopicFCM("All")

            SessionManagerSDK.getInstance().sessionIsDebugAPI = true

            toast(context, context.getString(R.string.open_function_log_debug))
        }
    }

    /**
     * Returns whether the phone counts as verified, paired with the repeat interval. For example,
     * a non-empty url with isVerify 2 and timeRepeat 30 gives (true, 30). An empty url gives
     * (false, 30), because timeRepeat is read whether or not the url check passes. Missing verify
     * data gives (false, 0).
     */
    fun checkVerify(user: UserModel): Pair<Boolean, Int> {
        var isVerifyPhone = false

        val verifyPhoneData = user.verifyPhoneData
        if ((verifyPhoneData != null && verifyPhoneData.url.isNotEmpty())) {
            // Only 1 and 2 count as verified. 0 and any other value leave the result false.
            when (verifyPhoneData.isVerify) {
                1, 2 -> {
                    isVerifyPhone = true
                }
                0 -> {
                    isVerifyPhone = false
                }
            }
        }

        return isVerifyPhone to (user.verifyPhoneData?.timeRepeat ?: 0)
    }

    fun logRoleCreate(context: Context, roleId: String, roleName: String, serverId: String) {
        // Unlike the other entry points, the sdkInitialized exception is caught here and only
        // logged, so calling before initSDK does not throw to the host.
        try {
            sdkInitialized()

            analyticsAppManager.setEventLogRoleCreate()
            analyticsAppManager.setEventCallSDK()

            // When no user is logged in, the login screen opens with no callback and this role is
            // never sent.
            if (!userManager.isLogged()) {
                login(context, null)
            } else {
                val config = UserManagerSDK(context).getConfig()
                if (config != null) {
                    val domainApi = config.domainApi
                    val urlLogRoleCreate = config.urlLogRoleCreate

                    // The endpoint is the config's domain joined to its role-create path with "/".
                    logRole(
                        context,
                        url = domainApi + "/" + urlLogRoleCreate,
                        roleId,
                        roleName,
                        serverId
                    )
                } else {
                    Log.e("[SDK_LOG_ERROR]", "config: NULL")
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "message: ${e.message}")
        }
    }

    fun logRoleLogin(context: Context, roleId: String, roleName: String, serverId: String) {
        try {
            sdkInitialized()

            analyticsAppManager.setEventLogRoleLogin()
            analyticsAppManager.setEventCallSDK()

            // Same login gate as logRoleCreate. A logged-out user gets the login screen and the
            // role is dropped.
            if (!userManager.isLogged()) {
                login(context, null)
            } else {
                val config = UserManagerSDK(context).getConfig()
                if (config != null) {
                    val domainApi = config.domainApi
                    val roleLogin = config.urlLogRoleLogin

                    // Differs from logRoleCreate only in taking the config's role-login path.
                    logRole(
                        context,
                        url = domainApi + "/" + roleLogin,
                        roleId,
                        roleName,
                        serverId
                    )
                } else {
                    Log.e("[SDK_LOG_ERROR]", "config: NULL")
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "message: ${e.message}")
        }
    }

    private fun logRole(
        context: Context,
        url: String,
        roleId: String,
        roleName: String,
        serverId: String
    ) {
        try {
            logMsg("START: $roleId - $roleName - $serverId")

            // Requires a stored user for userId. Without one the request is skipped and only an
            // error is logged.
            userManager.getUser()?.let { user ->

                val timeNumber = DateTimeUtilsSDK.formatTimeToNumber(Date())

                val dataLogRolePostAPI = DataLogRolePostAPI(
                    url = url,
                    appKey = context.getString(R.string.APP_KEY),
                    userID = user.userId,
                    roleID = roleId,
                    roleName = roleName,
                    serverID = serverId,
                    clientOS = "android",
                    deviceID = getMyDeviceId(context),
                    time = timeNumber,
                    sign = HashUtilsSDK.getHashCodeLogRole(
                        context,
                        checkNull(user.userId),
                        getMyDeviceId(context),
                        timeNumber
                    )
                )

                // A new manager and a new permanent observer are created for each call. Only
                // SUCCESS is handled, and errors are ignored.
                val logRoleSDKManagerInstance = LogRoleSDKManager()
                // observeForever keeps the LiveData active, which is what makes asLiveData collect
                // and actually run the request.
                logRoleSDKManagerInstance.getResponse().observeForever { response ->
                    when (response.status) {
                        // Hands the successful response to LogRoleResponseCallback and
                        // LogRoleDoneCallback.
                        Status.SUCCESS -> response.getResponse(
                            LogRoleResponseCallback,
                            LogRoleDoneCallback)

                        else -> {
                        }
                    }
                }
                logRoleSDKManagerInstance.callAPI(dataLogRolePostAPI)
            } ?: Log.e("[SDK_LOG_ERROR]", "getUser() = null")
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "Exception in logRole", e)
        }
    }

    fun registerTopicFCM(topic: String) {
        // Both topic helpers return without waiting for the Firebase task, so subscription
        // failures are not reported.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    fun unRegisterTopicFCM(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }

    private fun sdkInitialized() {
        // Throws a plain Exception, which most public methods let reach the host. Only
        // logRoleCreate and logRoleLogin catch it.
        if (!initialized) throw Exception("Error developer: The SDK has not been initialized, make sure to call SDKManager.initSDK(application: Application) first.")
    }

    fun sendLogClickBanner(
        context: Context,
        appId: String,
        currentActivity: String,
        currentAction: String,
        ext: String = ""
    ) {

    }

    interface AuthCallback {
        fun onLoginSuccess(user: UserModel)

        fun onLoginFail(e: String)

        fun onLogoutResult(result: Boolean)

        /**
         * timeRepeat defaults to 0, the same fallback checkVerify uses when no verify data exists.
         */
        fun onVerifyPhone(timeRepeat: Int = 0)
    }

    interface PaymentCallback {
        fun onPaymentSuccess(chargeToGameResult: ChargeToGameResultModel)

        /**
         * Failures carry only a message string.
         */
        fun onPaymentFail(e: String)
    }

    interface FeedbackAppCallback {
        /**
         * result is true only when the review flow completes. e carries either a message or a Play
         * error code as text.
         */
        fun onFeedbackAppResult(result: Boolean, e: String)
    }

    interface CheckUpdateCallback {
        /**
         * onUpdate and onPlayGame come from the built-in popup or from a failed check.
         * onCheckUpdateSuccess is used when the SDK does not show its own popup.
         */
        fun onUpdate()

        fun onPlayGame()

        /**
         * isShow is the server's flag. The built-in popup treats 1 or 2 as show.
         */
        fun onCheckUpdateSuccess(isShow: Int, data: CheckUpdateModel)
    }

    // Sends the log-role request whenever a new request is set on the channel
    class LogRoleSDKManager {
        /**
         * LogRoleFilterFlow drops any request whose appKey or url fails filterParamsAPI. The seed
         * value only reaches the repository if it carries them.
         */
        private val requestChannel = MutableStateFlow(DataLogRolePostAPI())
        /**
         * transformLatest cancels a request still in flight when callAPI sets a new value.
         * asLiveData collects only while the LiveData has an active observer.
         */
        private var response: LiveData<Resource<ServiceResponseEmpty>> = LogRoleFilterFlow(requestChannel)
            .transformLatest(LogRoleFlatMapLatest())
            .asLiveData()

        /**
         * StateFlow skips a value that is equal to the current one, so resending an identical
         * request on the same instance does not trigger a new call. It returns this so calls can
         * be chained.
         */
        fun callAPI(dataPostAPI: DataLogRolePostAPI): LogRoleSDKManager = apply {
            requestChannel.value = dataPostAPI
        }

        fun getResponse(): LiveData<Resource<ServiceResponseEmpty>> = response
    }

    /**
     * Forwards activity resume and pause to Adjust so it can track sessions. initAdjust registers
     * it once per initSDK.
     */
    private class SdkLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun initAdjust(application: Application) {
        var environment: String = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = UserManagerSDK(application).getConfig()
        if (config != null) {
            // The config value "0" selects the sandbox environment. Any other value, or no stored
            // config, uses production.
            environment = if (config.environment == "0") {
                AdjustConfig.ENVIRONMENT_SANDBOX
            } else {
                AdjustConfig.ENVIRONMENT_PRODUCTION
            }
        }

        // SDK Adjust sẽ log ra console cho mục đích debug
        val adjustConfig: AdjustConfig = AdjustConfig(
            application.applicationContext,
            application.getString(R.string.ADJUST_APP_TOKEN),
            environment
        )
        // Verbose logging is set regardless of the environment chosen above.
        adjustConfig.setLogLevel(LogLevel.VERBOSE)

        adjustConfig.setOnAttributionChangedListener { attribution ->
            // log callback của sdk khi app đang mở
            Log.d("[SDK_LOG_ADJUST]", "Attribution callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Attribution: $attribution")
        }

        adjustConfig.setOnEventTrackingSucceededListener { eventSuccessResponseData ->
            Log.d("[SDK_LOG_ADJUST]", "Event success callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Event success data: $eventSuccessResponseData")
        }

        adjustConfig.setOnEventTrackingFailedListener { eventFailureResponseData ->
            Log.d("[SDK_LOG_ADJUST]", "Event failure callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Event failure data: $eventFailureResponseData")
        }

        adjustConfig.setOnSessionTrackingSucceededListener { sessionSuccessResponseData ->
            Log.d("[SDK_LOG_ADJUST]", "Session success callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Session success data: $sessionSuccessResponseData")
        }

        adjustConfig.setOnSessionTrackingFailedListener { sessionFailureResponseData ->
            Log.d("[SDK_LOG_ADJUST]", "Session failure callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Session failure data: $sessionFailureResponseData")
        }

        adjustConfig.setOnAttributionChangedListener { it ->
            // log dữ liệu chuyển đổi về nội dung quảng cáo
            SessionManagerSDK.getInstance().sessionDataCPCode = checkNull(it?.clickLabel)
        }

        // Background sending is enabled before onCreate so the config takes effect at startup.
        adjustConfig.setSendInBackground(true)
        Adjust.onCreate(adjustConfig)
        // Registered after Adjust.onCreate so the forwarded resume and pause calls reach an
        // initialised Adjust.
        application.registerActivityLifecycleCallbacks(SdkLifecycleCallbacks())
        Adjust.setEnabled(true)
    }
}
