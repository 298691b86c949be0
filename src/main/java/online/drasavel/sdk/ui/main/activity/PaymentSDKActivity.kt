/*
 * Runs a purchase from launch to result: it checks the user's access token, matches the requested
 * package to a store product, opens a server transaction, then charges through in-app billing, a
 * coin confirmation or an alternate payment screen, and finally reports the charge to the game
 * server. Each step is a view-model request whose observer, registered in initAPI, starts the next
 * step, so control moves from observer to observer rather than through one method.
 * dataPaymentModel carries the ids, token and timestamp between steps, and the same values are
 * copied into SessionDataChargeSDK once the transaction exists. When the server config is missing,
 * a step records its name in typeGetConfig, fetches the config and is resumed from the config
 * observer. Every path ends in onPaymentSuccess or onPaymentFail, which report to
 * SDKManager.paymentCallback and finish the activity.
 */
package online.drasavel.sdk.ui.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import java.util.Date

import org.koin.androidx.viewmodel.ext.android.viewModel

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SDKFragmentController
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.iap.IAPManager
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.DataPaymentModel
import online.drasavel.sdk.data.model.SessionChargeModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.ActivityPaymentSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.ui.view_model.payment.GetChargeToGameVM
import online.drasavel.sdk.ui.view_model.payment.GetCreateTransVM
import online.drasavel.sdk.ui.view_model.payment.GetDefinePackageVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.showMessageConfirm
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.internet.NetworkUtils

/**
 * Each exit runs finish(), and onDestroy clears the launch guard, so a new payment can only start
 * after this screen is gone.
 */
class PaymentSDKActivity : BaseActivitySDK<ActivityPaymentSdkBinding>() {

