/*
 * Hosts the SDK's sign-in, registration, sync and event screens as fragments stacked in one
 * container, using each fragment's simple class name as both its tag and its back stack name. On
 * first creation it opens the screen named by the launch intent and then requests the app config
 * through GetConfigVM. The observer stores the result and either launches BannerSDKActivity when
 * web content is present, or hands the config and the request reason in typeGetConfig to every
 * stacked fragment. A failed request clears config so a retry can call the API again, and an
 * EventBus "GET_DATA_CONFIG" message reloads the stored config.
 */
package online.drasavel.sdk.ui.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import java.util.Date
import kotlin.system.exitProcess
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.ActivityMainSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.main.fragment.main.EventDetailSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.EventSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.ForgotPasswordSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SyncAccountSDKFragment
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleSizeContent
import online.drasavel.sdk.utils.handleSizeContentTabEvent
import online.drasavel.sdk.utils.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LoginSDKFragment
import unnamed.VerifyPhoneSDKFragment

class MainSDKActivity : BaseActivitySDK<ActivityMainSdkBinding>() {

    companion object {
        /**
         * Shared by both for-result launchers; onActivityResult does not filter on it and forwards
         * every result to the current fragment.
         */
        private const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102


        /**
         * Request reasons stored in typeGetConfig and passed with the config to fragments; the
         * observer can switch any of them to TYPE_GET_CONFIG_PLAY_NOW.
         */
        const val TYPE_GET_CONFIG_PLAY_NOW = "type-get-config-login-play-now"
        const val TYPE_GET_CONFIG_LOGIN_SDK = "type-get-config-login-sdk"
        const val TYPE_GET_CONFIG_LOGIN_FACEBOOK = "type-get-config-login-facebook"
        const val TYPE_GET_CONFIG_LOGIN_GOOGLE = "type-get-config-login-google"
        const val TYPE_GET_CONFIG_REGISTER = "type-get-config-register"
        const val TYPE_GET_CONFIG_FORGOT_PASSWORD = "type-get-config-forgot-password"
        const val TYPE_GET_CONFIG_SYNC_ACCOUNT = "type-get-config-sync_account"
        const val TYPE_GET_CONFIG_REFRESH_USER = "type-get-config-refresh-user"
        const val TYPE_GET_CONFIG_INIT = "type-get-config-init"


        /**
         * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity; SINGLE_TOP
         * reuses an instance already on top. No result comes back to the caller.
         */
        fun startMainSDKActivity(context: Context, screenAction: String) {
            val intent = Intent(context, MainSDKActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("keyScreenAction", screenAction)
            context.startActivity(intent)
        }

        /**
         * The caller gets RESULT_OK with "keyIsRefreshUserPayment" set to true once
         * setResultRefreshAccessTokenPayment runs.
         */
        fun startMainSDKActivity(
            activity: Activity, screenAction: String, isRefreshUserPayment: Boolean = false
        ) {
            val intent = Intent(activity, MainSDKActivity::class.java)
            intent.putExtra("keyScreenAction", screenAction)
            intent.putExtra("keyIsRefreshUserPayment", isRefreshUserPayment)
            activity.startActivityForResult(intent, REQUEST_CODE_REFRESH_ACCESS_TOKEN)
        }

        /**
         * Same as the payment launcher, but the flag and the result extra use
         * "keyIsRefreshUserEvent".
         */
        fun startMainSDKActivityRefreshUserEvent(
            activity: Activity, screenAction: String, isRefreshUserEvent: Boolean = false
        ) {
            val intent = Intent(activity, MainSDKActivity::class.java)
            intent.putExtra("keyScreenAction", screenAction)
            intent.putExtra("keyIsRefreshUserEvent", isRefreshUserEvent)
            activity.startActivityForResult(intent, REQUEST_CODE_REFRESH_ACCESS_TOKEN)
        }
    }

    /**
     * Returns the flag read in init, either from the launch intent or, after recreation, from the
     * saved bundle.
     */
    fun getIsRefreshUserPayment(): Boolean {
        return isRefreshUserPayment
    }

    fun getIsRefreshUserEvent(): Boolean {
        return isRefreshUserEvent
    }


    /**
     * The fragment believed to be on top. openScreen sets it directly and the back stack listener
     * refreshes it. It drives back handling, sizing and result routing, and stays null after an
     * unknown screen key.
     */
    private var fragmentCurrent: Fragment? = null
    private var isRefreshUserPayment = false
    private var isRefreshUserEvent = false
    /**
     * True when the last successful config carried web data or a web link; in that case the banner
     * screen is opened instead of sending the config to fragments.
     */
    internal var showWebView = false
    private val getConfigVM: GetConfigVM by viewModel()
    /**
     * The reason given to the latest config request; it is only changed when a request is actually
     * sent, or by the quick-play rule in the observer.
     */
    internal var typeGetConfig = ""

    override fun getBindingInflater(): (LayoutInflater) -> ActivityMainSdkBinding {
        return ActivityMainSdkBinding::inflate
    }

    /**
     * Runs on the main thread while registered between onStart and onDestroy; any other typeEvent
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusModel) {
        if (event.typeEvent == "GET_DATA_CONFIG")
            setDataConfig()
    }

    /**
     * init opens the first fragment before the config request, so sendDataConfig finds it on the
     * back stack when the response arrives.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)

        hideLoading()
        init(savedInstanceState)
        initAPI()

        getConfigApp(TYPE_GET_CONFIG_INIT)
    }

    /**
     * The intent flags are read first, then overwritten by saved values when the activity is
     * recreated.
     */
    private fun init(savedInstanceState: Bundle?) {

        isRefreshUserPayment = intent.getBooleanExtra("keyIsRefreshUserPayment", false)
        isRefreshUserEvent = intent.getBooleanExtra("keyIsRefreshUserEvent", false)


        // The "keyScreenActionActive" marker from onSaveInstanceState means the fragment manager
        // is restoring the back stack itself. Only fragmentCurrent is recomputed, so no duplicate
        // fragment is added. Without the marker, an unmatched screen action makes openScreen show
        // a toast and finish.
        if (savedInstanceState != null && savedInstanceState.getBoolean("keyScreenActionActive")) {
            updateFragmentCurrent()
            savedInstanceState?.let { bundle ->
                isRefreshUserPayment = bundle.getBoolean("keyIsRefreshUserPayment", false)
                isRefreshUserEvent = bundle.getBoolean("keyIsRefreshUserEvent", false)
            }
        } else {
            openScreen(checkNull(intent.getStringExtra("keyScreenAction")))
        }

        // Keeps fragmentCurrent in step with pops made by closeScreen or anywhere else.
        supportFragmentManager.addOnBackStackChangedListener {
            updateFragmentCurrent()
        }
    }

    /**
     * Example: a back stack of LoginSDKFragment then RegisterSDKFragment gives count 2, so entry 1
     * is named "RegisterSDKFragment", which is also its tag. With an empty stack fragmentCurrent
     * keeps its old value.
     */
    private fun updateFragmentCurrent() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val tag = supportFragmentManager.getBackStackEntryAt(
                supportFragmentManager.backStackEntryCount - 1
            ).name
            fragmentCurrent = supportFragmentManager.findFragmentByTag(tag)
        }
    }

    /**
     * getResponse takes a success lambda and a failure lambda. Both SUCCESS and ERROR hide the
     * loading view and prompt for push notifications, and ERROR shows the server message twice, as
     * a toast and in the retry dialog.
     */
    private fun initAPI() {

        getConfigVM.response.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.getResponse({ data ->
                        userManager.storeConfig(data.data)

                        // In the web branch config is not assigned here, but the data is already
                        // stored in userManager, where setDataConfig can read it later.
                        showWebView =
                            data.data.dataWeb.isNotEmpty() || data.data.linkWeb.isNotEmpty()

                        if (showWebView) {
                            BannerSDKActivity.startBannerSDKActivity(
                                this, "CONFIG"
                            )
                        } else {
                            // Quick play is forced only on the first login, when the server sends
                            // "1" and no user is stored; the reason then becomes
                            // TYPE_GET_CONFIG_PLAY_NOW before fragments receive it.
                            if (SessionManagerSDK.getInstance().sessionIsFirstLogin) {
                                if (data.data.forceQuickPlay == "1") {
                                    if (userManager.getUser() == null) {
                                        typeGetConfig = TYPE_GET_CONFIG_PLAY_NOW
                                    }
                                }
                            }
                            config = data.data
                            userManager.storeConfig(data.data)
                            sendDataConfig()
                        }
                    }, {
                        onFailedGetConfig()
                    })

                    hideLoading()

                    SDKManager.promptForPushNotifications(baseContext)
                }

                Status.LOADING -> {
                    showLoading()
                }

                Status.ERROR -> {
                    hideLoading()

                    toast(it.message)
                    onFailedGetConfig(it.message)

                    SDKManager.promptForPushNotifications(baseContext)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Clearing config reopens the null guard in getConfigApp, so "try again" really re-sends the
     * request, with the last typeGetConfig. "Exit" finishes, moves the task back and ends the
     * whole process.
     */
    private fun onFailedGetConfig(e: String? = getString(R.string.an_error_occurred_would_you_like_to_try_again)) {
        config = null
        AppMessage.ShowMessageConfirm(this).apply {
            title = getString(R.string.notification)
            message = e!!
            textConfirm = getString(R.string.try_again)
            textCancel = getString(R.string.exit)
            listener = object : AppMessage.EventMessage {
                override fun onClickCancel() {
                    super.onClickCancel()
                    finish()
                    moveTaskToBack(true)
                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(0)
                }

                override fun onClickConfirm() {
                    super.onClickConfirm()
                    getConfigApp(typeGetConfig)
                }
            }
            show()
        }
    }

    /**
     * Walks every back stack entry from bottom to top, not just the top one, so forms lower in the
     * stack also get the config. EventDetailSDKFragment and VerifyPhoneSDKFragment are not in the
     * list and are skipped. Nothing happens while config is null.
     */
    internal fun sendDataConfig() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            repeat(supportFragmentManager.backStackEntryCount) {
                val tag = supportFragmentManager.getBackStackEntryAt(it).name
                val fragment = supportFragmentManager.findFragmentByTag(tag)
                config?.let { data ->
                    when (fragment) {
                        is LoginSDKFragment -> {
                            fragment.setConfigApp(data, typeGetConfig)
                        }

                        is LoginAccountSDKFragment -> {
                            fragment.setConfigApp(data, typeGetConfig)
                        }

                        is RegisterSDKFragment -> {
                            fragment.setConfigApp(data, typeGetConfig)
                        }

                        is ForgotPasswordSDKFragment -> {
                            fragment.setConfigApp(data, typeGetConfig)
                        }

                        is SyncAccountSDKFragment -> {
                            fragment.setConfigApp(data, typeGetConfig)
                        }

                        is EventSDKFragment -> {
                            fragment.setConfigApp(data, typeGetConfig)
                        }
                    }
                }
            }
        }
    }


    /**
     * Does nothing once config is set, so a second call after success neither calls the API nor
     * changes typeGetConfig.
     */
    fun getConfigApp(typeGetConfig: String) {
        if (config == null) {
            this.typeGetConfig = typeGetConfig
            // The same date value is sent in the request and fed to getHashCodeConfig, so both
            // describe the same moment.
            val date = DateTimeUtilsSDK.formatTimeToNumber(Date())
            getConfigVM.callAPI(
                DataConfigPostAPI(
                    SDKManager.versionCodeGame,
                    SDKManager.versionCodeGame,
                    SDKManager.versionNameGame,
                    SDKManager.packageNameGame,
                    getString(R.string.BASE_URL),
                    getString(R.string.APP_KEY),
                    getMyDeviceId(this),
                    SDKManager.versionNameSDK,
                    getLocalIpAddress(),
                    "android",
                    date,
                    HashUtilsSDK.getHashCodeConfig(baseContext, date),
                    SessionManagerSDK.getInstance().sessionDataCPCode
                )
            )
        }
    }

    /**
     * Each key builds a fresh fragment, and url is used only for the event detail screen. The
     * fragment is added on top rather than replacing the one below, so earlier screens stay on the
     * stack and keep receiving config.
     */
    fun openScreen(screen: String, url: String = "") {
        fragmentCurrent = null
        when (screen) {
            "keyScreenEvent" -> {
                fragmentCurrent = EventSDKFragment.newInstance()
            }

            "keyScreenSyncAccount" -> {
                fragmentCurrent = SyncAccountSDKFragment.newInstance()
            }

            "keyScreenLogin" -> {
                fragmentCurrent = LoginSDKFragment.newInstance()
            }

            "keyScreenEventDetail" -> {
                fragmentCurrent = EventDetailSDKFragment.newInstance(url)
            }

            "keyScreenForgotPassword" -> {
                fragmentCurrent = ForgotPasswordSDKFragment.newInstance()
            }

            "keyScreenVerifyPhone" -> {
                fragmentCurrent = VerifyPhoneSDKFragment.newInstance()
            }

            "keyScreenRegister" -> {
                fragmentCurrent = RegisterSDKFragment.newInstance()
            }

            "keyScreenLoginAccount" -> {
                fragmentCurrent = LoginAccountSDKFragment.newInstance()
            }
        }
        val fragment = fragmentCurrent
        if (fragment != null) {
            // Empty, so the loop below adds no shared elements.
            val sharedElements = emptyMap<String, View>()
            val transaction = supportFragmentManager.beginTransaction()
            // Enter, exit, pop-enter and pop-exit animations, in that order.
            transaction.setCustomAnimations(
                R.anim.open_screen_anim,
                R.anim.close_screen_anim,
                R.anim.open_screen_anim,
                R.anim.close_screen_anim
            )
            // The simple class name is both the tag and the back stack name, which
            // updateFragmentCurrent and sendDataConfig depend on.
            transaction.add(R.id.frmContainer, fragment, fragment.javaClass.simpleName)
            transaction.addToBackStack(fragment.javaClass.simpleName)
            for ((key, value) in sharedElements) {
                ViewCompat.setTransitionName(value, key)
                transaction.addSharedElement(value, key)
            }
            // The commit is queued, so the new entry is not on the back stack until the fragment
            // manager runs it.
            transaction.commit()
        } else {
            toast(getString(R.string.unspecified_request))
            finish()
        }
    }

    /**
     * Pops only the top entry, and the back stack listener then updates fragmentCurrent; with an
     * empty stack nothing happens.
     */
    fun closeScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * With no argument the container is hidden.
     */
    fun hideShowScreen(isShow: Boolean = false) {
        binding.frmContainer.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Reached through the "GET_DATA_CONFIG" event; it uses the config stored by the observer and
     * shows the retry dialog when none is stored.
     */
    private fun setDataConfig() {
        val dataConfig = userManager.getConfig()
        if (dataConfig != null) {
            config = dataConfig
            sendDataConfig()
        } else {
            onFailedGetConfig()
        }
    }

    /**
     * Sends the flag back to the activity that used startMainSDKActivity for a result, then
     * closes.
     */
    fun setResultRefreshAccessTokenPayment() {
        val returnIntent = Intent()
        returnIntent.putExtra("keyIsRefreshUserPayment", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    fun setResultRefreshAccessTokenEvent() {
        val returnIntent = Intent()
        returnIntent.putExtra("keyIsRefreshUserEvent", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Pops are queued, so the count is read once and that many pops are requested.
     */
    private fun closeAllScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            repeat(supportFragmentManager.backStackEntryCount) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * super is never called, so back only closes the activity on the event screen. The sync screen
     * handles back itself, and other screens pop only when more than one entry remains, so the
     * first screen stays. With an empty stack back does nothing.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            when (fragmentCurrent) {
                is SyncAccountSDKFragment -> {
                    (fragmentCurrent as SyncAccountSDKFragment).onSyncAccountNone()
                }
                is EventSDKFragment -> {
                    this.finish()
                }
                else -> {
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        closeScreen()
                    }

                }
            }
        }
    }

    /**
     * Event screens get full opacity, tab-event sizing and the changed status bar colour; every
     * other screen gets 0.9 opacity, default sizing and a reset status bar colour.
     */
    fun handleChangeScreenSize() {
        when (fragmentCurrent) {
            is EventSDKFragment, is EventDetailSDKFragment -> {
                binding.frmContainer.alpha = 1f

                this.handleSizeContentTabEvent()
                this.changeStatusBarColor()
            }
            else -> {
                this.resetStatusBarColor()
                binding.frmContainer.alpha = 0.9f

                this.handleSizeContent()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        this.handleChangeScreenSize()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marker read by init to tell a framework restore from a fresh launch.
        outState.putBoolean("keyScreenActionActive", true)
        outState.putBoolean("keyIsRefreshUserPayment", isRefreshUserPayment)
        outState.putBoolean("keyIsRefreshUserEvent", isRefreshUserEvent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login and event screens receive results; results for any other current fragment
        // are dropped.
        when (fragmentCurrent) {
            is LoginSDKFragment -> {
                (fragmentCurrent as LoginSDKFragment).handleResult(requestCode, resultCode, data)
            }

            is EventSDKFragment -> {
                (fragmentCurrent as EventSDKFragment).handleResult(requestCode, resultCode, data)
            }
        }
    }
}
