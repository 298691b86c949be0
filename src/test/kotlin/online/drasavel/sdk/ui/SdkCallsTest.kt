/*
 * Drives SDKManager's public calls from a plain AppCompatActivity under Robolectric and checks
 * what each one causes: the activity it starts, the role logs the stub server receives, the FCM
 * topics subscribed, the latest toast and OneSignal's permission flag. Most tests first store a
 * config decoded from StubServer.API_PATHS with the server's base URL filled in. Tests that need a
 * signed-in user also store one whose token the server issued. OneSignal keeps its state in
 * statics, so it is reset after every test.
 */
package online.drasavel.sdk.ui

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import kotlinx.serialization.decodeFromString
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.utils.jsonParser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration
import java.util.ArrayDeque

@RunWith(RobolectricTestRunner::class)
class SdkCallsTest : SdkTestSupport() {
    /**
     * Built once per test, since JUnit makes a new instance for each; setup() takes it through
     * create, start and resume, so SDKManager launches from a resumed activity.
     */
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * A new UserManagerSDK on every access, so the banner test's getConfig check reads, through
     * another instance, what storeConfig wrote.
     */
    private val users get() = UserManagerSDK(app)

    /** The config as MainSDKActivity stores it, from the stub server's paths. */
    private fun storeConfig() = users.storeConfig(jsonParser.decodeFromString<ConfigModel>(
        JSONObject(StubServer.API_PATHS as Map<*, *>).put("DomainAPI", server.baseUrl())
            .put("vip_member_link", "${server.baseUrl()}/web/vip").toString()))

    /**
     * Registers an account on the server and stores it as the SDK's user with a server-issued
     * token, so user-only calls reach the server as that account; the account is returned to check
     * logged fields.
     */
    private fun logIn(): StubServer.Account = server.addAccount("rolf", "pw", "").also {
        users.storeUser(UserModel(accessToken = server.issueToken(it), userId = it.userId, userName = it.userName))
    }

    /**
     * OneSignal's click listeners, app id and permission flag are static, so without this they
     * would carry into the next test.
     */
    @After
    fun resetOneSignal() = OneSignal.reset()

    @Test
    fun vipBannerShowsTheConfigLinkAndClosesByUrlOrBack() {
        // The banner loads the config's vip_member_link, so the config must be stored first.
        storeConfig()
        SDKManager.showVipMemberBanner(host)
        val banner = startedActivity(BannerSDKActivity::class.java)
        val web = banner.findViewById<WebView>(R.id.webView)
        assertEquals("${server.baseUrl()}/web/vip", shadowOf(web).lastLoadedUrl)
        // Hands a close URL to the banner's WebViewClient as a navigation would; the banner must
        // finish in response.
        web.webViewClient.shouldOverrideUrlLoading(web, "https://apisdk.sdkvendor.example/close")
        assertTrue(banner.isFinishing)
        assertTrue(users.getConfig() != null)

        SDKManager.showVipMemberBanner(host)
        val again = startedActivity(BannerSDKActivity::class.java)
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun roleLogsReachTheServerForTheLoggedInUser() {
        storeConfig()
        // Role logs need both the config's API paths and a logged-in user; without the user the
        // call opens login instead.
        val a = logIn()
        SDKManager.logRoleCreate(host, "r1", "Hero", "s9")
        // Each log is awaited before the next call, so the order check below sees create before
        // login.
        assertTrue(waitFor { server.roleLogs.size == 1 })
        SDKManager.logRoleLogin(host, "r1", "Hero", "s9")
        assertTrue(waitFor { server.roleLogs.size == 2 })
        assertEquals(listOf("create", "login"), server.roleLogs.map { it["kind"] })
        server.roleLogs.forEach {
            assertEquals(listOf(a.userId, "r1", "Hero", "s9", "android"), listOf("UserID", "RoleID", "RoleName", "ServerID", "ClientOS").map(it::get))
        }
    }

    @Test
    fun callsThatNeedAUserOpenLoginInstead() {
        storeConfig()
        for (call in listOf<() -> Unit>({ SDKManager.logRoleCreate(host, "r", "n", "s") },
            { SDKManager.logRoleLogin(host, "r", "n", "s") }, { SDKManager.showPopupEvent(host) })) {
            call()
            // nextStartedActivity removes the intent it returns, so each pass checks only the
            // activity its own call started.
            assertEquals("keyScreenLogin", shadowOf(app).nextStartedActivity.getStringExtra("keyScreenAction"))
        }
        idle()
        // Once pending work has run the server still has no role logs, so the calls sent nothing
        // besides opening login.
        assertTrue(server.roleLogs.isEmpty())
    }

    @Test
    fun feedbackWithoutPlayStoreReportsItsFailure() {
        var feedback: Pair<Boolean, String>? = null
        SDKManager.feedbackApp(host, object : SDKManager.FeedbackAppCallback {
            override fun onFeedbackAppResult(result: Boolean, e: String) { feedback = result to e }
        })
        assertTrue(waitFor { feedback != null })
        // Robolectric has no Play Store, so the review flow fails and the callback reports false
        // with the error code as text.
        assertEquals(false to "-1", feedback) // ReviewErrorCode.PLAY_STORE_NOT_FOUND
    }

    /**
     * The FCM topics this install is subscribed to: Firebase's pending topic operations ("S!topic",
     * "U!topic", never sent here) played in order. Read in memory, as the store's file is written late.
     */
    private fun topics(): Set<String> {
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        val subscriber = FirebaseMessaging.getInstance().field("topicsSubscriberTask") as Task<*>
        // Task.getResult throws while the task is incomplete, so the subscriber's store is read
        // only after it completes.
        assertTrue(waitFor { subscriber.isComplete })
        val queue = subscriber.result!!.field("store").field("topicOperationsQueue").field("internalQueue") as ArrayDeque<*>
        // The queue is copied under its own lock, then replayed in order: S adds a topic and U
        // removes it, so S!All, S!AndroidTest, U!AndroidTest gives {All}.
        return synchronized(queue) { queue.map { it as String } }
            .fold(setOf()) { t, op -> if (op.startsWith("S!")) t + op.drop(2) else t - op.drop(2) }
    }

    @Test
    fun debugLogSwitchesTopicAndTwiceReturnsToTheFirstState() {
        assertTrue(waitFor { "All" in topics() })
        val first = topics()
        SDKManager.debugLog(app)
        assertTrue(SessionManagerSDK.getInstance().sessionIsDebugAPI)
        assertEquals(app.getString(R.string.open_function_log_debug), ShadowToast.getTextOfLatestToast())
        // Debug mode swaps All for AndroidTest and keeps any other topic; from {All} it gives
        // {AndroidTest}.
        assertTrue(waitFor { topics() == first - "All" + "AndroidTest" })
        SDKManager.debugLog(app)
        assertFalse(SessionManagerSDK.getInstance().sessionIsDebugAPI)
        assertEquals(app.getString(R.string.close_function_log_debug), ShadowToast.getTextOfLatestToast())
        assertTrue(waitFor { topics() == first })
    }

    @Test
    fun firebaseEventAndPushPromptOnlyWithoutPermission() {
        OneSignal.reset()
        SDKManager.addEventFirebaseSDK(app, "level_up", Bundle().apply { putInt("level", 3) })
        SDKManager.promptForPushNotifications(app)
        // Runs main-looper work due within 300 ms before the flag is read, so a request posted
        // there is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(OneSignal.wasPermissionRequested())
        OneSignal.reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        SDKManager.promptForPushNotifications(app)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(OneSignal.wasPermissionRequested())
    }
}