    companion object {
        /**
         * Launch guard held in the companion, so it is shared by the whole process rather than per
         * instance; it is set before the start request and cleared only in onDestroy.
         */
        private var isActivePayment = false
        const val EXTRA_PACKAGE = "package-id"
        const val EXTRA_ORDER = "order-id"
        const val EXTRA_SERVER = "server-id"
        const val EXTRA_OTHER_DATA = "other-data"
        /**
         * Request code checked in onActivityResult; only results carrying this code and RESULT_OK
         * can resume the flow after a re-login.
         */
        const val REQUEST_CODE_REFRESH_ACCESS_TOKEN = 2102

        /**
         * Step names stored in typeGetConfig; the config observer matches on them to decide which
         * call to repeat once the config has arrived.
         */
        const val TYPE_GET_CONFIG_REFRESH_USER = "type-get-config-refresh-user"
        const val TYPE_GET_CONFIG_PAYMENT = "type-get-config-payment"
        const val TYPE_GET_CONFIG_CREATE_TRANS = "type-get-config-create-trans"
        const val TYPE_GET_CONFIG_INIT_IAP = "type-get-config-init-iap"

        /**
         * Entry point for callers; packageId, orderId and serverId are passed as extras and read
         * back by init(), while otherData may be null.
         */
        fun startPaymentActivity(
            context: Context,
            packageId: String,
            orderId: String,
            serverId: String,
            otherData: String? = null
        ) {
            // A second call while a payment screen is open does nothing at all, with no callback
            // and no error, so callers get exactly one result per open screen.
            if (!isActivePayment) {
                isActivePayment = true
                val intent = Intent(context, PaymentSDKActivity::class.java)
                // NEW_TASK is added so a non-activity context, such as the application context,
                // can start this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(EXTRA_PACKAGE, packageId)
                intent.putExtra(EXTRA_ORDER, orderId)
                intent.putExtra(EXTRA_SERVER, serverId)
                intent.putExtra(EXTRA_OTHER_DATA, otherData)
                context.startActivity(intent)
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityPaymentSdkBinding =
        ActivityPaymentSdkBinding::inflate

    /**
     * The order matters: init() fills dataPaymentModel from the intent first, initAPI() registers
     * every observer before any request is sent, and only then does initIAP() begin the chain that
     * fires requests.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)

        init()

        initAPI()
        initIAP()
        initFragment()
    }

    /**
     * One view model per server step; each exposes a response stream with LOADING, SUCCESS and
     * ERROR states handled in initAPI.
     */
    private val getDefinePackageVM: GetDefinePackageVM by viewModel()
    private val getConfigVM: GetConfigVM by viewModel()
    private val getCreateTransVM: GetCreateTransVM by viewModel()
    private val getChargeToGameVM: GetChargeToGameVM by viewModel()
    private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()
    /**
     * Created only in initIAP when both a config and a network connection exist; the default
     * branch that calls callIAP reads it without a check.
     */
    private lateinit var iAPManager: IAPManager
    /**
     * Handles the alternate payment screens shown when the server denies in-app billing, and
     * receives back presses and new intents.
     */
    private lateinit var sdkFragmentController: SDKFragmentController
    /**
     * Main-thread handler shared with the fragment controller and the popups; onDestroy removes
     * everything still queued on it.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Single slot, so if two steps ask for the config before it arrives, only the step recorded
     * last is resumed.
     */
    private var typeGetConfig = ""
    /**
     * Holds the user id captured just before logout, so onActivityResult can check that the same
     * account logged back in.
     */
    private var userIdOld: String = ""
    /**
     * Working state of the whole payment; dateTime is rewritten before each request so the time
     * field and its signature use the same value.
     */
    private var dataPaymentModel = DataPaymentModel()

    /**
     * Reads the cached config and the intent extras; a missing extra becomes whatever checkNull
     * returns rather than null.
     */
    private fun init() {
        config = userManager.getConfig()

        // Initial timestamp; every request method overwrites it again before building its own
        // payload.
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        dataPaymentModel.deviceId = getMyDeviceId(this)
        dataPaymentModel.accessToken = userManager.getUser()?.accessToken

        intent?.let {
            dataPaymentModel.packageId = checkNull(it.getStringExtra(EXTRA_PACKAGE))
            dataPaymentModel.orderId = checkNull(it.getStringExtra(EXTRA_ORDER))
            dataPaymentModel.serverId = checkNull(it.getStringExtra(EXTRA_SERVER))
            dataPaymentModel.otherData = checkNull(it.getStringExtra(EXTRA_OTHER_DATA))
        }

        logMsg("packageId: ${dataPaymentModel.packageId}")
    }

    /**
     * Starts billing only when the config exists, because the public key comes from it; without a
     * config, the config is fetched first and this method runs again from the config observer.
     */
    private fun initIAP() {
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                // The listener turns billing events into flow steps: ready or unavailable leads to
                // the token check, a finished purchase leads to the charge-to-game call, and every
                // other error ends the payment.
                iAPManager = IAPManager(
                    this,
                    config.androidPKey,
                    object : IAPManager.EventIAPManager {
                        // Once the billing connection is up, the server chain starts from the
                        // access-token check.
                        override fun onPaymentReady() {
                            callAPIRefreshUser()
                        }

                        // The purchase's raw JSON, order id, signature and token are forwarded to
                        // the server as proof of payment; a null order id is passed through
                        // checkNull.
                        override fun onPaymentSuccess(purchase: Purchase) {
                            callAPIGetChargeToGame(
                                dataReceipt = purchase.originalJson,
                                orderIDIAP = checkNull(purchase.orderId),
                                signatureIAP = purchase.signature,
                                purchaseToken = purchase.purchaseToken,
                            )
                        }

                        // BILLING_UNAVAILABLE does not stop the payment: the chain continues as if
                        // billing were ready, and the server response can later send the user down
                        // the denyIAP branch instead of callIAP.
                        override fun onPaymentConnectionErrors(responseCode: Int) {
                            if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                                callAPIRefreshUser()
                            } else {
                                // The code is joined to the text with no separator; for
                                // responseCode 2 the message begins "responseCode: 2" immediately
                                // followed by the resource string.
                                onPaymentFail("responseCode: $responseCode" + getString(R.string.connection_errors_payment))
                            }
                        }

                        override fun onPaymentFailed(message: String) {
                            onPaymentFail(message)
                        }
                    }
                )
                // Connection is asynchronous; the next step happens only when one of the listener
                // methods above is called.
                iAPManager.startConnectionIAP()
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: run {
            // No config yet: it is fetched with TYPE_GET_CONFIG_INIT_IAP, so the config observer
            // calls initIAP again.
            callAPIGetConfigData(TYPE_GET_CONFIG_INIT_IAP)
        }
    }

    /**
     * The controller reports back only through these two methods; an expired token makes the flow
     * go through the token check again instead of failing.
     */
    private fun initFragment() {
        sdkFragmentController = SDKFragmentController(
            this,
            handler,
            object : SDKFragmentController.EventFragment {
                // A success from the alternate screens is built from the ids this activity already
                // holds plus the amount the controller supplies, without a charge-to-game call
                // from here.
                override fun onSuccess(amount: Long) {
                    onPaymentSuccess(
                        ChargeToGameResultModel(
                            orderID = checkNull(dataPaymentModel.orderId),
                            packageID = checkNull(dataPaymentModel.packageId),
                            amount = amount,
                            otherData = checkNull(dataPaymentModel.otherData)
                        )
                    )
                }

                // An invalid token re-runs the access-token check, whose error branch can send the
                // user through logout and login.
                override fun onFailed(message: String, isTokenInvalid: Boolean) {
                    if (isTokenInvalid) {
                        callAPIRefreshUser()
                    } else {
                        onPaymentFail(message)
                    }
                }
            }
        )
    }

    /**
     * Every observer is bound to this activity's lifecycle, so responses that arrive after destroy
     * are not delivered here.
     */
    private fun initAPI() {
        // Access-token check: success moves on to the package lookup, and an error asks the user
        // to log in again or to cancel the payment.
        postGetUserByAccessTokenVM.response.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    callAPIGetDefinePackage()
                }

                // The loading indicator stays visible while the dialog is open and is hidden only
                // when the user confirms.
                Status.ERROR -> {
                    AppMessage.ShowMessageConfirm(this).apply {
                        setTitle(getString(R.string.notification))
                        setMessage(getString(R.string.access_token_expired_request_login))
                        setListener(object : AppMessage.EventMessage {
                            override fun onClickCancel() {
                                super.onClickCancel()
                                onPaymentFail(getString(R.string.payment_has_been_canceled))
                            }

                            // The old user id is saved before logout, since afterwards userManager
                            // no longer has it; onActivityResult compares it with the user who
                            // logs in next.
                            override fun onClickConfirm() {
                                super.onClickConfirm()
                                userIdOld = checkNull(userManager.getUser()?.userId)
                                hideLoading()

                                // After logout the login screen opens; the flow resumes only
                                // through onActivityResult with REQUEST_CODE_REFRESH_ACCESS_TOKEN.
                                userManager.logout()
                                MainSDKActivity.startMainSDKActivity(
                                    this@PaymentSDKActivity,
                                    "keyScreenLogin",
                                    true
                                )
                            }
                        })
                        show()
                    }
                }

                else -> {}
            }
        }

