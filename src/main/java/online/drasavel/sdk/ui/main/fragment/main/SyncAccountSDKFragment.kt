/*
 * Runs the screen where a device-login user binds a username and password to their account, then
 * closes the SDK activity either way. initValue wires the password toggles, click handlers and the
 * observer on postSyncAccountVM.response, then fills inputCustomView from the activity config.
 * Pressing sync runs validate and then callAPISyncAccount, which builds a signed
 * DataSyncAccountPostAPI and hands it to the view model. The observer stores the returned user,
 * reports success through SDKManager.authCallback and finishes mainSDKActivity. The close and
 * cancel controls skip syncing and report the already stored user as logged in.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentSyncAccountSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostSyncAccountVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.convertToRequestBody
import online.drasavel.sdk.utils.countdownUnLockView
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the single click listener for the close, cancel and sync controls, dispatching on view
 * id in onClick.
 */
class SyncAccountSDKFragment : BaseFragmentSDK<FragmentSyncAccountSdkBinding>(), View.OnClickListener{
    /**
     * Supplied by Koin through the viewModel delegate. Its response LiveData drives every loading,
     * error and success branch in initValue's observer.
     */
    private val postSyncAccountVM: PostSyncAccountVM by viewModel()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSyncAccountSdkBinding
        get() = FragmentSyncAccountSdkBinding::inflate
    companion object{
        /**
         * Takes no parameters, so the arguments Bundle it attaches is always empty.
         */
        fun newInstance( ): SyncAccountSDKFragment {
            return SyncAccountSDKFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
    /**
     * Bound to the main looper so work posted through it runs on the UI thread. It is passed to
     * showPopupMessage, and onDestroy clears it.
     */
    var handler: Handler = Handler(Looper.getMainLooper())


    /**
     * The observer is registered in initAPI before any call can start. inputCustomView only gets
     * its fields when the activity config is already loaded. Otherwise it stays empty until a
     * later initValue.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initEventClick()
        initAPI()
        mainSDKActivity.config?.let { config ->
            binding.inputCustomView.setData(config.inputRegister, childFragmentManager)
        }

    }

    /**
     * Does nothing for a null config. It retries the sync only when typeGetConfig equals the same
     * tag that callAPISyncAccount passes to getConfigApp, so the two strings must stay identical.
     * Any other tag, including the empty default, is ignored.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        if (config == null) {
            return
        }
        if (typeGetConfig == "type-get-config-sync_account") {
            callAPISyncAccount()
        }
    }

    /**
     * Each password field gets its own show/hide toggle. Both calls are skipped when the fragment
     * is not attached to a context.
     */
    private fun init() {
        context?.let {
            handleHideShowPassword(
                context = it,
                textInputLayout = binding.tlPasswordSyncAccount,
                editText = binding.edtPasswordSyncAccount
            )
        }
        context?.let {
            handleHideShowPassword(
                context = it,
                textInputLayout = binding.tlConfirmPasswordSyncAccount,
                editText = binding.etConfirmPasswordSyncAccount
            )
        }
    }

    /**
     * Close and cancel share onSyncAccountNone in onClick. Cancel starts out not clickable. Both
     * views are then handed to countdownUnLockView with 3, and cancel also gets the ignore label.
     */
    private fun initEventClick() {
        binding.ivCloseSync.apply {
            setOnClickListener(this@SyncAccountSDKFragment)
        }
        binding.btnSync.apply {
            setOnClickListener(this@SyncAccountSDKFragment)
        }
        binding.btnCancel.apply {
            setOnClickListener(this@SyncAccountSDKFragment)
            isClickable = false
        }
        countdownUnLockView(binding.ivCloseSync, 3)
        countdownUnLockView(
            binding.btnCancel,
            3,
            getString(R.string.ignore)
        )
    }

    private fun initAPI() {
        // LOADING shows the spinner. ERROR hides it, sends the failure event to Adjust and
        // analytics (with an empty-safe message from checkNull), and toasts the message. SUCCESS
        // passes the payload to getResponse. Any other status is ignored.
        postSyncAccountVM.response.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.ERROR -> {
                    hideLoading()
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventSyncAccountFailed(it.message.checkNull())
                    toast(message = it.message)
                }

                Status.SUCCESS -> {
                    // The stored user and the last-login username must be saved before the
                    // callback fires, so the host app sees the new account. If
                    // SDKManager.isShowPopupSyncAccountSuccess is true, the callback, the welcome
                    // toast and finish run only from the popup's completion block. If false, they
                    // run at once.
                    it.getResponse(
                        success = { response: ServiceResponse<UserModel> ->
                            AdjustUtilsSDK
                                .adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS))
                            mainSDKActivity.analyticsAppManager.setEventSyncAccountSuccess()
                            mainSDKActivity.userManager.storeUser(response.data)
                            mainSDKActivity.userManager.storeUserNameLoginLast(response.data.userName)
                            if(SDKManager.isShowPopupSyncAccountSuccess){
                                mainSDKActivity.showPopupMessage(
                                    handler = handler,
                                    title = getString(R.string.notification),
                                    content = getString(R.string.sync_account_success),
                                    autoClose = true

                                ) {
                                    SDKManager.authCallback?.onLoginSuccess(response.data)
                                    toast(message = getString(R.string.well_come) + " " + response.data.userName)
                                    mainSDKActivity.finish()
                                }
                            }else{
                                SDKManager.authCallback?.onLoginSuccess(response.data)
                                toast(message = getString(R.string.well_come) + " " + response.data.userName)
                                mainSDKActivity.finish()
                            }

                        },
                        error = {
                            hideLoading()
                        }
                    )
                    // Runs after getResponse returns, whichever of its lambdas was taken, so the
                    // spinner is hidden on success too.
                    hideLoading()
                }

                else -> {

                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCloseSync -> {
                onSyncAccountNone()
            }
            R.id.btnCancel -> {
                onSyncAccountNone()
            }
            R.id.btnSync -> {
                // Nothing is sent and no analytics event fires unless every check in validate
                // passes.
                if (validate()) {
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickSyncAccount()
                    callAPISyncAccount()
                }
            }
        }
    }

