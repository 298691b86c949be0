/*
 * Base for SDK activities that inflate a view binding, run full screen and share user, analytics,
 * keyboard and loading-dialog helpers. onCreate inflates the binding with the subclass's inflater
 * function, sets it as content and hides the system bars. It then creates the user and analytics
 * managers and only after that calls initValue, so subclasses can use binding and both managers
 * there. The binding is cleared in onDestroy. One field holds the loading dialog, so repeated
 * showLoading calls reuse a visible dialog instead of stacking them.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.AnalyticsAppManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.showLoadingDialog
import online.drasavel.sdk.utils.internet.NetworkUtils

abstract class BaseActivitySDK<VB : ViewBinding> : AppCompatActivity() {
  private var _binding: ViewBinding? = null
  lateinit var analyticsAppManager: AnalyticsAppManagerSDK; private set
  lateinit var userManager: UserManagerSDK; private set
  var config: ConfigModel? = null
  private var mProgressDialog: Dialog? = null

  // This property is only valid between
  // onCreate and onDestroy.
  protected val binding get() = _binding as VB

  abstract fun getBindingInflater(): (LayoutInflater) -> VB

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    _binding = getBindingInflater().invoke(layoutInflater)
    setContentView(requireNotNull(_binding).root)

    // From API 30, WindowInsetsController hides the status and navigation bars, which reappear
    // briefly on swipe. Older versions use deprecated systemUiVisibility flags with sticky
    // immersive mode and also hide the action bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      window.insetsController?.apply {
        hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      }
    } else {
      @Suppress("DEPRECATION")
      window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      supportActionBar?.hide()
    }

    userManager = UserManagerSDK(baseContext)

    analyticsAppManager = AnalyticsAppManagerSDK(baseContext, baseContext.getMyDeviceId())

    initValue(savedInstanceState, intent)
  }

  protected open fun initValue(savedInstanceState: Bundle?, intent: Intent?) {}

  open fun hideStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      hideStatusBarModern()
    } else {
      hideStatusBarLegacy()
    }
  }

  open fun changeStatusBarColor() {
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorTop)
  }

  open fun resetStatusBarColor() {
    window.statusBarColor = Color.TRANSPARENT
  }

  @RequiresApi(Build.VERSION_CODES.R)
  fun hideStatusBarModern() {
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    windowInsetsController?.hide(WindowInsetsCompat.Type.statusBars())
  }

  fun hideStatusBarLegacy() {
    // The repeated version check makes a direct call on API 30 or later do nothing. Unlike
    // onCreate, it sets LAYOUT_FULLSCREEN instead of HIDE_NAVIGATION, so the navigation bar is
    // left visible.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      val decorView = window.decorView
      @Suppress("DEPRECATION")
      decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      supportActionBar?.hide()
    }
  }

  protected open fun showKeyboard(view: View?) {
    view?.requestFocus()
    view?.let { (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(it, InputMethodManager.SHOW_FORCED) }
  }

  protected open fun hideKeyboard() {
    try {
      val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
      if (currentFocus != null) {
          imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
      }
    } catch (ex: Exception) {
    }
  }

  /**
   * Set Show loading
   */
  open fun showLoading() {
    // Returns early if a dialog is already visible. Otherwise any stale reference is released
    // first, and no dialog is created once the activity is finishing.
    if (mProgressDialog != null && mProgressDialog!!.isShowing) return
    hideLoading()
    if (!isFinishing) {
      mProgressDialog = showLoadingDialog()
    }
  }

  /**
   * Set hide loading
   */
  open fun hideLoading() {
    if (mProgressDialog != null) {
      // Dismisses only while the dialog is on screen, has a window and the activity is not
      // finishing. The reference is cleared in every case, so the next showLoading builds a new
      // dialog.
      if (mProgressDialog!!.isShowing && mProgressDialog!!.window != null && binding != null && !isFinishing) {
        mProgressDialog!!.cancel()
        mProgressDialog!!.dismiss()
      }
      mProgressDialog = null
    }
  }

  /**
   * Check Internet
   */
  open fun isNetworkConnected(): Boolean {
    return NetworkUtils.isNetworkConnected(applicationContext)
  }

  open fun makeFragmentName(viewId: Int, id: Long): String {
    // Builds the tag format FragmentPagerAdapter gives its pages, so a page fragment can be found
    // by tag; for example, viewId 7 and id 2 give "android:switcher:7:2".
    return "android:switcher:$viewId:$id"
  }

  override fun onDestroy() {
    super.onDestroy()
    _binding = null
  }
}
