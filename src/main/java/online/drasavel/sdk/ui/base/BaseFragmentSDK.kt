/*
 * Provides a base Fragment that inflates its view binding through a subclass-supplied inflater,
 * hands setup to initValue once the view exists, and drops the binding when the view is destroyed.
 * It also offers helpers for checking the network, showing and hiding the keyboard, casting the
 * host activity, and showing one loading dialog at a time.
 */
package online.drasavel.sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showLoadingDialog

abstract class BaseFragmentSDK<VB : ViewBinding> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding casts it to VB on every read.
     */
    private var _binding: ViewBinding? = null

    /**
     * Reading binding outside that window casts null to a non-null type and throws, so subclasses
     * should use it only while the view is alive.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = _binding as VB

    private var mProgressDialog: Dialog? = null

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root view to the fragment framework.
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    abstract fun initValue(view: View, savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding is set, so subclasses may use binding inside initValue.
        initValue(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment instance can outlive its view.
        _binding = null
    }

    protected fun isNetworkConnected(): Boolean {
        // Returns false when the fragment has no activity.
        return activity?.let {
            NetworkUtils.isNetworkConnected(it.applicationContext)
        } ?: false
    }

    protected open fun hideKeyboard() {
        // Any exception from the focus lookup or the service call is swallowed, so a failed hide
        // never reaches the caller.
        try {
            if (activity != null) {
                val inputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (requireActivity().currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                        requireActivity().currentFocus!!.windowToken, 0
                    )
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Unchecked cast: it throws when the fragment is detached or hosted by another activity type,
     * and getPaymentActivity behaves the same way.
     */
    val mainSDKActivity: MainSDKActivity
        get() = activity as MainSDKActivity

    protected fun getPaymentActivity(): PaymentSDKActivity {
        return activity as PaymentSDKActivity
    }

    open fun showLoading() {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs.
        if (mProgressDialog != null && mProgressDialog!!.isShowing)
            return
        hideLoading()
        // No dialog is created while the fragment is being removed, and the dialog stays null when
        // there is no activity.
        if (!isRemoving) {
            mProgressDialog = activity?.showLoadingDialog()
        }
    }

    open fun hideLoading() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing)
            mProgressDialog!!.cancel()
    }

    protected open fun showKeyboard(view: View?) {
        view?.requestFocus()
        if (activity != null) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            view?.let { imm.showSoftInput(it, InputMethodManager.SHOW_FORCED) }
        }
    }
}
