/*
 * Drives SDKManager.logout against the stub server through the account-screen base class, and
 * records each onLogoutResult value in order so a test can check both how many reports came and
 * what they said. A user is logged in by storing a token the server issued. Each test then logs
 * out with or without the confirm dialog and checks the stored user, the toast or dialog shown,
 * and whether a login screen is started.
 */
package online.drasavel.sdk.ui

import android.view.View
import android.widget.TextView
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogoutTest : AccountScreenTestBase() {
    private val results = mutableListOf<Boolean>()
    /**
     * Delegates every other AuthCallback method to the base class's auth and overrides only the
     * logout report.
     */
    private val callback = object : SDKManager.AuthCallback by auth {
        override fun onLogoutResult(result: Boolean) { results += result }
    }
    /**
     * A getter, so every use builds a fresh UserManagerSDK over the app and reads the stored state
     * anew.
     */
    private val users get() = UserManagerSDK(app)

    @After
    fun noLoginOnLogout() { SDKManager.isCallLoginWhenLogout = false }

    private fun logIn() {
        val account = server.addAccount("player01", "secret12", "")
        users.storeUser(UserModel(accessToken = server.issueToken(account), userId = account.userId, userName = account.userName))
    }

    @Test
    fun notLoggedInShowsAToastAndReportsFalse() {
        SDKManager.logout(host(), true, callback)
        assertEquals(listOf(false), results)
        assertEquals(app.getString(R.string.you_are_not_login), ShadowToast.getTextOfLatestToast())
        // With no user, no confirm dialog opens even though confirm was requested.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun withoutConfirmTheUserIsClearedAndLoginMayOpenAgain() {
        logIn()
        SDKManager.logout(host(), false, callback)
        assertEquals(listOf(true), results)
        assertFalse(users.isLogged())
        // With isCallLoginWhenLogout false, logout starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)

        logIn()
        SDKManager.isCallLoginWhenLogout = true
        SDKManager.logout(host(), false, callback)
        assertFalse(users.isLogged())
        startedActivity(MainSDKActivity::class.java)
    }

    @Test
    fun withConfirmOnlyTheConfirmButtonLogsOut() {
        logIn()
        // Each call opens a fresh confirm dialog and checks its message, so each button is tried
        // on a dialog of its own.
        val confirm = {
            SDKManager.logout(host(), true, callback)
            ShadowDialog.getLatestDialog().also {
                assertEquals(app.getString(R.string.you_want_to_logout_your_account), it.findViewById<TextView>(R.id.tvMessage).text.toString())
            }
        }
        confirm().findViewById<View>(R.id.btnCancel).performClick()
        // Cancel still reports false and keeps the user stored.
        assertEquals(listOf(false), results)
        assertTrue(users.isLogged())

        confirm().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(listOf(false, true), results)
        assertFalse(users.isLogged())
    }
}
