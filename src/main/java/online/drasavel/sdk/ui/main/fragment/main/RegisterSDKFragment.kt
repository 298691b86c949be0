/*
 * Runs the SDK's account registration screen. It checks the username, password and confirmation
 * fields, sends a hashed registration request through PostRegisterVM, and handles the LiveData
 * result. On success it stores the user, then opens a web banner, shows a success popup, starts
 * phone verification or finishes the host activity. If the host activity has no config yet, a
 * register tap asks it to load one, and setConfigApp retries the call once with isLoadConfig set.
 * A GET_DATA_REGISTER event re-enters the success path from the stored user, and a main-looper
 * handler backs the popups and is cleared in onDestroy.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import okhttp3.RequestBody
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentRegisterSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.convertToRequestBody
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own click listener for the back and register buttons, so onClick tells them apart by
 * view id.
 */
class RegisterSDKFragment : BaseFragmentSDK<FragmentRegisterSdkBinding>(), View.OnClickListener {
    companion object {
        fun newInstance(): RegisterSDKFragment {
            return RegisterSDKFragment().apply {
                // The bundle is left empty, so the fragment reads nothing from its arguments.
                arguments = Bundle().apply {
                }
            }
        }
    }

    /**
     * Set when a successful response carries web data or a web link; when set, the banner activity
     * is opened instead of running onRegisterSuccess directly.
     */
    private var showWebView = false
    private val postRegisterVM: PostRegisterVM by viewModel()
    /**
     * Passed to every showPopupMessage call so that onDestroy can drop any pending popup callbacks
     * in one call.
     */
    private var handler = Handler(Looper.getMainLooper())

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusModel) {
        // Other event types are ignored; only this one replays the success flow using the user
        // already stored by userManager.
        if (event.typeEvent == "GET_DATA_REGISTER") {
            setDataRegister()
        }
    }

    /**
     * Takes the same popup or no-popup branch as handleResultRegister, but reads the user from
     * storage instead of the response.
     */
    private fun setDataRegister() {
        // Stays false when no user is stored, or when a popup is needed but the fragment has no
        // activity, and then the generic error toast is shown.
        var isHandled = false
        mainSDKActivity.userManager.getUser()?.let { user ->
            if (!SDKManager.isShowPopupRegisterSuccess) {
                isHandled = true
                onRegisterSuccess(user)
            } else {
                activity?.let { activity ->
                    isHandled = true
                    activity.showPopupMessage(
                        handler = handler,
                        title = getString(R.string.notification),
                        message = getString(R.string.register_success2),
                        handleReset = true
                    ) {
                        onRegisterSuccess(user)
                    }
                }
            }
        }
        if (!isHandled) {
            toast(getString(R.string.there_was_an_error))
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterSdkBinding
        get() = FragmentRegisterSdkBinding::inflate

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initEventClick()
        initAPI()
        // With a null config, only the custom input view and button state are skipped;
        // callAPIRegister later notices the missing config and requests it.
        mainSDKActivity.config?.let {
            binding.inputCustomView.setData(it.inputRegister, childFragmentManager)
            // The "type-get-config-init" tag only re-enables the register button, because
            // setConfigApp starts a request only for the register tag.
            setConfigApp(it, "type-get-config-init")
        }
    }

    private fun init() {
        context?.let {
            handleHideShowPassword(
                context = it,
                textInputLayout = binding.tlPasswordRegister,
                editText = binding.edtPasswordRegister
            )
        }
        context?.let {
            handleHideShowPassword(
                context = it,
                textInputLayout = binding.tlConfirmPasswordRegister,
                editText = binding.edtConfirmPasswordRegister
            )
        }
    }

    /**
     * Serves as the return path after the host activity loads config. With
     * "type-get-config-register" and a non-null config, it resends the request with isLoadConfig =
     * true, so a second missing config shows an error instead of looping.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        setEnableButtonAction(true)
        if (config != null && typeGetConfig == "type-get-config-register") {
            callAPIRegister(true)
        }
    }

    private fun initEventClick() {
        binding.btnBackRegister.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    private fun initAPI() {
        // Observes with the fragment itself as lifecycle owner. LOADING locks the button and shows
        // progress, and both SUCCESS and ERROR go through handleResultRegister, which hides
        // progress and unlocks the button.
        postRegisterVM.response.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.getResponse({ response ->
                        mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                        mainSDKActivity.userManager.storeUser(response.data)
                        mainSDKActivity.userManager.storeUserNameLoginLast(response.data.userName)
                    }, {})
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_REGISTER_SUCCESS))

                    mainSDKActivity.analyticsAppManager.setEventRegisterSuccess()
                    handleResultRegister(true, it)
                }
                Status.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }
                Status.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_REGISTER_FAILED))
                    // checkNull turns a missing error message into a non-null string for the
                    // analytics call.
                    mainSDKActivity.analyticsAppManager.setEventRegisterFailed(it.message.checkNull())
                    handleResultRegister(false, it)
                }
            }
        }
    }

    /**
     * A response whose status is success can still hold an error payload, in which case
     * getResponse takes the error branch and a generic error toast is shown.
     */
    private fun handleResultRegister(
        isSuccess: Boolean,
        resource: Resource<ServiceResponse<UserModel>>
    ) {
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            resource.getResponse(
                success = {
                    mainSDKActivity.userManager.storeUser(it.data)
                    showWebView = (it.data.dataWeb.isNotEmpty() || it.data.linkWeb.isNotEmpty())
                    if (showWebView) {
                        BannerSDKActivity.startBannerSDKActivity(mainSDKActivity, "REGISTER")
                        toast(getString(R.string.register_success))
                    } else {
                        if (SDKManager.isShowPopupRegisterSuccess) {
                            activity?.showPopupMessage(
                                handler = handler,
                                title = getString(R.string.notification),
                                message = getString(R.string.register_success2),
                                handleReset = true
                            ) {
                                onRegisterSuccess(it.data)
                            }
                        } else {
                            onRegisterSuccess(it.data)
                        }
                    }
                }, error = {
                    toast(getString(R.string.there_was_an_error))
                })
        } else {
            // On failure the server or network message is shown directly, with checkNull covering
            // a null message.
            toast(resource.message.checkNull())
        }
    }

    /**
     * The branch order matters: a pending payment token refresh wins over an event token refresh,
     * and only when neither is pending does the normal login callback and verification flow run.
     */
    internal fun onRegisterSuccess(user: UserModel) {
        when {
            mainSDKActivity.getIsRefreshUserPayment() -> mainSDKActivity.setResultRefreshAccessTokenPayment()
            mainSDKActivity.getIsRefreshUserEvent() -> mainSDKActivity.setResultRefreshAccessTokenEvent()
            else -> {
                SDKManager.authCallback?.onLoginSuccess(user)
                toast("${getString(R.string.well_come)} ${user.userName}")
                // checkVerify returns whether phone verification applies and a timeRepeat value.
                // Zero opens the in-activity verify screen; any other value is passed to
                // onVerifyPhone and the activity finishes.
                val (isVerifyPhone, timeRepeat) = SDKManager.checkVerify(user)
                if (isVerifyPhone) {
                    // The non-null assertion depends on verifyPhoneData being set whenever
                    // checkVerify reports that verification applies.
                    mainSDKActivity.analyticsAppManager.setEventVerifyPhone(user.verifyPhoneData!!.isVerify, timeRepeat)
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
    }

    /**
     * Defaults to false for user taps, so a missing config triggers one config load. The retry
     * from setConfigApp passes true.
     */
    private fun callAPIRegister(isLoadConfig: Boolean = false) {
        context?.let {
            // isTryCallAPI is null only when config is null. The offline branch still produces a
            // value, so it re-enables the button itself instead of reaching the config request
            // below.
            val isTryCallAPI = mainSDKActivity.config?.let { config ->
                if (NetworkUtils.isNetworkConnected(it)) {
                    val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val userName = binding.etUserNameRegister.text.toString().trim()
                    // The password is trimmed and MD5-hashed before sending. The same hashed value
                    // and the timestamp feed getHashCodeRegister, so the username, password and
                    // time in the request must match the ones in its hash.
                    val password = HashUtilsSDK.hashCodeMD5(binding.edtPasswordRegister.text.toString().trim()).checkNull()
                    val map: MutableMap<String, RequestBody> = HashMap()
                    // Every field from the config-driven custom input view is sent as a multipart
                    // body under its own key.
                    binding.inputCustomView.getInputData().forEach { (k, v) -> map[k] = v.convertToRequestBody() }
                    postRegisterVM.callAPI(
                        DataRegisterPostAPI(
                            SDKManager.versionCodeGame,
                            SDKManager.versionCodeGame,
                            SDKManager.versionNameGame,
                            SDKManager.packageNameGame,
                            "${config.domainApi}/${config.urlRegister}",
                            getString(R.string.APP_KEY),
                            it.getMyDeviceId(),
                            userName,
                            password,
                            map,
                            getLocalIpAddress(),
                            "android",
                            time,
                            HashUtilsSDK.getHashCodeRegister(it, userName, password, time),
                            SessionManagerSDK.getInstance().sessionDataCPCode
                        )
                    )
                } else {
                    setEnableButtonAction(true)
                    toast(getString(R.string.not_connect_internet))
                }
            }
            if (isTryCallAPI == null) {
                if (!isLoadConfig) {
                    mainSDKActivity.getConfigApp("type-get-config-register")
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    /**
     * Any exception from reaching the binding is swallowed, so a late callback that cannot reach
     * the button leaves it as it was.
     */
    private fun setEnableButtonAction(isEnable: Boolean) {
        try {
            binding.btnRegister.isEnabled = isEnable
        } catch (e: Exception) {
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows that field's hint and
     * a toast. Passing a check hides its hint. Example: username "abc" is non-empty, so its hint
     * hides, then it fails the length check because 3 < 6.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding.etUserNameRegister.text)) {
            binding.tvUserNameRegisterHint.visibility = View.VISIBLE
            binding.tvUserNameRegisterHint.text = getString(R.string.please_enter_your_account_name)
            toast(getString(R.string.please_enter_your_account_name))
            return false
        }
        binding.tvUserNameRegisterHint.visibility = View.INVISIBLE
        if (TextUtils.isEmpty(binding.edtPasswordRegister.text)) {
            binding.tvPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvPasswordRegisterHint.text = getString(R.string.please_enter_password)
            toast(getString(R.string.please_enter_password))
            return false
        }
        binding.tvPasswordRegisterHint.visibility = View.INVISIBLE
        if (TextUtils.isEmpty(binding.edtConfirmPasswordRegister.text)) {
            binding.tvConfirmPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvConfirmPasswordRegisterHint.text = getString(R.string.please_enter_confirm_password)
            toast(getString(R.string.please_enter_confirm_password))
            return false
        }
        binding.tvConfirmPasswordRegisterHint.visibility = View.INVISIBLE
        if (binding.etUserNameRegister.length() < 6) {
            binding.tvUserNameRegisterHint.visibility = View.VISIBLE
            binding.tvUserNameRegisterHint.text = getString(R.string.account_name_must_be_more_than_6_characters)
            toast(getString(R.string.account_name_must_be_more_than_6_characters))
            return false
        }
        binding.tvUserNameRegisterHint.visibility = View.INVISIBLE
        if (binding.edtPasswordRegister.length() < 6) {
            binding.tvPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvPasswordRegisterHint.text = getString(R.string.password_must_be_more_than_6_characters)
            toast(getString(R.string.password_must_be_more_than_6_characters))
            return false
        }
        binding.tvPasswordRegisterHint.visibility = View.INVISIBLE
        // Compares the raw untrimmed texts of both password fields.
        if (binding.edtPasswordRegister.text.toString() != binding.edtConfirmPasswordRegister.text.toString()) {
            binding.tvConfirmPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvConfirmPasswordRegisterHint.text = getString(R.string.the_confirmation_password_is_incorrect)
            toast(getString(R.string.the_confirmation_password_is_incorrect))
            return false
        }
        binding.tvConfirmPasswordRegisterHint.visibility = View.INVISIBLE
        // The custom input view shows its own feedback, so nothing is shown here on failure.
        if (!binding.inputCustomView.validateInput()) {
            return false
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBackRegister -> {
                mainSDKActivity.closeScreen()
            }
            R.id.btnRegister -> {
                validate().also {
                    if (it) {
                        // Disabling before the request keeps repeated taps from sending duplicate
                        // registrations; the result handlers or setConfigApp turn the button back
                        // on.
                        setEnableButtonAction(false)
                        hideKeyboard()
                        mainSDKActivity.analyticsAppManager.setEventClickRegister()
                        callAPIRegister()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered guard matters because EventBus throws when an already registered
        // subscriber registers again, and onStart can run several times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        hideKeyboard()
        // Removes every pending popup callback so none runs onRegisterSuccess after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
