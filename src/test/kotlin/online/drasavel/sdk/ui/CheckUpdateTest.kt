/*
 * Exercises SDKManager.checkUpdate against the stub server's latest-version answer. The server's
 * version is set to the running game's versionCodeGame or to one above it. When isUpdateInSDK is
 * true, the SDK shows its own popup and reports through onUpdate or onPlayGame. When it is false,
 * it hands isShow and the data to onCheckUpdateSuccess and shows nothing. A server that cannot be
 * reached counts as "play on".
 */
package online.drasavel.sdk.ui

import android.app.Dialog
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.data.model.CheckUpdateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CheckUpdateTest : SdkTestSupport() {
    private var played = false
    private var updated = false
    /**
     * This holds the isShow value and the server data passed to onCheckUpdateSuccess, or null
     * until that call.
     */
    private var shown: Pair<Int, CheckUpdateModel>? = null

    private val callback = object : SDKManager.CheckUpdateCallback {
        override fun onUpdate() { updated = true }
        override fun onPlayGame() { played = true }
        override fun onCheckUpdateSuccess(isShow: Int, data: CheckUpdateModel) { shown = isShow to data }
    }

    /** The server's latest game version is one above the running game's. */
    private fun newerGame() { server.checkUpdateLatestVersion = SDKManager.versionCodeGame.toLong() + 1 }

    private fun check(isUpdateInSDK: Boolean = true): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SDKManager.checkUpdate(host, host, isUpdateInSDK, callback)
        return host
    }

    /** The update popup, once it is shown, and its buttons' texts. */
    private fun popup(): Dialog {
        // waitFor polls until the newest dialog is showing, because the check answers
        // asynchronously.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }
    /**
     * Each child of the layoutButton row holds its label in a view with the id button.
     */
    private fun Dialog.buttons() = findViewById<ViewGroup>(R.id.layoutButton).let { row ->
        (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.button) }
    }

    @Test
    fun theLatestVersionPlaysOn() {
        // If the server's version equals the game's, play goes on and no popup is shown.
        server.checkUpdateLatestVersion = SDKManager.versionCodeGame.toLong()
        check()
        assertTrue(waitFor { played })
    }

    @Test
    fun updateButtonOpensTheServersLinkAndReportsOnUpdate() {
        newerGame()
        check()
        val dialog = popup()
        assertEquals(server.checkUpdateDesc, dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // Update comes first and Later second, and the Update click below depends on that order.
        assertEquals(listOf("Update", "Later"), dialog.buttons().map { it.text.toString() })
        dialog.buttons()[0].performClick()
        idle()
        assertTrue(updated)
        assertFalse(played)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=${app.packageName}", opened.dataString)
    }

    @Test
    fun laterOrClosingThePopupPlaysOn() {
        newerGame()
        // The extra button's last field is "0", and it is not rendered: only Update and Later
        // appear.
        server.checkUpdateIsShow = 2
        server.checkUpdateButtons.add(StubServer.Button("Hidden", "", null, "0"))
        check()
        val dialog = popup()
        assertEquals(listOf("Update", "Later"), dialog.buttons().map { it.text.toString() })
        dialog.buttons()[1].performClick()
        idle()
        assertTrue(played)
        assertFalse(updated)

        // played is reset so the second check has to set it again.
        played = false
        check()
        // Cancelling the popup, as back would, is handled the same as Later.
        popup().cancel()
        idle()
        assertTrue(played)
    }

    @Test
    fun unreachableServerPlaysOn() {
        // With the server down the request fails, and the check still ends in onPlayGame.
        server.stop()
        check()
        assertTrue(waitFor { played })
        // The server is started again on the same port for whatever runs next.
        server = StubServer.start(18765)
    }

    @Test
    fun withoutTheSdkPopupTheHostGetsTheServersAnswer() {
        newerGame()
        check(isUpdateInSDK = false)
        assertTrue(waitFor { shown != null })
        // The host receives isShow 1 together with the server's buttons.
        assertEquals(1, shown!!.first)
        assertEquals(listOf("Update", "Later"), shown!!.second.button.map { it.text })
        assertFalse(played)
        // No SDK dialog is shown when the host handles the answer itself.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }
}
