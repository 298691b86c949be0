/*
 * Runs the demo end to end for a reader to watch. It starts the stub server, launches
 * demo.MainActivity under Robolectric, and prints the visible text of each screen as the login
 * completes. Robolectric does not start activities on its own, so the script takes the login
 * intent from the shadow application, builds MainSDKActivity from it by hand, and then drives the
 * main looper through each server-driven step. The server is stopped in finally, so a stalled wait
 * does not leave the port bound.
 */
package demo

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import online.drasavel.sdk.R
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/**
 * Starts the demo as its launcher would, for a person to follow (README, "Start the demo"):
 * the stub server on loopback, then demo.MainActivity under Robolectric, printing what the app
 * shows at each step. Not a test: its name keeps it out of `mvn test`; run it with -Dtest=DemoStart.
 */
@RunWith(RobolectricTestRunner::class)
class DemoStart {
    /**
     * A getter, so each use reads the current application instead of caching one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun step(title: String, lines: List<String>) =
        println("\n== $title\n" + lines.joinToString("\n") { "   $it" })

    /** The text of every visible TextView under a view, in screen order. */
    private fun texts(v: View): List<String> = when {
        // Hidden subtrees are skipped whole, so an invisible or gone container hides its visible
        // children too.
        v.visibility != View.VISIBLE -> emptyList()
        // Blank texts, such as empty labels, are dropped.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper while the app talks to the stub server, until done() or 20 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // check throws IllegalStateException, which ends the run with the stalled step named
            // in the message.
            check(System.currentTimeMillis() < end) { "gave up waiting for $what" }
            // idle only runs main-looper tasks that are already due; the sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun start() {
        val server = StubServer.start(StubServer.DEFAULT_PORT)
        try {
            step("stub server (stubs/server/StubServer.java)", listOf("listening on " + server.baseUrl()))
            // The host's part: a device id, as a device has, then the launcher starts MainActivity.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "demo-device")
            // setup() drives create, start and resume, so the splash is already up when this
            // returns.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val splash = MainActivity.mSplashDialog
            step("splash (demo.SplashDialog, showing: ${splash.isShowing})",
                listOf("tip: \"${splash.mTipView.text}\"  percent: \"${splash.mPercentView.text}\""))

            // peek leaves the intent queued; nextStartedActivity on the next line takes it.
            waitFor("the SDK's login screen") { shadowOf(app).peekNextStartedActivity() != null }
            val intent = shadowOf(app).nextStartedActivity
            val login = Robolectric.buildActivity(MainSDKActivity::class.java, intent).setup().get()
            val playNow = login.findViewById<View>(R.id.btnPlayNow)
            // The play button stays disabled until the screen's config has arrived from the
            // server.
            waitFor("the login screen's config") { playNow.isEnabled }
            step("SDK login screen (MainSDKActivity, ${intent.getStringExtra("keyScreenAction")})",
                texts(login.window.decorView))

            playNow.performClick()
            // The wait ends once MainActivity's splash shows a tip after the tap.
            waitFor("the login") { splash.mTipView.text.isNotEmpty() }
            step("tapped \"${texts(playNow).joinToString()}\": logged in",
                listOf("toast: " + ShadowToast.getTextOfLatestToast(), "splash tip: " + splash.mTipView.text))

            val content = main.findViewById<ViewGroup>(android.R.id.content)
            // The game view is added to the content frame after login, so a first child there
            // marks the end of the flow.
            waitFor("the game view") { content.childCount > 0 }
            step("game view (the engine's view is the content view; splash showing: ${splash.isShowing})",
                texts(content))
        } finally {
            server.stop()
        }
    }
}
