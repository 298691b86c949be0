/*
 * Robolectric tests of the demo host running on the SDK. They cover four things: launching logs in
 * through the SDK's login screen and shows the game; a failed init call leaves its tip on the
 * splash; script calls change the splash; and script calls open SDK screens. The tests read what
 * GameEngine, ConchJNI and ExportJavaFunction keep in static fields (state, RAN_SCRIPTS,
 * CALLBACKS). The @After method clears those fields so one test's records never reach the next.
 * Each test gets the stub server and an initialised SDK from SdkTestSupport first.
 */
package demo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import layaair.game.Market.GameEngine
import layaair.game.browser.ConchJNI
import layaair.game.browser.ExportJavaFunction
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.BannerSDKActivity
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import org.json.JSONArray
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class DemoTest : SdkTestSupport() {

    @After
    fun resetEngine() {
        // demo.initUrl is a JVM-wide system property; left set, it would send the next test's init
        // call to the failing address too.
        System.clearProperty("demo.initUrl")
        ConchJNI.RAN_SCRIPTS.clear()
        ExportJavaFunction.CALLBACKS.clear()
    }

    /** Starts demo.MainActivity as the launcher does and logs in with the login screen's "play now". */
    private fun launchAndPlayNow(): ActivityController<MainActivity> {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The base class ran initSDK; let MainActivity's own call be the one that inits the SDK.
        resetSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The splash must already be showing when setup returns, before any server reply.
        assertTrue(MainActivity.mSplashDialog.isShowing)
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        // startedActivity also checks that the queued intent really targets MainSDKActivity.
        val playNow = startedActivity(MainSDKActivity::class.java).findViewById<View>(R.id.btnPlayNow)
        assertTrue(waitFor { playNow.isEnabled })
        playNow.performClick()
        return main
    }

    private fun gameView(main: MainActivity) = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun launchLogsInAndShowsTheGame() {
        val main = launchAndPlayNow()
        val gameUrl = server.baseUrl() + "/game/index.html"
        // Waits until the content view's first child is a TextView showing the game url that the
        // stub server serves.
        assertTrue(waitFor { (gameView(main.get()) as? TextView)?.text?.toString() == gameUrl })
        val engine = GameEngine.getLastCreated()
        // The activity's pause and resume must reach the engine, whose state holds the last call.
        main.pause()
        assertEquals("paused", engine.state)
        main.resume()
        assertEquals("resumed", engine.state)

        JSBridge.getGameInfo()
        JSBridge.reloadGame()
        JSBridge.getGameInfo() // the reloaded script asks again
        idle()
        // Only the getGameInfo replies are kept; the two must be equal, so a reload does not
        // change what the game is told.
        val replies = ExportJavaFunction.CALLBACKS.filter { it.method == "getGameInfo" }.map { it.value as String }
        assertEquals(2, replies.size)
        assertEquals(replies[0], replies[1])
        val info = JSONObject(replies.last())
        assertEquals(gameUrl, info.getString("url"))
        // single() also fails unless the login created exactly one account on the server.
        assertEquals(server.accounts().single().userName, info.getString("username"))
        // reloadGame must run exactly one script, and that script must contain location.reload().
        assertTrue(ConchJNI.RAN_SCRIPTS.single().contains("location.reload()"))
        main.pause().stop().destroy()
        assertEquals("destroyed", engine.state)
    }

    @Test
    fun failedInitCallShowsItsTipOnTheSplash() {
        // Nothing listens on port 1, so the init request fails.
        System.setProperty("demo.initUrl", "http://127.0.0.1:1/common/init")
        val main = launchAndPlayNow()
        // This is the tip text MainActivity shows when the init request fails.
        assertTrue(waitFor { MainActivity.mSplashDialog.mTipView.text.toString() == "初始化请求失败" })
        assertTrue(MainActivity.mSplashDialog.isShowing)
        // The flow stops at the failed init, so no game view is set.
        assertFalse(gameView(main.get()) is TextView)
    }

    @Test
    fun scriptCallsChangeTheSplash() {
        // No login here, because the splash can be driven by script calls alone.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val splash = MainActivity.mSplashDialog
        JSBridge.loading(42.9)
        JSBridge.setTips(JSONArray(listOf("first tip", "second tip")))
        JSBridge.setFontColor("#FF0000")
        JSBridge.bgColor("#00FF00")
        JSBridge.showTextInfo(false)
        idle()
        // 42.9 shows as 42%: the fraction is dropped, not rounded.
        assertEquals("42%", splash.mPercentView.text.toString())
        // Of the tips given, the first is the one shown.
        assertEquals("first tip", splash.mTipView.text.toString())
        assertEquals(Color.RED, splash.mTipView.currentTextColor)
        assertEquals(Color.GREEN, (splash.mRootView.background as ColorDrawable).color)
        // showTextInfo(false) hides the percent with INVISIBLE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, splash.mPercentView.visibility)
        JSBridge.hideSplash()
        idle()
        assertFalse(splash.isShowing)
    }

    @Test
    fun scriptCallsReachTheSdk() {
        val main = launchAndPlayNow()
        assertTrue(waitFor { gameView(main.get()) is TextView })
        val started = shadowOf(app)
        // Drains every intent queued during launch, so the asserts below see only what the script
        // calls start.
        while (started.nextStartedActivity != null) Unit

        JSBridge.showPopupEvent()
        // Only the screen-action extra is checked here, not the activity class.
        assertEquals("keyScreenEvent", started.nextStartedActivity.getStringExtra("keyScreenAction"))
        JSBridge.payment("pkg_1", "order-1", "s1", "role-1")
        val payment = started.nextStartedActivity
        assertEquals(PaymentSDKActivity::class.java.name, payment.component?.className)
        // Its onDestroy lets the next payment open the screen again (a static flag).
        Robolectric.buildActivity(PaymentSDKActivity::class.java, payment).setup().destroy()
        JSBridge.showVipMemberBanner()
        val banner = started.nextStartedActivity
        assertEquals(BannerSDKActivity::class.java.name, banner.component?.className)
        assertEquals("VIP_MEMBER_BANNER", banner.getStringExtra("keyDataType"))

        JSBridge.logRoleCreate("r1", "Hero", "s1")
        JSBridge.logRoleLogin("r1", "Hero", "s1")
        // Role logs reach the server in the background, so the test waits until both have arrived.
        assertTrue(waitFor { server.roleLogs.size == 2 })
        server.roleLogs.forEach { assertEquals(listOf("r1", "Hero", "s1"), listOf(it["RoleID"], it["RoleName"], it["ServerID"])) }

        // loginout restarts MainActivity and kills the process; under Robolectric, ShadowProcess
        // only records the kill.
        JSBridge.loginout()
        idle()
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component?.className)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
