/*
 * Shared setup for tests that drive the SDK's account screens under Robolectric. A test calls
 * loginScreen, which runs SDKManager.login from a throwaway host activity. It then builds the
 * MainSDKActivity from the intent that call started and waits for that screen's config. The
 * callback's fields record what the SDK reports, so tests can poll them with waitFor and reset
 * them between steps. The view helpers find fragments by tag, walk view trees, find the message
 * dialog and tap with an idle, so that posted work has run before the next assertion.
 */
package online.drasavel.sdk.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Base of the tests of the account screens that SDKManager.login's MainSDKActivity opens. */
abstract class AccountScreenTestBase : SdkTestSupport() {
    /** What the SDK reports to the host's AuthCallback. */
    var reported: UserModel? = null
    /**
     * This stays null until onVerifyPhone is called, so a test can assert that no verify report
     * happened.
     */
    var verifyRepeat: Int? = null
    /**
     * The login-fail and logout calls are ignored; only success and the verify report are
     * recorded.
     */
    val auth = object : SDKManager.AuthCallback {
        override fun onLoginSuccess(user: UserModel) { reported = user }
        override fun onLoginFail(e: String) {}
        override fun onLogoutResult(result: Boolean) {}
        override fun onVerifyPhone(timeRepeat: Int) { verifyRepeat = timeRepeat }
    }

    /**
     * A new resumed host activity is built for each use, so no call sees another call's host.
     */
    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The last screen that loginScreen built. */
    lateinit var screen: ActivityController<MainSDKActivity>

    /** SDKManager.login from a host activity: the SDK's screen, once its config has come. */
    fun loginScreen(): MainSDKActivity {
        // SDKManager.login starts MainSDKActivity through the application, so the intent waits in
        // the app's queue of started activities.
        SDKManager.login(host(), auth)
        // That queued intent is taken and run to the resumed state; taking it also removes it from
        // the queue.
        screen = Robolectric.buildActivity(MainSDKActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The screen is only usable once config is set; if waitFor gives up, check fails with "no
        // config".
        check(waitFor { screen.get().config != null }) { "no config" }
        return screen.get()
    }

    /** The screen that MainSDKActivity opened (its tag is the class's simple name). */
    inline fun <reified F : Fragment> MainSDKActivity.screen(): F =
        supportFragmentManager.findFragmentByTag(F::class.java.simpleName) as F

    /** The views under this one, in layout order. */
    fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())
    /**
     * The matches come in the same depth-first, parent-first order as tree.
     */
    inline fun <reified V : View> View.all(): List<V> = tree().filterIsInstance<V>()

    /** The message dialog on show (AppMessage.ShowMessage / showPopupMessage), or null. */
    fun messageDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tvMessage) != null }

    /** Taps a view of a known screen (ids repeat across the stacked screens). */
    fun tap(view: View) { view.performClick(); idle() }
}
