/*
 * Tests the event popup that SDKManager.showPopupEvent opens in MainSDKActivity. Before each test,
 * a server account is created and stored as the logged-in user with a token the server issued, so
 * no login screen is needed. The helpers read the EventSDKFragment's four-page pager, each page's
 * WebView and the ACTION_VIEW intents that links start. They call the web clients' URL override
 * directly to act as taps. The last test expires the token and checks that the popup goes on only
 * when the same user logs back in.
 */
package online.drasavel.sdk.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.onesignal.OneSignal
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.TabEventSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.EventDetailSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.EventSDKFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class EventTest : SdkTestSupport() {
    private lateinit var account: StubServer.Account

    @Before
    fun logIn() {
        // This device id is expected in the event config request and at the end of every tab URL.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-42")
        account = server.addAccount("eve", "pw", "eve@example.com")
        // Storing the user with a server-issued token makes the SDK logged in without any UI.
        storeUser(account)
    }

    @After
    fun resetOneSignal() = OneSignal.reset() // MainSDKActivity asks for the push permission

    /**
     * Only the token, id and name are stored; every other user field keeps its default.
     */
    private fun storeUser(a: StubServer.Account) =
        UserManagerSDK(app).storeUser(UserModel(accessToken = server.issueToken(a), userId = a.userId, userName = a.userName))

    private fun openEvent(): MainSDKActivity {
        SDKManager.showPopupEvent(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // The popup is a MainSDKActivity started from the host, so it is built from the queued
        // intent.
        return startedActivity(MainSDKActivity::class.java)
    }

    private fun MainSDKActivity.event() = supportFragmentManager.findFragmentByTag("EventSDKFragment") as EventSDKFragment
    /**
     * The tabs count as shown once the pager's adapter has exactly four pages.
     */
    private fun MainSDKActivity.tabsShown() = waitFor { event().binding.viewPager.adapter?.count == 4 }
    /**
     * instantiateItem returns the fragment for page i, and its WebView holds that tab's URL.
     */
    private fun MainSDKActivity.tab(i: Int) =
        (event().binding.viewPager.adapter!!.instantiateItem(event().binding.viewPager, i) as TabEventSDKFragment).binding.webView
    /**
     * This calls the client's override directly, as a tap on a link would, and then idles so the
     * result is applied.
     */
    private fun WebView.tap(url: String) = webViewClient.shouldOverrideUrlLoading(this, url).also { idle() }
    /**
     * Every link that leaves the app must be an ACTION_VIEW intent; its data is returned for
     * comparison.
     */
    private fun opened(): String = shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString!! }

    @Test
    fun showsTheFourTabsAndLinkButtonsFromTheEventConfig() {
        val main = openEvent()
        assertTrue(main.tabsShown())
        assertEquals("dev-42", server.lastRequest("/event/config").get("DeviceID"))
        val pager = main.event().binding.viewPager
        assertEquals(listOf("Notifications", "Events", "KUL", "VIP"), (0..3).map { pager.adapter!!.getPageTitle(it) })
        val token = UserManagerSDK(app).getUser()!!.accessToken
        listOf("notifications", "events", "kul", "vip").forEachIndexed { i, key ->
            val url = shadowOf(main.tab(i)).lastLoadedUrl
            // Each tab loads its own web path, and the query ends with the device id, the client
            // OS and the stored token, in that order.
            assertTrue(url, url.startsWith("${server.baseUrl()}/web/$key?AppKey=") && url.endsWith("DeviceID=dev-42&ClientOS=android&AccessToken=$token"))
        }
        // Each of the five link buttons opens its own web key on the server.
        listOf(R.id.btnOne to "trangchu", R.id.btnTwo to "fanpage", R.id.btnThree to "group", R.id.btnFour to "chat_admin", R.id.btnFive to "contact")
            .forEach { (id, key) ->
                main.event().binding.btnLinkToWebView.findViewById<View>(id).performClick()
                assertTrue(opened().startsWith("${server.baseUrl()}/web/$key?AppKey="))
            }
    }

    @Test
    fun tabLinksOpenTheDetailScreenOrLeaveTheApp() {
        val main = openEvent()
        assertTrue(main.tabsShown())
        // A privatecmn link opens the detail screen, which loads the link as https with the app
        // query added.
        main.tab(1).tap("privatecmn://events.example/gift")
        val detail = main.supportFragmentManager.findFragmentByTag("EventDetailSDKFragment") as EventDetailSDKFragment
        assertTrue(shadowOf(detail.binding.webView).lastLoadedUrl.startsWith("https://events.example/gift?AppKey="))
        detail.binding.webView.tap("cmn://close")
        assertNull(main.supportFragmentManager.findFragmentByTag("EventDetailSDKFragment"))
        // Before any page has started, an https link loads inside the tab itself.
        main.tab(1).tap("https://news.example/a")
        assertEquals("https://news.example/a", shadowOf(main.tab(1)).lastLoadedUrl)
        // After onPageStarted has run for the tab, the next https link leaves the app instead.
        main.tab(1).run { webViewClient.onPageStarted(this, url, null) }
        main.tab(1).tap("https://news.example/b")
        assertEquals("https://news.example/b", opened())
        // For a publiccmn tel link, the prefix and trailing slash are dropped, along with the
        // spaces and the hyphen.
        main.tab(1).tap("publiccmn://tel:0901 234-567/")
        assertEquals("tel:0901234567", opened())
        main.tab(1).tap("mailto:help@example.com")
        assertEquals("mailto:help@example.com", opened())
    }

    @Test
    fun anExpiredTokenAsksForLoginAndGoesOnOnlyForTheSameUser() {
        server.expireTokens()
        val main = openEvent()
        // The button is looked up each time, because the dialog appears only after the config call
        // fails on the token.
        val confirm = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.btnConfirm) }
        assertTrue(waitFor { confirm() != null })
        confirm()!!.performClick()
        // Confirming starts login for a result, with keyScreenLogin as the action.
        val login = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("keyScreenLogin", login.getStringExtra("keyScreenAction"))
        // The expired user has already been cleared from storage.
        assertFalse(UserManagerSDK(app).isLogged())
        val back = Intent().putExtra("keyIsRefreshUserEvent", true)

        // A different account is logged in. It is refused with a toast and logged out, and login
        // is started again.
        storeUser(server.addAccount("mallory", "pw", ""))
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, back)
        assertEquals(app.getString(R.string.account_invalid_please_login_again_to_continue), ShadowToast.getTextOfLatestToast())
        assertFalse(UserManagerSDK(app).isLogged())
        val again = shadowOf(main).nextStartedActivityForResult.intent

        // With the original user back, the popup loads its tabs.
        storeUser(account)
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, back)
        assertTrue(main.tabsShown())
    }
}
