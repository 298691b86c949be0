/*
 * Tests the login screen's flows, each started with loginScreen on the device "dev-7": account
 * login and its checks, failures and captcha, the stored token, quick play, social sign-in, the
 * config's show flags, a retry after a failed config, and web banners. The results are read from
 * the callback's reported user, toasts, dialogs and the stub server's request log.
 * isShowPopupLoginSuccess is a global flag, so it is reset after each test.
 */
package online.drasavel.sdk.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SyncAccountSDKFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import unnamed.LoginSDKFragment

@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountScreenTestBase() {

    @Before
    fun device() { Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-7") }

    @After
    fun noPopup() { SDKManager.isShowPopupLoginSuccess = false }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun MainSDKActivity.login() = screen<LoginSDKFragment>().binding

    /** Login screen -> Account (as the button opens it) -> user name and password typed -> Login. */
    private fun accountLogin(name: String, password: String): LoginAccountSDKFragment {
        val main = loginScreen()
        tap(main.login().btnAccount)
        // The fragment is returned after submitting, so a test can submit again on the same
        // screen.
        return main.screen<LoginAccountSDKFragment>().also { it.submit(name, password) }
    }

    private fun LoginAccountSDKFragment.submit(name: String, password: String) = binding.apply {
        etUserName.setText(name)
        etPassword.setText(password)
        tap(btnLogin)
    }

    @Test
    fun accountLoginReportsTheServersUserAndKeepsTheName() {
        server.addAccount("player01", "secret12", "p@example.com")
        val account = accountLogin("player01", "secret12")
        assertTrue(waitFor { reported != null })
        assertEquals("player01", reported!!.userName)
        // The server receives the password's MD5, not the plain text.
        assertEquals(StubServer.md5("secret12"), server.lastRequest("/api/login").get("Password"))
        assertEquals("Welcome player01", toast())
        // A successful login closes the SDK screen.
        assertTrue(account.requireActivity().isFinishing)

        // After logout, the next account screen is filled with the last user name.
        SDKManager.logout(host(), false, auth)
        val again = loginScreen()
        tap(again.login().btnAccount)
        assertEquals("player01", again.screen<LoginAccountSDKFragment>().binding.etUserName.text.toString())
    }

    @Test
    fun shortNameOrPasswordShowsItsMessageAndSendsNothing() {
        // The name "abc" is too short, so the form shows the name message and sends nothing.
        val account = accountLogin("abc", "secret12")
        assertEquals(app.getString(R.string.account_name_must_be_more_than_6_characters), account.binding.tvUserNameFail.text.toString())
        assertEquals(View.VISIBLE, account.binding.tvUserNameFail.visibility)

        // A valid name hides its message as INVISIBLE, while the 5-character password shows the
        // password message.
        account.submit("player01", "12345")
        assertEquals(View.INVISIBLE, account.binding.tvUserNameFail.visibility)
        assertEquals(app.getString(R.string.password_must_be_more_than_6_characters), account.binding.tvPasswordFail.text.toString())
        idle()
        // The form checks stop both submits before any request.
        assertTrue(server.requests("/api/login").isEmpty())
        assertNull(reported)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndFiveFailuresAskForACaptcha() {
        server.addAccount("player01", "secret12", "")
        val account = accountLogin("player01", "wrong-pass")
        // Each failure adds one toast; the captcha is hidden for the first four failures and shown
        // from the fifth.
        for (n in 1..5) {
            if (n > 1) account.submit("player01", "wrong-pass")
            assertTrue(waitFor { ShadowToast.shownToastCount() == n })
            assertEquals("Wrong user name or password", toast())
            assertEquals(if (n < 5) View.GONE else View.VISIBLE, account.binding.captchaView.visibility)
        }
        // Once the captcha is shown, an empty captcha is refused locally, so the request count
        // stays at 5.
        account.submit("player01", "secret12")
        assertEquals(app.getString(R.string.captcha_fail), toast())
        assertEquals(5, server.requests("/api/login").size)

        val captcha = account.binding.captchaView
        // The shown code is copied into the input, so the next submit passes the captcha and logs
        // in.
        captcha.findViewById<TextView>(R.id.edtCode).text = captcha.findViewById<TextView>(R.id.tvCode).text.toString()
        account.submit("player01", "secret12")
        assertTrue(waitFor { reported != null })
    }

    @Test
    fun aStoredTokenLogsInAgainWithoutAskingUntilItExpires() {
        server.addAccount("player01", "secret12", "")
        accountLogin("player01", "secret12")
        assertTrue(waitFor { reported != null })
        val token = reported!!.accessToken
        reported = null

        // The second login reports with no typing, by sending the stored token to user-by-token.
        loginScreen()
        assertTrue(waitFor { reported != null })
        assertEquals(token, server.lastRequest("/api/user-by-token").get("AccessToken"))

        server.expireTokens()
        reported = null
        val main = loginScreen()
        // After the tokens expire, the stored user is dropped. The server's toast is shown,
        // nothing is reported and the screen stays open.
        assertTrue(waitFor { !UserManagerSDK(app).isLogged() })
        assertEquals("Token expired, please log in again", toast())
        assertNull(reported)
        assertFalse(main.isFinishing)
    }

    @Test
    fun playNowLogsInAGuestWhoIsSentToSyncOnTheNextLogin() {
        tap(loginScreen().login().btnPlayNow)
        assertTrue(waitFor { reported != null })
        // Quick play sends the device id set in the setup.
        assertEquals("dev-7", server.lastRequest("/api/login-quick-device").get("DeviceID"))
        // A quick-play user has isSyn 0, and that routes the next login to sync.
        assertEquals(0, reported!!.isSyn)
        reported = null

        val main = loginScreen()
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag("SyncAccountSDKFragment") is SyncAccountSDKFragment })
        assertNull(reported)
    }

    @Test
    fun withTheSuccessPopupTheHostHearsOfTheLoginOnlyAfterItsButton() {
        // With the popup on, the report waits for the popup's confirm button.
        SDKManager.isShowPopupLoginSuccess = true
        tap(loginScreen().login().btnPlayNow)
        val popup = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btnConfirm) != null } }
        assertTrue(waitFor { popup() != null })
        assertEquals(app.getString(R.string.login_success), popup()!!.findViewById<TextView>(R.id.tvMessage).text.toString())
        // Nothing is reported while the popup is showing.
        assertNull(reported)
        tap(popup()!!.findViewById(R.id.btnConfirm))
        // The reported user is the quick-play guest.
        assertTrue(reported!!.userName.startsWith("guest"))
    }

    @Test
    fun forcedQuickPlayLogsInAGuestOnTheFirstRunWithoutATap() {
        // force_quick_play "1" logs in a guest as soon as the screen opens.
        server.configFlags["force_quick_play"] = "1"
        loginScreen()
        assertTrue(waitFor { reported != null })
        // Exactly one quick-device request is made.
        assertEquals(1, server.requests("/api/login-quick-device").size)
    }

    @Test
    fun facebookSignInLogsInItsServerAccount() {
        tap(loginScreen().login().btnLoginFacebook)
        assertTrue(waitFor { reported != null })
        assertEquals("fb_fb-local-1", reported!!.userName)
        assertEquals("fb-local-token", server.lastRequest("/api/login-facebook").get("FacebookAccessToken"))
    }

    @Test
    fun googleSignInLogsInItsServerAccount() {
        val main = loginScreen()
        tap(main.login().btnLoginGoogle)
        // Sign-in runs as an activity for result; an empty OK result is enough here.
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        assertTrue(waitFor { reported != null })
        assertEquals("gg_google-local-1", reported!!.userName)
    }

    @Test
    fun configShowFlagsHideTheirButtons() {
        // A flag of "0" hides its button.
        server.configFlags["show_login_with_FB"] = "0"
        server.configFlags["show_quick_play"] = "0"
        val login = loginScreen().login()
        assertEquals(View.GONE, login.btnLoginFacebook.visibility)
        assertEquals(View.GONE, login.btnPlayNow.visibility)
        // With one social button hidden, its padding view is hidden too, while the other social
        // button and the "or" row stay visible.
        assertEquals(View.GONE, login.viewPaddingLoginSocial.visibility)
        assertEquals(View.VISIBLE, login.btnLoginGoogle.visibility)
        assertEquals(View.VISIBLE, login.clOr.visibility)
        assertTrue(login.btnAccount.isEnabled)
    }

    @Test
    fun aFailedConfigOffersToTryAgain() {
        // With the server down, the config call fails and a retry dialog appears.
        server.stop()
        SDKManager.login(host(), auth)
        val main = startedActivity(MainSDKActivity::class.java)
        val retry = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btnConfirm) != null } }
        assertTrue(waitFor { retry() != null })
        val dialog = retry()!!
        // The account button stays disabled until a config arrives.
        assertFalse(main.login().btnAccount.isEnabled)

        // The server is back before the retry, so the retried call succeeds.
        server = StubServer.start(18765)
        assertEquals(app.getString(R.string.try_again), dialog.findViewById<TextView>(R.id.btnConfirm).text.toString())
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(waitFor { main.config != null })
        assertTrue(main.login().btnAccount.isEnabled)
        // The stored config now points at the restarted server.
        assertEquals(server.baseUrl(), UserManagerSDK(app).getConfig()!!.domainApi)
    }

    @Test
    fun aConfigWebBannerComesBeforeTheLoginScreen() {
        // A linkWeb in the config shows the banner before the config is applied.
        server.configFlags["linkWeb"] = "/web/promo"
        SDKManager.login(host(), auth)
        val main = startedActivity(MainSDKActivity::class.java)
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        // The config is still unset while the banner is showing.
        assertNull(main.config)
        val banner = startedActivity(BannerSDKActivity::class.java)
        val web = banner.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(server.baseUrl() + "/web/promo", shadowOf(web).lastLoadedUrl)

        // The close link finishes the banner, and only then is the config applied.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "sdkvendor://close")
        idle()
        assertTrue(banner.isFinishing)
        assertEquals(server.baseUrl(), main.config?.domainApi)
        assertTrue(main.login().btnAccount.isEnabled)
    }

    @Test
    fun aUserWebBannerComesBeforeTheLoginResult() {
        // A linkWeb on the user opens the banner before login is reported.
        server.addAccount("player05", "secret12", "p5@example.com").linkWeb = server.baseUrl() + "/web/welcome"
        accountLogin("player05", "secret12")
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == BannerSDKActivity::class.java.name })
        val banner = startedActivity(BannerSDKActivity::class.java)
        assertEquals(server.baseUrl() + "/web/welcome", shadowOf(banner.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        // The host has not yet heard of the login while the banner is open.
        assertNull(reported)
    }
}
