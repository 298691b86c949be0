/*
 * Runs SDKManager.payment end to end under Robolectric against the stub server and a test
 * BillingClient. A host activity calls payment, the PaymentSDKActivity is built from the intent it
 * started, and the test steps the main looper until the callback, toasts, dialogs and the server's
 * recorded transactions and charges show the outcome. The callback fields paid, failed and fails
 * collect that outcome, and screen holds the controller so closeScreen can destroy it after each
 * test. logIn must run before pay, because payment with no stored user opens the login screen
 * instead. Further helpers drive the direct-method fragments and the resending of charge records
 * across SDK restarts.
 */
package online.drasavel.sdk.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.ConstantSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PaymentTest : SdkTestSupport() {
    private var paid: ChargeToGameResultModel? = null
    private var failed: String? = null
    /**
     * Counts onPaymentFail calls, so a test can prove that a failure reaches the callback only
     * once.
     */
    private var fails = 0
    private var screen: ActivityController<PaymentSDKActivity>? = null
    private val callback = object : SDKManager.PaymentCallback {
        override fun onPaymentSuccess(chargeToGameResult: ChargeToGameResultModel) { paid = chargeToGameResult }
        override fun onPaymentFail(e: String) { failed = e; fails++ }
    }

    @After
    fun closeScreen() {
        screen?.destroy()
        // The test purchase is set on BillingClient itself, not on an instance, so it is cleared
        // to keep one test's purchase out of the next.
        BillingClient.setTestPurchase(null)
    }

    /** A user logged in through the server, and the config as MainSDKActivity stores it. */
    private fun logIn(): StubServer.Account {
        val account = server.addAccount("payer", "secret123", "payer@example.com")
        storeUser(account)
        // The config request signs this time value with getHashCodeConfig, so the same value goes
        // into both the request and the hash.
        val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
        // runBlocking waits for the config call, so the config is stored before any payment
        // starts.
        UserManagerSDK(app).storeConfig(runBlocking {
            RepositoryManager.Config.getConfig(DataConfigPostAPI(url = app.getString(R.string.BASE_URL),
                appKey = app.getString(R.string.APP_KEY), versionSDK = ConstantSDK.VERSION_SDK, clientOS = "android",
                time = time, sign = HashUtilsSDK.getHashCodeConfig(app, time))).data
        })
        return account
    }

    private fun storeUser(account: StubServer.Account) = UserManagerSDK(app).storeUser(
        UserModel(accessToken = server.issueToken(account), userId = account.userId, userName = account.userName))

    /** Calls SDKManager.payment as a host activity does and builds the payment screen it starts. */
    private fun pay(packageId: String): PaymentSDKActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SDKManager.payment(host, packageId, "order-1", "s1", "extra", callback)
        // payment starts the screen through the app, so its intent is read back from the shadow
        // application and the screen is then built by hand.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PaymentSDKActivity::class.java.name, intent.component?.className)
        // Kept in screen so tests can recreate the screen, send it new intents and destroy it.
        return Robolectric.buildActivity(PaymentSDKActivity::class.java, intent).also { screen = it }.setup().get()
    }

    /** Like waitFor, but lets the screens' delayed posts (panels, animations) fall due. */
    private fun settle(done: () -> Boolean) = waitFor {
        // Each poll moves the main looper clock forward by 200 ms, which runs the posts that have
        // fallen due, and then checks the condition again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()
    }

    /**
     * Matches on message text and on showing state, and takes the latest, so a dismissed dialog
     * with the same text is never picked.
     */
    private fun dialog(message: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<TextView>(R.id.tvMessage)?.text?.toString() == message
    }

    /**
     * The !! makes a missing dialog fail the test at once, and performClick returns true only when
     * a click listener ran.
     */
    private fun click(dialog: Dialog?) = assertTrue(dialog!!.findViewById<View>(R.id.btnConfirm).performClick())

    private fun assertFailed(message: String, activity: PaymentSDKActivity) {
        // Waits for the fail callback, then checks that the same message went to the callback and
        // to the toast, that nothing was paid and that the screen is finishing.
        assertTrue(settle { failed != null })
        assertEquals(message, failed)
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        assertNull(paid)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notLoggedInOpensTheLoginScreen() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SDKManager.payment(host, "pkg_1", "order-1", "s1", null, callback)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, intent.component?.className)
        // The keyScreenAction extra tells the main screen to open login.
        assertEquals("keyScreenLogin", intent.getStringExtra("keyScreenAction"))
    }

    @Test
    fun unpaidPlayPurchaseFails() {
        logIn()
        val activity = pay("pkg_1")
        assertFailed(app.getString(R.string.payment_failed), activity)
        // A transaction is opened with the order id, but with no paid store purchase nothing is
        // charged.
        assertEquals("order-1", server.transactions.single()["OrderID"])
        assertTrue(server.charges.isEmpty())
    }

    @Test
    fun aRecreatedScreenHandlesEachReplyOnce() {
        logIn()
        pay("pkg_none")
        // The screen is recreated while the package reply is pending; fails staying at 1 shows the
        // reply reaches the callback once, not once per activity instance.
        screen!!.recreate()
        assertFailed(app.getString(R.string.no_matching_packages_found), screen!!.get())
        assertEquals(1, fails)
    }

    @Test
    fun unsignedPurchaseIsRefusedWithoutCharging() {
        logIn()
        val json = """{"orderId":"GPA.1","productId":"com.example.game.pack1","purchaseToken":"tok-1"}"""
        // This purchase carries a signature that does not verify, so it must be refused before any
        // charge or consume.
        BillingClient.setTestPurchase(Purchase(json, "bm90IGEgc2lnbmF0dXJl"))
        val activity = pay("pkg_1")
        assertFailed(app.getString(R.string.purchase_signature_not_validity), activity)
        assertTrue(server.charges.isEmpty())
        // The token is not consumed, so the purchase stays with the store.
        assertFalse(BillingClient.getConsumedTokens().contains("tok-1"))
    }

    @Test
    fun unknownPackageEndsInItsMessage() {
        logIn()
        assertFailed(app.getString(R.string.no_matching_packages_found), pay("pkg_none"))
        // An unknown package fails before any transaction is opened.
        assertTrue(server.transactions.isEmpty())
    }

    @Test
    fun expiredTokenAsksToLogInAgainThenGoesOn() {
        val account = logIn()
        server.expireTokens()
        val activity = pay("pkg_1")
        val ask = app.getString(R.string.access_token_expired_request_login)
        assertTrue(settle { dialog(ask) != null })
        click(dialog(ask))
        // Confirming the expired-token dialog clears the stored user before login opens.
        assertFalse(UserManagerSDK(app).isLogged())
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MainSDKActivity::class.java.name, login.intent.component?.className)
        // The same user logs in again on the login screen, which returns its result.
        storeUser(account)
        // The result comes back OK with keyIsRefreshUserPayment, after which the payment goes on
        // and opens exactly one transaction.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("keyIsRefreshUserPayment", true))
        assertTrue(settle { server.transactions.size == 1 })
    }

    /** Pays pkg_2 (50000) with coins: AskUseCoin in the transaction, confirmed in its dialog. */
    private fun payWithCoins() {
        logIn()
        // Setting askUseCoin on the stub package makes the transaction carry this question, which
        // the screen shows as a dialog.
        server.packages["pkg_2"]!!.askUseCoin = "Use coins?"
        pay("pkg_2")
        assertTrue(settle { dialog("Use coins?") != null })
        click(dialog("Use coins?"))
        assertTrue(settle { paid != null })
    }

    @Test
    fun coinsAreChargedWithUseKul() {
        payWithCoins()
        assertEquals(50000L, paid!!.amount)
        assertEquals("order-1", paid!!.orderID)
        // A coin payment reaches the charge with UseKul 1 and the package's store product id.
        assertEquals("1", server.charges.single()["UseKul"])
        assertEquals("com.example.game.pack2", server.charges.single()["ProductID"])
    }

    @Test
    fun denyIapWithoutMethodsShowsItsTextThenFails() {
        logIn()
        server.packages["pkg_1"]!!.denyIAP = "Store payments are closed"
        val activity = pay("pkg_1")
        assertTrue(settle { dialog("Store payments are closed") != null })
        click(dialog("Store payments are closed"))
        assertFailed("Store payments are closed", activity)
    }

    /** DenyIAP with two direct methods for pkg_1, the second one preselected; the payment screen. */
    private fun payDirect(change: StubServer.Method.() -> Unit = {}): PaymentSDKActivity {
        logIn()
        server.packages["pkg_1"]!!.denyIAP = "Use a direct method"
        server.packages["pkg_1"]!!.chargeDirect = StubServer.demoChargeDirect("20000").apply {
            // The second method is preselected, and change then edits that same method, so a test
            // can set its url or name.
            methods[1].apply { selected = 1 }.change()
        }
        return pay("pkg_1")
    }

    /** Confirms the preselected method in the methods list; the method's page then opens. */
    private fun chooseMethod(activity: PaymentSDKActivity): View {
        val fragments = activity.supportFragmentManager
        // MtSDKFragment is the methods list, and it must show the direct charge amount before its
        // confirm button is tapped.
        assertTrue(settle { fragments.findFragmentByTag("MtSDKFragment")?.isResumed == true })
        val methods = fragments.findFragmentByTag("MtSDKFragment")!!.requireView()
        assertEquals("20000", methods.findViewById<TextView>(R.id.tvAm).text.toString())
        assertTrue(methods.findViewById<View>(R.id.btnConfirm).performClick())
        assertTrue(settle { fragments.findFragmentByTag("SDKFragment")?.isResumed == true })
        val page = fragments.findFragmentByTag("SDKFragment")!!.requireView()
        // Robolectric draws on no hardware canvas, so the done animation is moved to the UI thread to end.
        page.findViewById<ImageView>(R.id.imvDone).drawable.let { it.javaClass.getMethod("forceAnimationOnUI").invoke(it) }
        return page
    }

    @Test
    fun directMethodPageClosesWithSuccess() {
        val activity = payDirect { url = "https://127.0.0.1:18765/web/pay?m=bank" }
        val web = chooseMethod(activity).findViewById<WebView>(R.id.fragmentView)
        assertEquals("https://127.0.0.1:18765/web/pay?m=bank", shadowOf(web).lastLoadedUrl)
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "cmn://close_success?m=Payment%20success")
        assertTrue(settle { paid != null })
        assertEquals(20000L, paid!!.amount)
        assertEquals("order-1", paid!!.orderID)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun directMethodDeepLinkFailsThenSucceedsOnTryAgain() {
        val activity = payDirect()
        val page = chooseMethod(activity)
        // A page that is not https opens outside, and its result comes back as a deep link.
        assertEquals("${server.baseUrl()}/web/pay?m=bank", shadowOf(activity).nextStartedActivity.dataString)
        // The deep link arrives as a new intent to the running payment screen, as it would from
        // the outside viewer.
        screen!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("online.drasavel.sdk://p_mm_error")))
        assertTrue(settle { page.findViewById<View>(R.id.layoutFail).visibility == View.VISIBLE })
        // GetDefinePackageVM drops a request equal to the last one, and requests carry the time in
        // seconds: a person taps try again later than a test does.
        val failedAt = DateTimeUtilsSDK.formatTimeToNumber(Date())
        // Waits until the seconds value changes, so the retry's request differs from the failed
        // one and is not dropped.
        assertTrue(settle { DateTimeUtilsSDK.formatTimeToNumber(Date()) != failedAt })
        assertTrue(page.findViewById<View>(R.id.btnTryAgain).performClick())
        // Try again starts over: a new transaction and the methods list again.
        chooseMethod(activity)
        // There is one transaction per attempt.
        assertEquals(2, server.transactions.size)
        screen!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("online.drasavel.sdk://p_mm_success")))
        assertTrue(settle { paid != null })
        assertEquals(20000L, paid!!.amount)
        // failed stays null because the first error showed on the page without ending the payment.
        assertNull(failed)
    }

    @Test
    fun closingAQrCodePageAsksThenCancels() {
        val activity = payDirect { name = "QR Code" }
        val page = chooseMethod(activity)
        assertTrue(page.findViewById<View>(R.id.imvClose).performClick())
        // A QR code method asks before closing, and confirming cancels the payment with its own
        // message.
        click(dialog(app.getString(R.string.note_cancel_qr_code)))
        assertFailed(app.getString(R.string.payment_has_been_canceled), activity)
    }

    private fun restartSdk() {
        // Each restart calls resetSdk and then initSDK, so initSDK runs again over the same stored
        // data.
        resetSdk()
        SDKManager.initSDK(app)
    }

    /** A charge record is kept; a next initSDK the server can't take leaves it, one it takes clears it. */
    @Test
    fun keptChargeRecordIsResentByTheNextInitSdkUntilTheServerTakesIt() {
        val users = UserManagerSDK(app)
        val charges = { SessionManagerSDK.getInstance().sessionChargeToGame }
        payWithCoins()
        // After a coin payment, the session keeps a charge record for the order.
        assertEquals("order-1", charges().single().OrderID)

        val config = users.getConfig()!!
        server.stop()
        restartSdk()
        // With the server stopped, initSDK leaves no stored config, yet the charge record stays.
        assertTrue(settle { users.getConfig() == null })
        assertEquals(1, charges().size)

        // A new stub starts on the same port, and the saved config is restored so the next initSDK
        // can resend the record.
        server = StubServer.start(18765)
        users.storeConfig(config)
        restartSdk()
        assertTrue(settle { charges().isEmpty() })
        // The record reaches the server's iapTracks and is dropped from the session.
        assertEquals("order-1", server.iapTracks.single()["OrderID"])
    }
}