        // Package lookup: the first package in the response whose packageID equals the requested
        // id supplies the store product id.
        getDefinePackageVM.response.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.getResponse(
                        { res ->
                            val item = res.data.data.firstOrNull { pkg ->
                                pkg.packageID == dataPaymentModel.packageId
                            }

                            // With no match, for example when the list is empty or the ids differ
                            // only in case, the payment ends with the no-matching-package message.
                            if (item != null) {
                                dataPaymentModel.productID = item.productIDStore
                                callAPIGetCreateTrans()
                            } else {
                                onPaymentFail(getString(R.string.no_matching_packages_found))
                            }
                        },
                        {
                            onPaymentFail(it.message)
                        },
                    )

                    // Runs after both the success and the error branch of getResponse, so the
                    // indicator is always hidden once this response has been handled.
                    hideLoading()
                }

                Status.ERROR -> {
                    hideLoading()
                    onPaymentFail(it.message)
                }

                else -> {}
            }
        }

        // Creating the transaction decides how the user pays, based on the server's reply.
        getCreateTransVM.response.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.getResponse(
                        { res ->
                            dataPaymentModel.transactionId = res.data.transactionID
                            dataPaymentModel.accessToken = checkNull(userManager.getUser()?.accessToken)

                            // The ids are stored in the session before any payment path starts;
                            // callAPIGetChargeToGame falls back to this copy when its own fields
                            // are empty.
                            SessionDataChargeSDK.getInstance().setSessionDataCharge(
                                SessionChargeModel(
                                    packageId = checkNull(dataPaymentModel.packageId),
                                    serverId = checkNull(dataPaymentModel.serverId),
                                    accessToken = checkNull(dataPaymentModel.accessToken),
                                    transactionId = checkNull(dataPaymentModel.transactionId),
                                    productID = checkNull(dataPaymentModel.productID),
                                    otherData = checkNull(dataPaymentModel.otherData),
                                    orderId = checkNull(dataPaymentModel.orderId),
                                )
                            )

                            // Three-way choice: a non-empty denyIAP takes priority over
                            // askUseCoin, and only when both are empty is the store purchase
                            // started.
                            if (checkNull(res.data.denyIAP).isNotEmpty()) {
                                // The alternate screens are used only when chDr is present with
                                // non-empty ic and am and at least one mth entry; otherwise the
                                // denyIAP text is shown and the payment fails when the popup ends.
                                if (res.data.chDr?.let { i ->
                                        i.takeIf { j ->
                                            j.ic.isNotEmpty() && j.am.isNotEmpty() && j.mth.size > 0
                                        }
                                    } != null) {
                                    sdkFragmentController.setData(res.data)
                                } else {
                                    showPopupMessage(
                                        activity = this@PaymentSDKActivity,
                                        handler = handler,
                                        title = getString(R.string.notification),
                                        message = res.data.denyIAP!!,
                                        isCancelable = true,
                                        onFinish = {
                                            onPaymentFail(res.data.denyIAP)
                                        }
                                    )
                                }
                            } else if (checkNull(res.data.askUseCoin).isNotEmpty()) {
                                // The user must confirm before the charge; cancelling ends the
                                // payment with the cancel message.
                                showMessageConfirm(this@PaymentSDKActivity)
                                    .setTitle(getString(R.string.request_request))
                                    .setMessage(checkNull(res.data.askUseCoin))
                                    .setListener(object : AppMessage.EventMessage {
                                        override fun onClickCancel() {
                                            super.onClickCancel()
                                            onPaymentFail(getString(R.string.payment_has_been_canceled))
                                        }

                                        override fun onClickConfirm() {
                                            super.onClickConfirm()
                                            // No store purchase exists on this path, so the game
                                            // order id is passed in the receipt, order, signature
                                            // and token fields, and useKul "1" marks the request.
                                            callAPIGetChargeToGame(
                                                dataReceipt = checkNull(dataPaymentModel.orderId),
                                                orderIDIAP = checkNull(dataPaymentModel.orderId),
                                                signatureIAP = checkNull(dataPaymentModel.orderId),
                                                purchaseToken = checkNull(dataPaymentModel.orderId),
                                                useKul = "1"
                                            )
                                        }
                                    }).build()
                            } else {
                                // Starts the store purchase; its result comes back through
                                // onPaymentSuccess or onPaymentFailed of the billing listener.
                                iAPManager.callIAP(checkNull(dataPaymentModel.productID))
                            }
                        },
                        {
                            onPaymentFail(it.message)
                        },
                    )
                }

                Status.ERROR -> {
                    onPaymentFail(it.message)
                }

                else -> {}
            }
        }

        // Final step: a server success is passed to onPaymentSuccess, and any failure ends the
        // payment.
        getChargeToGameVM.response.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    it.getResponse(
                        { res ->
                            onPaymentSuccess(res.data)
                        },
                        {
                            onPaymentFail(it.message)
                        },
                    )
                }

                Status.ERROR -> {
                    hideLoading()
                    onPaymentFail(it.message)
                }

                else -> {}
            }
        }

        // The config is stored for later steps, and then whichever step recorded its name in
        // typeGetConfig is run again; an empty or unknown name resumes nothing.
        getConfigVM.response.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    it.getResponse(
                        { res ->
                            config = res.data
                            // Resume the step that was waiting for the config
                            when (typeGetConfig) {
                                TYPE_GET_CONFIG_REFRESH_USER -> callAPIRefreshUser()
                                TYPE_GET_CONFIG_PAYMENT -> callAPIGetDefinePackage()
                                TYPE_GET_CONFIG_CREATE_TRANS -> callAPIGetCreateTrans()
                                TYPE_GET_CONFIG_INIT_IAP -> initIAP()
                            }
                        },
                        {
                            onPaymentFail(it.message)
                        },
                    )

                    hideLoading()
                }

                Status.ERROR -> {
                    hideLoading()
                    onPaymentFail(it.message)
                }

                else -> {}
            }
        }
    }

    /**
     * Checks the stored access token with the server; if there is no user or the user is not
     * logged in, no request is sent and the flow stops here without a callback.
     */
    private fun callAPIRefreshUser() {
        baseContext?.let {
            val user = userManager.getUser()
            // Without a config the request cannot be built because the URL comes from it, so the
            // config is fetched and this method is resumed afterwards.
            if (user != null && userManager.isLogged()) {
                config?.let { config ->
                    val dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    // The same dateTime is used for the time field and the signature, so both
                    // describe one moment.
                    val deviceId = getMyDeviceId(it)
                    postGetUserByAccessTokenVM.callAPI(
                        DataGetUserByAccessTokenPostAPI(
                            versionCode = SDKManager.versionCodeGame,
                            versionBuild = SDKManager.versionCodeGame,
                            versionName = SDKManager.versionNameGame,
                            packageName = SDKManager.packageNameGame,
                            url = "${config.domainApi}/${config.urlGetUserToken}",
                            appKey = getString(R.string.APP_KEY),
                            accessToken = user.accessToken,
                            deviceID = deviceId,
                            clientIP = getLocalIpAddress(),
                            clientOS = "android",
                            time = dateTime,
                            sign = HashUtilsSDK.getHashCodeGetUser(
                                it,
                                user.accessToken,
                                dateTime
                            ),
                            CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                        )
                    ) ?: callAPIGetConfigData(TYPE_GET_CONFIG_REFRESH_USER)
                } ?: callAPIGetConfigData(TYPE_GET_CONFIG_REFRESH_USER)
            }
        }
    }

    /**
     * Always uses the fixed base URL from resources, because the config that holds the API domain
     * may not exist yet.
     */
    private fun callAPIGetConfigData(typeGetConfig: String = "") {
        // Must be set before the request, since the observer reads it when the response arrives.
        this.typeGetConfig = typeGetConfig
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())

        getConfigVM.callAPI(
            DataConfigPostAPI(
                versionCode = SDKManager.versionCodeGame,
                versionBuild = SDKManager.versionCodeGame,
                versionName = SDKManager.versionNameGame,
                packageName = SDKManager.packageNameGame,
                url = getString(R.string.BASE_URL),
                appKey = getString(R.string.APP_KEY),
                deviceID = dataPaymentModel.deviceId,
                versionSDK = SDKManager.versionNameSDK,
                clientOS = "android",
                time = dataPaymentModel.dateTime,
                sign = HashUtilsSDK.getHashCodeConfig(
                    context = baseContext,
                    dateTime = dataPaymentModel.dateTime,
                ),
                CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
            )
        )
    }

    /**
     * Asks the server for its package list; the observer matches it against
     * dataPaymentModel.packageId.
     */
    private fun callAPIGetDefinePackage() {
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                // Fresh timestamp for this request; the same value goes into the time field and
                // the signature.
                dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                val accessToken = checkNull(userManager.getUser()?.accessToken)
                getDefinePackageVM.callAPI(
                    DataDefinePackagePostAPI(
                        versionCode = SDKManager.versionCodeGame,
                        versionBuild = SDKManager.versionCodeGame,
                        versionName = SDKManager.versionNameGame,
                        packageName = SDKManager.packageNameGame,
                        url = "${config.domainApi}/${config.urlIAPDefinePackage}",
                        appKey = getString(R.string.APP_KEY),
                        versionSDK = SDKManager.versionNameSDK,
                        clientIP = getLocalIpAddress(),
                        clientOS = "android",
                        time = dataPaymentModel.dateTime,
                        accessToken = accessToken,
                        deviceID = dataPaymentModel.deviceId,
                        sign = HashUtilsSDK.getHashCodeGetListDefinePackage(
                            context = baseContext,
                            accessToken = accessToken,
                            dateTime = dataPaymentModel.dateTime
                        ),
                        CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                    )
                )
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: callAPIGetConfigData(TYPE_GET_CONFIG_PAYMENT)
    }

    /**
     * Opens a server transaction for the order; the reply chooses between alternate payment, a
     * coin confirmation and the store purchase.
     */
    private fun callAPIGetCreateTrans() {
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                // The token is read again from userManager, so a token renewed after a re-login is
                // used here.
                val accessToken = checkNull(userManager.getUser()?.accessToken)

                getCreateTransVM.callAPI(
                    DataCreateTransPostAPI(
                        url = "${config.domainApi}/${config.urlIAPCreateTrans}",
                        appKey = getString(R.string.APP_KEY),
                        orderId = checkNull(dataPaymentModel.orderId),
                        packageID = checkNull(dataPaymentModel.packageId),
                        serverID = checkNull(dataPaymentModel.serverId),
                        otherData = checkNull(dataPaymentModel.otherData),
                        deviceID = dataPaymentModel.deviceId,
                        versionCode = SDKManager.versionCodeGame,
                        versionBuild = SDKManager.versionCodeGame,
                        packageName = SDKManager.packageNameGame,
                        versionName = SDKManager.versionNameGame,
                        versionSDK = SDKManager.versionNameSDK,
                        clientIP = getLocalIpAddress(),
                        clientOS = "android",
                        time = dataPaymentModel.dateTime,
                        accessToken = accessToken,
                        sign = HashUtilsSDK.getHashCodeGetCreateTrans(
                            context = baseContext,
                            accessToken = checkNull(accessToken),
                            packageId = checkNull(dataPaymentModel.packageId),
                            deviceId = dataPaymentModel.deviceId,
                            dateTime = dataPaymentModel.dateTime,
                        ),
                        CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                    )
                )

            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: callAPIGetConfigData(TYPE_GET_CONFIG_CREATE_TRANS)
    }

    /**
     * Reports a payment to the game server; it is reached from a store purchase, from a confirmed
     * coin payment with useKul "1", or directly with the default empty useKul.
     */
    private fun callAPIGetChargeToGame(
        dataReceipt: String,
        orderIDIAP: String,
        signatureIAP: String,
        purchaseToken: String,
        useKul: String = ""
    ) {
        // Starts from the in-memory model, which can be empty, for example when fields were never
        // filled on this screen.
        var orderID = checkNull(dataPaymentModel.orderId)
        var packageID = checkNull(dataPaymentModel.packageId)
        var transID = checkNull(dataPaymentModel.transactionId)
        var productID = checkNull(dataPaymentModel.productID)
        var accessToken = checkNull(dataPaymentModel.accessToken)
        var serverId = checkNull(dataPaymentModel.serverId)
        var otherData = checkNull(dataPaymentModel.otherData)

        // The device id is read again and a new timestamp is taken; both go into the model record
        // and the request.
        dataPaymentModel.dateTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
        dataPaymentModel.deviceId = getMyDeviceId(this)

        // If any of transID, orderID or packageID is empty, all seven values are taken from the
        // session copy stored at transaction creation, including the access token, so the request
        // uses one consistent set.
        if (transID.isEmpty() || orderID.isEmpty() || packageID.isEmpty()) {
            SessionDataChargeSDK.getInstance().getSessionDataCharge().let {
                accessToken = checkNull(it.accessToken)

                transID = checkNull(it.transactionId)
                packageID = checkNull(it.packageId)
                productID = checkNull(it.productID)
                orderID = checkNull(it.orderId)

                serverId = checkNull(it.serverId)
                otherData = checkNull(it.otherData)
            }
        }

        // Built with the same values and signature as the request below.
        val chargeToGameModel = ChargeToGameModel(
            baseContext.getString(R.string.APP_KEY),
            accessToken,
            transID,
            packageID,
            checkNull(orderIDIAP),
            productID,
            otherData,
            checkNull(signatureIAP),
            checkNull(purchaseToken),
            checkNull(dataReceipt),
            orderID,
            serverId,
            "android",
            dataPaymentModel.deviceId,
            dataPaymentModel.dateTime,
            HashUtilsSDK.getHashCodeGetChargeToGame(
                context = baseContext,
                accessToken = accessToken,
                orderId = orderID,
                orderIDIAP = orderIDIAP,
                productId = productID,
                dateTime = dataPaymentModel.dateTime
            )
        )
        // Handed to the session manager before the config and network checks, so this happens even
        // when the request itself is never sent.
        SessionManagerSDK.getInstance().handleAddItemChargeToGame(chargeToGameModel)

        // A missing config here ends the payment instead of fetching it, unlike the earlier steps.
        config?.let { config ->
            if (NetworkUtils.isNetworkConnected(baseContext)) {
                getChargeToGameVM.callAPI(
                    DataChargeToGamePostAPI(
                        versionCode = SDKManager.versionCodeGame,
                        versionBuild = SDKManager.versionCodeGame,
                        packageName = SDKManager.packageNameGame,
                        versionName = SDKManager.versionNameGame,
                        url = "${config.domainApi}/${config.urlIAPChargeToGame}",
                        deviceID = dataPaymentModel.deviceId,
                        orderIDIAP = checkNull(orderIDIAP),
                        signatureIAP = checkNull(signatureIAP),
                        purchaseToken = checkNull(purchaseToken),
                        dataReceipt = checkNull(dataReceipt),
                        clientIP = getLocalIpAddress(),
                        versionSDK = SDKManager.versionNameSDK,
                        appKey = getString(R.string.APP_KEY),
                        clientOS = "android",
                        time = dataPaymentModel.dateTime,
                        accessToken = accessToken,
                        orderID = orderID,
                        sign = HashUtilsSDK.getHashCodeGetChargeToGame(
                            context = baseContext,
                            accessToken = accessToken,
                            orderId = orderID,
                            orderIDIAP = orderIDIAP,
                            productId = productID,
                            dateTime = dataPaymentModel.dateTime
                        ),
                        transactionID = transID,
                        packageID = packageID,
                        otherData = otherData,
                        productID = productID,
                        serverID = serverId,
                        useKul = useKul,
                        CPCode = SessionManagerSDK.getInstance().sessionDataCPCode
                    )
                )
            } else {
                onPaymentFail(getString(R.string.not_connect_internet))
            }
        } ?: onPaymentFail(getString(R.string.there_was_an_error))
    }

    /**
     * Tracks the amount as a double and the user id in both tracking helpers, then reports to the
     * caller and closes the screen.
     */
    private fun onPaymentSuccess(chargeToGameResult: ChargeToGameResultModel) {
        AdjustUtilsSDK.adjustTrackEventTotalPaymentSuccess(
            getString(R.string.ADJUST_EVENT_TOTAL_PAYMENT),
            chargeToGameResult.amount.toDouble(),
            userManager.getUser()?.userId ?: ""
        )
        AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_PAYMENT_SUCCESS))

        analyticsAppManager.setEventPaymentSuccess(checkNull(userManager.getUser()?.userId))
        analyticsAppManager.setEventTotalPayment(
            chargeToGameResult.amount.toDouble(),
            checkNull(userManager.getUser()?.userId)
        )

        hideLoading()
        // With the popup enabled, the callback and finish wait until the popup finishes; otherwise
        // both happen at once.
        if (SDKManager.isShowPopupPaymentSuccess) {
            showPopupMessage(
                activity = this,
                handler = handler,
                title = getString(R.string.notification),
                message = getString(R.string.payment_success),
                textButton = getString(R.string.confirm),
                isCancelable = true,
                onFinish = {
                    SDKManager.paymentCallback?.onPaymentSuccess(chargeToGameResult)
                    finish()
                }
            )
        } else {
            SDKManager.paymentCallback?.onPaymentSuccess(chargeToGameResult)
            finish()
        }
    }

    /**
     * Single failure exit: it tracks the event, shows the message, reports to the caller and
     * closes the screen.
     */
    private fun onPaymentFail(message: String?) {
        // Wrapped in runOnUiThread because it is called from many callbacks, and the toast and
        // finish must run on the UI thread.
        this.runOnUiThread {
            AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_PAYMENT_FAILED))
            analyticsAppManager.setEventPaymentFailed(
                checkNull(userManager.getUser()?.userId),
                checkNull(message)
            )
            toast(this, message.toString())
            hideLoading()

            // A null message is replaced by the generic payment_failed text for the caller, while
            // the tracking event gets it through checkNull.
            SDKManager.paymentCallback?.onPaymentFail(message ?: getString(R.string.payment_failed))
            finish()
        }
    }

    /**
     * Resumes the payment after the re-login started from the token-expired dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_REFRESH_ACCESS_TOKEN && resultCode == Activity.RESULT_OK) {
            // Only results that carry keyIsRefreshUserPayment set to true are handled; any other
            // result is ignored and the screen stays as it is.
            if (data?.getBooleanExtra("keyIsRefreshUserPayment", false) == true) {
                val userIdNew = checkNull(userManager.getUser()?.userId)
                // The same non-empty user id must come back: if userIdOld was "" and user "42"
                // logs in, the ids differ and the user is logged out again instead of continuing.
                if (userIdOld == userIdNew && userIdNew.isNotEmpty()) {
                    callAPIRefreshUser()
                } else {
                    toast(this, getString(R.string.account_invalid_please_login_again_to_continue))

                    hideLoading()
                    userManager.logout()
                    MainSDKActivity.startMainSDKActivity(
                        this,
                        "keyScreenLogin",
                        true
                    )
                }
            }
        }
    }

    /**
     * New intents delivered to this activity are passed on to the fragment controller.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        sdkFragmentController.handleIntent(intent)
    }

    /**
     * Back is handled only by the controller; super is not called, so the activity does not close
     * on its own here.
     */
    override fun onBackPressed() {
        sdkFragmentController.handleBackPressed()
    }

    /**
     * Runs on every exit, whether success, failure or the system closing the screen.
     */
    override fun onDestroy() {
        // Allows startPaymentActivity to open a new payment screen again.
        isActivePayment = false

        hideKeyboard()
        sdkFragmentController.onDestroy()
        // Drops queued popup and controller work so nothing posted on the handler runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
