/*
 * Drives the account flows end to end on the SDK's screens: quick play followed by sync, forgot
 * password, account login and phone verification. Each flow starts from loginScreen and from
 * accounts or settings put on the stub server. A test taps real views and then waits for the
 * callback fields or the server's request log. Stored user state is read through a fresh
 * UserManagerSDK, so assertions see what the SDK saved. The checkVerify test calls SDKManager
 * directly, with no screen.
 */
package online.drasavel.sdk.ui

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.DataVerifyModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.main.ForgotPasswordSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SyncAccountSDKFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer.InputField
import unnamed.LoginSDKFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : AccountScreenTestBase() {
    /**
     * A new manager is made on each read, so every check sees the current stored user.
     */
    private val users get() = UserManagerSDK(app)

    /** Play now (a quick-device account, isSyn 0), then the next login opens the sync screen. */
    private fun syncScreen(): Pair<MainSDKActivity, SyncAccountSDKFragment> {
        // The quick-device login identifies the device by its ANDROID_ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1") // a device has one
        // The register form is replaced with one Email field that takes 5 to 50 characters, and
        // the sync screen builds its inputs from this list.
        server.inputRegister.clear()
        server.inputRegister.add(InputField("Email", "EMAIL", "Email", 1).also { it.minLength = "5"; it.maxLength = "50" })
        // Play now logs in a guest account and reports it.
        tap(loginScreen().screen<LoginSDKFragment>().binding.btnPlayNow)
        assertTrue(waitFor { reported != null })
        // This is cleared so the next wait can only succeed on a new report.
        reported = null
        val main = loginScreen()
        // The second login does not report the guest. It opens the sync screen instead, because
        // the stored account is a quick-device account.
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag("SyncAccountSDKFragment") != null })
        return main to main.screen()
    }

    @Test
    fun syncReplacesTheQuickAccountAndReportsIt() {
        val (main, sync) = syncScreen()
        val guest = users.getUser()!!
        sync.binding.apply {
            etUserNameSyncAccount.setText("synced1 ") // a keyboard's trailing space: trimmed, as sent and as signed
            edtPasswordSyncAccount.setText("secret12")
            etConfirmPasswordSyncAccount.setText("secret12")
        }
        // single() fails unless the sync screen rendered exactly the one Email input set up by
        // syncScreen.
        sync.binding.inputCustomView.all<android.widget.EditText>().single().setText("s@example.com")
        tap(sync.binding.btnSync)
        assertTrue(waitFor { reported != null })
        assertEquals("synced1", reported!!.userName)
        // The userId is unchanged: sync renames the guest's account rather than creating a new
        // one.
        assertEquals(guest.userId, reported!!.userId)
        assertEquals("synced1", users.getUser()!!.userName)
        // The extra input is stored on the server under the field's name.
        assertEquals(mapOf("Email" to "s@example.com"), server.account("synced1").extra)
        assertTrue(main.isFinishing)
    }

    @Test
    fun closeAndIgnoreUnlockAfterThreeSecondsAndReportTheCurrentUser() {
        val (main, sync) = syncScreen()
        val guest = users.getUser()!!
        val b = sync.binding
        // When the sync screen opens, neither the close icon nor the cancel button responds.
        assertFalse(b.ivCloseSync.isClickable || b.btnCancel.isClickable)
        // This advances the main looper's clock by 3 seconds, so the delayed unlock runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(b.ivCloseSync.isClickable && b.btnCancel.isClickable)
        // After the unlock, the cancel button reads "ignore".
        assertEquals(app.getString(R.string.ignore), b.btnCancel.text.toString())
        tap(b.btnCancel)
        // Ignoring sync reports the guest as it is, and no sync request is sent.
        assertEquals(guest.userName, reported!!.userName)
        assertTrue(server.requests("/api/sync-quick-device").isEmpty())
        assertTrue(main.isFinishing)
    }

    /**
     * The path is Login, then Account, then the forgot-password link, each tap on the screen just
     * opened.
     */
    private fun forgotScreen(): ForgotPasswordSDKFragment {
        val main = loginScreen()
        tap(main.screen<LoginSDKFragment>().binding.btnAccount)
        tap(main.screen<LoginAccountSDKFragment>().binding.tvForgotPassword)
        return main.screen()
    }

    @Test
    fun forgotPasswordForAnUnknownEmailShowsTheServersMessage() {
        val forgot = forgotScreen()
        // With the email field empty, the tap is stopped before any request is made.
        tap(forgot.binding.btnNextForgotPassword)
        assertTrue(server.requests("/api/lost-password").isEmpty())
        forgot.binding.edtEmailForgotPassword.setText("nobody@example.com")
        tap(forgot.binding.btnNextForgotPassword)
        // The error text comes from the server's answer, so the test waits for it.
        assertTrue(waitFor { forgot.binding.tvErrorApi.text.isNotEmpty() })
        assertEquals("No account found for this email or user name", forgot.binding.tvErrorApi.text.toString())
        // The email field stays visible so the user can try another address.
        assertEquals(View.VISIBLE, forgot.binding.elEmailForgotPassword.visibility)
    }

    @Test
    fun forgotPasswordSentShowsTheSupportTextAndGoesBackToLogin() {
        server.addAccount("player1", "secret1", "p1@example.com")
        val forgot = forgotScreen()
        val b = forgot.binding
        b.edtEmailForgotPassword.setText("p1@example.com")
        tap(b.btnNextForgotPassword)
        // The button's text changing to back_to_login marks the sent state.
        assertTrue(waitFor { b.btnNextForgotPassword.text == app.getString(R.string.back_to_login) })
        // The email is sent in the UserName field.
        assertEquals("p1@example.com", server.lastRequest("/api/lost-password").get("UserName"))
        assertEquals(View.VISIBLE, b.tvSupport.visibility)
        assertEquals(View.GONE, b.elEmailForgotPassword.visibility)
        assertEquals("If you need help, call the hotline 1900 0000 or email support@example.com.", b.tvSupport.text.toString())
        // The hotline and the mail are links: the first dials, the second writes a mail.
        val text = b.tvSupport.text as Spanned
        // The spans are sorted by where they start, so the list follows the text's order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("1900 0000", "support@example.com"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        links.forEach { it.onClick(b.tvSupport) }
        // Each click started one activity; they are compared as a set, so their order does not
        // matter.
        val started = listOf(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity)
        assertEquals(setOf("tel:1900 0000", "mailto:support@example.com"), started.map { it.dataString }.toSet())
        // In the sent state, the same button goes back to login instead of sending again, so only
        // one request is recorded.
        tap(b.btnNextForgotPassword)
        assertEquals(1, server.requests("/api/lost-password").size)
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("ForgotPasswordSDKFragment"))
    }

    /** Logs in by account on the SDK's screens. */
    private fun loginByAccount(name: String, password: String): MainSDKActivity {
        val main = loginScreen()
        tap(main.screen<LoginSDKFragment>().binding.btnAccount)
        main.screen<LoginAccountSDKFragment>().binding.apply {
            etUserName.setText(name)
            etPassword.setText(password)
            tap(btnLogin)
        }
        // Only a reported user ends this helper; a failed login makes waitFor give up and the
        // assertion fail.
        assertTrue(waitFor { reported != null })
        return main
    }

    /** The verify dialog's message, then its confirm: the browser's link. */
    private fun confirmVerify(message: String): Uri {
        // The !! fails the test if no message dialog is showing.
        val dialog = messageDialog()!!
        assertEquals(message, dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        val link = Uri.parse(shadowOf(app).nextStartedActivity.dataString)
        // The link is the server's base URL plus the verify path with its query removed; the token
        // must be its only dynamic part checked here.
        assertEquals(server.baseUrl() + "/web/verify", link.buildUpon().clearQuery().build().toString())
        // The token sent is the stored user's current one.
        assertEquals(users.getUser()!!.accessToken, link.getQueryParameter("AccessToken"))
        return link
    }

    @Test
    fun aUserAskedToVerifyReachesOnVerifyPhoneThenVerifyPhoneOpensTheLink() {
        server.addAccount("verifier", "secret1", "v@example.com")
        server.setVerifyPhone("verifier", 1, 30, "/web/verify", "Verify your phone")
        // With 1 and 30, login finishes the screen and the host's onVerifyPhone gets 30.
        assertTrue(loginByAccount("verifier", "secret1").isFinishing)
        assertEquals(30, verifyRepeat)
        // Later the host asks for it: the user is read again by its token, and the verify screen shows it.
        server.setVerifyPhone("verifier", 1, 30, "/web/verify", "Verify your phone now")
        val host = host()
        SDKManager.verifyPhone(host)
        // verifyPhone starts the SDK screen from the host, so the intent is queued on the host
        // rather than on the application.
        assertTrue(waitFor { shadowOf(host).peekNextStartedActivity() != null })
        val main = Robolectric.buildActivity(MainSDKActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(users.getUser()!!.accessToken, server.lastRequest("/api/user-by-token").get("AccessToken"))
        confirmVerify("Verify your phone now")
        // This only passes if the screen closed itself after opening the link.
        assertTrue(main.isFinishing) // isVerify 1: no refresh follows
    }

    @Test
    fun withTimeRepeatZeroTheVerifyScreenOpensTheLinkAndRefreshesTheUserOnReturn() {
        server.addAccount("verifier", "secret1", "v@example.com")
        // With 2 and 0, and no server message, login keeps the screen open for verification.
        server.setVerifyPhone("verifier", 2, 0, "/web/verify", "")
        val main = loginByAccount("verifier", "secret1")
        // onVerifyPhone is not called in this case.
        assertNull(verifyRepeat)
        // The fragment container is hidden, so only the verify dialog is shown.
        assertEquals(View.GONE, main.findViewById<View>(R.id.frmContainer).visibility)
        // An empty server message is replaced by the built-in please_update_phone_number text.
        confirmVerify(app.getString(R.string.please_update_phone_number))
        assertFalse(main.isFinishing)
        // Back from the browser, verified: the user is read again by its token and the screen closes.
        server.account("verifier").verify = null
        // Pause and resume stand for the return from the browser, which triggers the read by
        // token.
        screen.pause().resume()
        assertTrue(waitFor { main.isFinishing })
        assertEquals(users.getUser()!!.accessToken, server.lastRequest("/api/user-by-token").get("AccessToken"))
        // The refreshed user replaces the stored one, so its verify data is gone.
        assertNull(users.getUser()!!.verifyPhoneData)
    }

    @Test
    fun checkVerifyNeedsALinkAndIsVerifyOneOrTwo() {
        // Only verifyPhoneData is set; every other field keeps its default.
        fun check(data: DataVerifyModel?) = SDKManager.checkVerify(UserModel(verifyPhoneData = data))
        // With no verify data, the result is false paired with 0.
        assertEquals(false to 0, check(null))
        // An empty link gives false even with 1, while the second value still comes from the model
        // (5).
        assertEquals(false to 5, check(DataVerifyModel(1, 5, "", "")))
        // With a link present, only 1 and 2 give true; 0 and 3 give false.
        assertEquals(listOf(false, true, true, false), (0..3).map { check(DataVerifyModel(it, 5, "u", "")).first })
    }
}
