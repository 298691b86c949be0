/*
 * Runs a two-step payment flow of fragments inside the host activity and reports the outcome to an
 * EventFragment listener. setData stores the transaction and shows MtSDKFragment. That fragment's
 * "MT_RESULT" stores name, str and amount, pops the fragment, and then either opens SDKFragment
 * with those values or reports a failure. SDKFragment's "FRAGMENT_SDK_RESULT" is passed on to the
 * listener, and deep links received by handleIntent are forwarded to any SDKFragment on the back
 * stack. Every listener callback goes through the shared Handler with a delay, and onDestroy drops
 * the ones still pending.
 */
package online.drasavel.sdk.data.manager

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.fragment.main.MtSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SDKFragment
import online.drasavel.sdk.utils.AppMessage

class SDKFragmentController(
    private val activity: AppCompatActivity,
    private val handler: Handler,
    private val listener: EventFragment
) {
    /**
     * Tracks the top fragment: cleared on each open and refreshed from the top back stack entry's
     * tag whenever the back stack changes.
     */
    private var fragmentCurrent: Fragment? = null
    private var dataT = TransactionModel()
    private var name = ""
    private var str = ""
    /**
     * Amount from the "MT_RESULT" bundle and the value onSuccess reports; it stays 0 until that
     * result arrives, and getLong also gives 0 for a missing key.
     */
    private var am = 0L

    interface EventFragment {
        fun onSuccess(amount: Long)
        /**
         * callAgain is true only when SDKFragment's result sets "keyIsCallAgain"; every other
         * failure path passes false.
         */
        fun onFailed(message: String, callAgain: Boolean = false)
    }

    init {
        activity.supportFragmentManager.addOnBackStackChangedListener {
            updateFragmentCurrent()
        }
        // Listeners use the activity as lifecycle owner, so results are delivered only while it is
        // at least started.
        initFragmentResultListener()
    }

    private fun initFragmentResultListener() {
        activity.supportFragmentManager.setFragmentResultListener("MT_RESULT", activity) { _, bundle ->
            val isSuccess = bundle.getBoolean("keyIsSuccess", false)
            val message =
                bundle.getString("keyMessage", activity.getString(R.string.there_was_an_error))
            // These fields outlive the callback: openFragment reads name and str,
            // handleBackPressed checks name, and onSuccess reports am.
            name = bundle.getString("keyName", "")
            str = bundle.getString("keyStr", "")
            am = bundle.getLong("keyAm")
            // Pops the sending fragment before anything else is added, so the next fragment takes
            // its place on the stack.
            closeFragment()
            // Both name and str must be non-empty to continue. Otherwise the bundle's message is
            // reported, or the generic error string when the key is absent.
            if (isSuccess && str.isNotEmpty() && name.isNotEmpty()) {
                openFragment("keyFragmentSDK")
            } else {
                handleResult(false, message, false)
            }

        }

        activity.supportFragmentManager.setFragmentResultListener("FRAGMENT_SDK_RESULT", activity) { _, bundle ->
            val isSuccess = bundle.getBoolean("keyIsSuccess", false)
            val isCallbackAgain = bundle.getBoolean("keyIsCallAgain", false)

            // Defaults to an empty message, unlike the "MT_RESULT" path.
            val message =  bundle.getString("keyMessage", "")
            handleResult(isSuccess, message, isCallbackAgain)
        }
    }

    fun setData(data: TransactionModel) {
        dataT = data
        openFragment("keytMt")
    }


    private fun openFragment(name: String) {
        // Cleared first so that an unknown key leaves it null and falls through to the failure
        // report below.
        fragmentCurrent = null
        if (name == "keytMt") {
            fragmentCurrent = MtSDKFragment.newInstance(dataT)
        } else if (name == "keyFragmentSDK") {
            // this.name is the field set from "MT_RESULT", because the parameter shadows it.
            fragmentCurrent = SDKFragment.newInstance(this.name, str)
        }
        val fragmentSDK = fragmentCurrent
        if (fragmentSDK != null) {
            val fragments = mapOf<String, View>()
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_up,
                R.anim.slide_down,
                R.anim.slide_up,
                R.anim.slide_down
            )
            // The class simple name serves as both the fragment tag and the back stack entry name,
            // which is how updateFragmentCurrent and sendResult find the fragment again.
            transaction.add(R.id.frmContainer, fragmentSDK, fragmentSDK.javaClass.simpleName)
            transaction.addToBackStack(fragmentSDK.javaClass.simpleName)
            for ((key, value) in fragments) {
                ViewCompat.setTransitionName(value, key)
                transaction.addSharedElement(value, key)
            }
            transaction.commit()
            return
        }
        // Reached only when the key matches neither "keytMt" nor "keyFragmentSDK".
        val message = activity.getString(R.string.unspecified_request)
        handleResult(false, message, false)
    }

    private fun updateFragmentCurrent() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            // Example: with two entries, index 1 is the top one, and its name is the tag of the
            // fragment added last.
            val name = activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1).name
            fragmentCurrent = activity.supportFragmentManager.findFragmentByTag(name)
        }
    }

    private fun handleResult(
        isSuccess: Boolean = false,
        message: String = "",
        callAgain: Boolean = false
    ) {
            // The listener is always called 400 ms later on the handler's thread, never inside the
            // caller, and onDestroy removes calls still waiting.
            handler.postDelayed({
                if (isSuccess) {
                    listener.onSuccess(am)
                } else {
                    listener.onFailed(message, callAgain)
                }
            }, 400)
    }

    private fun sendResult(isSuccess: Boolean, message: String = "") {
        handler.postDelayed({
            // After 1000 ms, each back stack entry name is looked up as a tag; only SDKFragment
            // instances receive the result.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                for (i in 0 until activity.supportFragmentManager.backStackEntryCount) {
                    val name = activity.supportFragmentManager.getBackStackEntryAt(i).name
                    val fragment = activity.supportFragmentManager.findFragmentByTag(name)
                    if (fragment is SDKFragment) {
                        fragment.handleResultFragment(isSuccess, message)
                    }
                }
            }
        }, 1000)
    }

    // Handles result deep links addressed to the game's package scheme.
    fun handleIntent(intent: Intent?) {
        val data = intent?.data
        // Only URIs whose scheme equals SDKManager.packageNameGame are handled, and any other host
        // under that scheme does nothing.
        if (data != null && data.scheme == SDKManager.packageNameGame) {
            if (data.host == "p_mm_success") {
                sendResult(true)
            } else if (data.host == "p_mm_error") {
                sendResult(false)
            }
        }
    }

    fun closeFragment() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStack()
        }
    }


    fun handleBackPressed() {
        // name holds the value from the last "MT_RESULT"; only "QR Code" asks for confirmation,
        // and the cancel runs from onClickConfirm.
        if (name == "QR Code") {
            val confirm = AppMessage.ShowMessageConfirm(activity)
            confirm.title = confirm.activity!!.getString(R.string.notification)
            confirm.message = confirm.activity!!.getString(R.string.note_cancel_qr_code)
            confirm.setListener(object : AppMessage.EventMessage {
                override fun onClickConfirm() {
                    super.onClickConfirm()
                    cancelTransaction()
                }
            })
            confirm.show()
        } else {
            cancelTransaction()
        }
    }

    private fun cancelTransaction() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            // Queues one pop for each entry counted here, so the whole flow is removed.
            for (i in 1..activity.supportFragmentManager.backStackEntryCount) {
                activity.supportFragmentManager.popBackStack()
            }
        }
        val message = activity.getString(R.string.payment_has_been_canceled)
        // Cancellation is reported as a failure without callAgain.
        handleResult(false, message, false)
    }

    fun onDestroy() {
        // Passing null removes every pending callback and message on this handler, including
        // listener results and SDKFragment results not yet delivered.
        handler.removeCallbacksAndMessages(null)
    }
}
