/*
 * Shared setup for the Robolectric tests that run the SDK end to end. Before each test it starts
 * the stub server, clears SDKManager's initialized flag and Koin, and calls initSDK on the test
 * application; after each test it stops the server. Helpers drive the main looper and turn the
 * last started intent into a live activity, since Robolectric never starts one on its own.
 */
package online.drasavel.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import online.drasavel.sdk.ui.SDKManager
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Base of the tests that run the SDK as a host app does: the stub server on the port that the
 * app's settings name, and SDKManager.initSDK on this test's application.
 */
abstract class SdkTestSupport {
    lateinit var server: StubServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() {
        server = StubServer.start(18765)
        resetSdk()
        SDKManager.initSDK(app)
        idle()
    }

    /**
     * SDKManager and Koin's context outlive a test's application: lets initSDK run again, as in a
     * new process.
     */
    fun resetSdk() {
        // initialized is private, so it is reset through reflection; if the backing field is
        // static, Java reflection ignores the SDKManager argument.
        SDKManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(SDKManager, false)
        // stopKoin lets initSDK start Koin again, since starting Koin while a context is already
        // running throws.
        stopKoin()
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until nothing is due. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper while calls to the stub server finish, until done() or 10 s. */
    fun waitFor(done: () -> Boolean): Boolean {
        // Returns false instead of throwing, so callers wrap it in assertTrue.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            // done is checked right after idle, so work that was already due counts before any
            // sleep.
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Builds the activity that the code under test started last, up to resumed. */
    fun <T : Activity> startedActivity(type: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // taken only once.
        val intent: Intent = shadowOf(app).nextStartedActivity
            ?: throw AssertionError("no activity was started")
        check(intent.component?.className == type.name) { "started ${intent.component}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
