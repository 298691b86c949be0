/*
 * Base for SDK dialog fragments that inflate a view binding and style their dialog window from
 * flags the subclass sets through protected setters. initFirst runs in onCreateView before
 * inflation, so flags set there are read later in onStart. onStart applies the cancel rules, a
 * transparent inset background, hidden soft input and the window size. initValue runs from
 * onActivityCreated once views exist. styleDialog must be set before the dialog is created.
 */
package online.drasavel.sdk.ui.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.utils.dpFromPx
import online.drasavel.sdk.utils.showLoadingDialog
import online.drasavel.sdk.utils.internet.NetworkUtils

abstract class BaseDialogSDK<VB : ViewBinding> : DialogFragment() {
  private var mProgressDialog: Dialog? = null
  private var mDialog: Dialog? = null
  private var _binding: ViewBinding? = null
  /**
   * Starts from the fragment's isCancelable at construction, and setTouchCancel changes both
   * values together.
   */
  private var isTouchOutSideCancelable = isCancelable
  private var isShowLoadingFirst : Boolean = false
  private var isDialogMatchParent : Boolean = false
  protected val binding get() = _binding as VB

  var styleDialog = 0
  var gravityDialog = Gravity.CENTER
  private var marginDialogValue = 30

  abstract fun getBindingInflater(): (LayoutInflater,ViewGroup?, Boolean) -> VB

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    initFirst()
    _binding = getBindingInflater().invoke(inflater, container, false)
    return requireNotNull(_binding).root
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // styleDialog is used as the theme only when it is non-zero. This needs an attached context;
    // without one, mDialog is null and the return throws NullPointerException.
    mDialog = if(styleDialog != 0) context?.let { Dialog(it, styleDialog) } else context?.let { Dialog(it) }
    return mDialog!!
  }

  override fun onDestroy() {
    super.onDestroy()
    hideLoading()
    _binding = null
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, once the dialog window exists. The InsetDrawable leaves a transparent
    // border of marginDialogValue, after dpFromPx, on all sides, 30 before conversion by default.
    if (mDialog!!.window != null) {
      mDialog!!.setCanceledOnTouchOutside(isTouchOutSideCancelable)
      mDialog!!.setCancelable(isCancelable)
      val inset = InsetDrawable(
        ColorDrawable(Color.TRANSPARENT),
        context!!.dpFromPx(marginDialogValue).toInt()
      )
      mDialog!!.window!!.setBackgroundDrawable(inset)
      mDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
      setHeightMatchParent(isDialogMatchParent)
    }
    // Repeats on each start; showLoading returns at once if its dialog is already showing.
    if(isShowLoadingFirst) showLoading()
  }

  private fun setHeightMatchParent(isDialogMatchParent : Boolean) {
    if (mDialog!!.window != null) {
      val layoutParams = mDialog!!.window!!.attributes
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
      // Width always fills the screen. Height fills only after setDialogMatchParent(true) and
      // otherwise wraps content. gravityDialog sets the position and is centered by default.
      if(isDialogMatchParent) layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
      else layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
      layoutParams.gravity = gravityDialog
      mDialog!!.window!!.attributes = layoutParams
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initValue(savedInstanceState)
  }

  open fun show(fragmentManager: FragmentManager?) {
    fragmentManager?.let {
      super.show(it, null)
    }
  }

  protected fun setFullScreen() {
    // requestWindowFeature must run before the dialog's content is added, so call this early. On
    // API 30 and later, the status and navigation bars stay hidden until swiped; older versions
    // use the fullscreen window flag.
    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        dialog!!.window!!.insetsController?.apply {
          hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
          systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
      @Suppress("DEPRECATION")
      dialog!!.window!!.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
    }
  }

  protected fun setShowLoadingFirst(isShow: Boolean) {
    isShowLoadingFirst = isShow
  }

  protected fun setMarginDialog(margin : Int) {
    marginDialogValue = margin
  }

  protected fun setTouchCancel(isCancel: Boolean) {
    isTouchOutSideCancelable = isCancel
    // Sets both the touch-outside flag and DialogFragment's isCancelable, and onStart copies both
    // onto the dialog.
    isCancelable = isCancel
  }

  protected fun setDialogMatchParent(isMatchParent: Boolean) {
    isDialogMatchParent = isMatchParent
  }

  protected fun isNetworkConnected(): Boolean {
    activity?.apply {
      return NetworkUtils.isNetworkConnected(this.applicationContext)
    }
    return false
  }

  protected fun hideKeyboard() {
    activity?.apply {
      try {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus != null) {
          imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
      } catch (ignored: Exception) { }
    }
  }

  /**
   * Set Show loading
   */
  private fun showLoading() {
    if (mProgressDialog != null && mProgressDialog!!.isShowing) return
    hideLoading()
    if (!isRemoving) {
      mProgressDialog = activity?.showLoadingDialog()
    }
  }

  /**
   * Set hide loading
   */
  protected fun hideLoading() {
    // Only cancels and keeps the reference. A later showLoading sees it is not showing and, unless
    // the fragment is being removed, creates a new dialog.
    mProgressDialog?.apply {
        if (isShowing) {
          cancel()
        }
    }
  }

  abstract fun initFirst()

  abstract fun initValue(savedInstanceState: Bundle?)
}