    /**
     * Counts the session as a device login, not a sync. If no user is stored, the callback
     * receives a blank UserModel(). The welcome toast interpolates userName, so a missing user
     * prints the text null.
     */
    fun onSyncAccountNone(){
        AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
        mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.quick_device))
        SDKManager.authCallback?.onLoginSuccess(mainSDKActivity.userManager.getUser() ?: UserModel())
        toast(message = getString(R.string.well_come) + " " + mainSDKActivity.userManager.getUser()?.userName)
        mainSDKActivity.finish()
    }

    /**
     * Needs an attached context. With no config loaded, it asks the activity to fetch one, tagged
     * so setConfigApp can call back here. With config but no network, it only shows a toast.
     */
    private fun callAPISyncAccount() {
        context?.let { context ->
            mainSDKActivity.config?.let {
                if (NetworkUtils.isNetworkConnected(context)) {
                    // One timestamp value is used both in the hash input and in the request body,
                    // so both carry the same time.
                    val currentTimestamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val userName = binding.etUserNameSyncAccount.text.toString().trim()
                    // The password is trimmed before hashing. A null hash result becomes a
                    // non-null value through checkNull.
                    val passMD5 = HashUtilsSDK.hashCodeMD5(binding.edtPasswordSyncAccount.text.toString().trim())
                        .checkNull()
                    val deviceId = context.getMyDeviceId()
                    // Each custom input value is converted to a request body, and the result is
                    // copied into a HashMap for the constructor.
                    val inputData = HashMap(
                        binding.inputCustomView.getInputData().mapValues { (_, value) -> convertToRequestBody(value) }
                    )
                    // Signs deviceId, userName, the hashed password and the timestamp. The same
                    // values are sent in dataPost below.
                    val hashCode = HashUtilsSDK.getHashCodeSyncAccount(
                        context,
                        deviceId,
                        userName,
                        passMD5,
                        currentTimestamp
                    )
                    // Arguments are positional, so their order must match the
                    // DataSyncAccountPostAPI constructor. versionCodeGame fills two slots, and the
                    // endpoint URL is domainApi joined to urlSynQuickDevice.
                    val dataPost = DataSyncAccountPostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        "${it.domainApi}/${it.urlSynQuickDevice}",
                        getString(R.string.APP_KEY),
                        deviceId,
                        userName,
                        passMD5,
                        inputData,
                        getLocalIpAddress(),
                        "android",
                        currentTimestamp,
                        hashCode,
                        SessionManagerSDK.getInstance().sessionDataCPCode
                    )
                    postSyncAccountVM.callAPI(dataPost)
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } ?: mainSDKActivity.getConfigApp("type-get-config-sync_account")
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows that field's error
     * view and a toast. Each passed check hides its error view, clearing errors from an earlier
     * attempt. Example: username abc, with password and confirmation both secret1, passes the
     * three empty checks and fails the length check at 257, since 3 < 6. A length of exactly 6
     * passes. The confirmation is compared untrimmed, and the custom inputs are checked last.
     */
    private fun validate(): Boolean {

        if (TextUtils.isEmpty(binding.etUserNameSyncAccount.text)) {
            binding.tvUserNameSyncAccountFail.visibility = View.VISIBLE
            binding.tvUserNameSyncAccountFail.text = getString(R.string.please_enter_your_account_name)
            toast(message = getString(R.string.please_enter_your_account_name))
            return false
        }
        binding.tvUserNameSyncAccountFail.visibility = View.INVISIBLE
        if (TextUtils.isEmpty(binding.edtPasswordSyncAccount.text)) {
            binding.tvPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvPasswordSyncAccountFail.text = getString(R.string.please_enter_password)
            toast(message = getString(R.string.please_enter_password))
            return false
        }
        binding.tvPasswordSyncAccountFail.visibility = View.INVISIBLE
        if (TextUtils.isEmpty(binding.etConfirmPasswordSyncAccount.text)) {
            binding.tvConfirmPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvConfirmPasswordSyncAccountFail.text = getString(R.string.please_enter_confirm_password)
            toast(message = getString(R.string.please_enter_confirm_password))
            return false
        }
        binding.tvConfirmPasswordSyncAccountFail.visibility = View.INVISIBLE
        if (binding.etUserNameSyncAccount.length() < 6) {
            binding.tvUserNameSyncAccountFail.visibility = View.VISIBLE
            binding.tvUserNameSyncAccountFail.text = getString(R.string.account_name_must_be_more_than_6_characters)
            toast(message = getString(R.string.account_name_must_be_more_than_6_characters))
            return false
        }
        binding.tvUserNameSyncAccountFail.visibility = View.INVISIBLE
        if (binding.edtPasswordSyncAccount.length() < 6) {
            binding.tvPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvPasswordSyncAccountFail.text = getString(R.string.password_must_be_more_than_6_characters)
            toast(message = getString(R.string.password_must_be_more_than_6_characters))
            return false
        }
        binding.tvPasswordSyncAccountFail.visibility = View.INVISIBLE
        if (binding.edtPasswordSyncAccount.text.toString() != binding.etConfirmPasswordSyncAccount.text.toString()) {
            binding.tvConfirmPasswordSyncAccountFail.visibility = View.VISIBLE
            binding.tvConfirmPasswordSyncAccountFail.text = getString(R.string.the_confirmation_password_is_incorrect)
            toast(message = getString(R.string.the_confirmation_password_is_incorrect))
            return false
        }
        binding.tvConfirmPasswordSyncAccountFail.visibility = View.INVISIBLE
        if(!binding.inputCustomView.validateInput()){
            return false
        }
        return true
    }
    /**
     * Hides the keyboard and drops anything still queued on handler, such as work given to the
     * popup, before the fragment is torn down.
     */
    override fun onDestroy() {
        hideKeyboard()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
