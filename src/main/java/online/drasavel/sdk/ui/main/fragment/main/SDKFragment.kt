/*
 * Hosts a MyFragmentView that loads the path passed in the arguments, then reports the outcome
 * back to the parent fragment manager as a Bundle under "FRAGMENT_SDK_RESULT" and pops itself off
 * the back stack. When the view reports a result, the panel slides down, collapses to a fixed
 * height, shows a processing state for one second, and then shows the success or fail layout. A
 * main-looper handler drives every delay and is cleared in onDestroyView. initValue must build the
 * view wrapper before init, because init loads through it.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.content.res.Configuration
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.FragmentSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.MyFragmentView
import online.drasavel.sdk.utils.AppMessage

class SDKFragment : BaseFragmentSDK<FragmentSdkBinding>(), View.OnClickListener {

    private lateinit var fragment: MyFragmentView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled from the "keyName" argument. cancelTransaction asks for confirmation only when it
     * equals "QR Code", and onFail clears it, so cancelling after a failure never asks.
     */
    var name: String = ""

    companion object {

        /**
         * The two keys written here are the ones init reads back. name goes under "keyName" and
         * str, the path to load, goes under "keyStr".
         */
        fun newInstance(name: String, str: String): SDKFragment {
            val sdkFragment = SDKFragment()
            val args = Bundle().apply {
                putString("keyName", name)
                putString("keyStr", str)
            }
            sdkFragment.arguments = args
            return sdkFragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSdkBinding
        get() = FragmentSdkBinding::inflate

    /**
     * initFragment must run first because init calls fragment.loadFragment. The click listeners
     * are attached last.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        initFragment()
        init()
        initEventClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Size the content panel relative to the screen; width is only limited in landscape
        val layoutFragment = view.findViewById<ConstraintLayout>(R.id.layoutFragmentView)
        val params = layoutFragment.layoutParams
        val displayMetrics = resources.displayMetrics
        // For example, a landscape screen 2400 px wide gives a panel width of 1896 px. A height of
        // 1080 px gives a panel height of 972 px, and that height is applied in either
        // orientation.
        val widthLand = (displayMetrics.widthPixels * 0.79).toInt()
        val heightPort = (displayMetrics.heightPixels * 0.9).toInt()
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = widthLand
        }
        params.height = heightPort
        layoutFragment.layoutParams = params
    }

    private fun initFragment() {
        val listener = object : MyFragmentView.EventLoadMyFragment {
            override fun onLoadFragment(localPath: String) {
                fragment.loadFragment(localPath)
            }

            override fun onFragmentResult(isSuccess: Boolean, message: String) {
                handleResultFragment(isSuccess, message)
            }

            override fun onFragmentSetupComplete() {
                // The copy button is hidden 2.5 seconds after setup completes. If the view is
                // destroyed first, onDestroyView drops the pending callback.
                handler.postDelayed({
                    fragment.hideButtonCopy()
                }, 2500)
            }

            override fun onLoadFragmentError() {
                val message = getString(R.string.there_was_an_error)
                returnResult(isSuccess = false, message = message)
            }
        }
        // The wrapper receives the host activity, the content view, the loading layout and the
        // listener above, through which it calls back into this fragment.
        fragment = MyFragmentView(activity, binding.fragmentView, binding.layoutLoading, listener)
    }

    private fun init() {
        val fragmentPath = arguments?.getString("keyStr")
        // If "keyName" is missing, the nullable result's toString() turns name into the text
        // "null".
        name = arguments?.getString("keyName").toString()
        // A missing path and an empty path both end the fragment at once with the generic error
        // message. Only a non-empty path is loaded.
        if (fragmentPath != null) {
            if (fragmentPath.isNotEmpty()) {
                fragment.loadFragment(fragmentPath)
            } else {
                val message = getString(R.string.there_was_an_error)
                returnResult(isSuccess = false, message = message)
            }
        } else {
            fun onError() {
                val message = getString(R.string.there_was_an_error)
                returnResult(isSuccess = false, message = message)
            }
            onError()
        }
    }

    private fun initEventClick() {
        binding.apply {
            imvClose.setOnClickListener(this@SDKFragment)
            btnTryAgain.setOnClickListener(this@SDKFragment)
            layoutClose.setOnClickListener { cancelTransaction() }
            // The panel gets a click handler that does nothing, so taps on it are consumed there
            // rather than reaching any view beneath it.
            layoutFragmentView.setOnClickListener { }
        }
    }

    /**
     * Every exit path goes through here. isCallAgain is true only from the try-again button, and
     * message defaults to empty when none is given.
     */
    private fun returnResult(
        isSuccess: Boolean,
        isCallAgain: Boolean = false,
        message: String = "",
    ) {
        val result = Bundle().apply {
            putBoolean("keyIsSuccess", isSuccess)
            putBoolean("keyIsCallAgain", isCallAgain)
            putString("keyMessage", message)
        }
        parentFragmentManager.setFragmentResult("FRAGMENT_SDK_RESULT", result)
        parentFragmentManager.popBackStack()
    }

    fun handleResultFragment(isSuccess: Boolean, message: String) {
        binding.layoutLoading.visibility = View.INVISIBLE
        // The panel slides down by its current height minus the collapsed height, for example 1700
        // − 300 = 1400 px. fillAfter holds it at that offset until collapsedFragmentView clears
        // the animation.
        val animation = TranslateAnimation(0f, 0f, 0f, toYDelta())
        animation.duration = 400
        animation.fillAfter = true
        binding.layoutFragmentView.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.fragmentView.visibility = View.INVISIBLE
            }

            // After the slide, the panel is resized, the processing layout is shown, and one
            // second later the final state is chosen from isSuccess.
            override fun onAnimationEnd(animation: Animation) {
                collapsedFragmentView()
                onProcessing()
                handler.postDelayed({
                    if (isSuccess) {
                        onSuccess(message)
                    } else {
                        onFail(message)
                    }
                }, 1000)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun onProcessing() {
        updateUI(
            binding.layoutResult,
            binding.fragmentView,
            binding.imvClose,
            binding.layoutLoading
        )
    }

    private fun onSuccess(message: String) {
        // This cast throws if imvDone's drawable is not an AnimatedVectorDrawable.
        val drawable = binding.imvDone.drawable as AnimatedVectorDrawable
        updateUI(
            binding.layoutSuccess,
            binding.layoutProcessing,
        )
        // Animatable2 callbacks exist from API 23, so there the result is returned when the done
        // animation finishes. Older versions instead wait a fixed second after starting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                    returnResult(isSuccess = true, message = message)
                }
            })
        } else {
            handler.postDelayed({
                returnResult(isSuccess = true, message = message)
            }, 1000)
        }
        drawable.start()
    }

    private fun onFail(message: String) {
        // Clearing name makes a later close go straight to the cancelled result without the QR
        // confirmation dialog.
        name = ""
        updateUI(
            binding.layoutFail,
            binding.fragmentView,
            binding.layoutProcessing
        )
        // An empty message leaves the description text already in the fail layout unchanged.
        if (message.isNotEmpty()) {
            binding.tvDescription.text = message
        }
    }

    private fun cancelTransaction() {
        // Any name other than "QR Code" cancels immediately. For "QR Code", the cancelled result
        // is returned only if the user confirms the dialog.
        if (name != "QR Code") {
            val message = getString(R.string.payment_has_been_canceled)
            returnResult(isSuccess = false, message = message)
        } else {
            val messageConfirm = AppMessage.ShowMessageConfirm(getPaymentActivity())
            messageConfirm.setTitle(getString(R.string.notification))
            messageConfirm.setMessage(getString(R.string.note_cancel_qr_code))
            val listener = object : AppMessage.EventMessage {
                override fun onClickConfirm() {
                    super.onClickConfirm()
                    val message = getString(R.string.payment_has_been_canceled)
                    returnResult(isSuccess = false, message = message)
                }
            }
            messageConfirm.setListener(listener)
            messageConfirm.show()
        }
    }

    private fun collapsedFragmentView() {
        val layoutFragmentView = binding.layoutFragmentView
        val params = layoutFragmentView.layoutParams
        params.height =
            resources.getDimensionPixelSize(R.dimen.collapsed_height)
        layoutFragmentView.layoutParams = params
        layoutFragmentView.requestLayout()
        // The animation is cleared after the height change so the held translation is dropped and
        // the panel draws at its new collapsed size without the leftover offset.
        layoutFragmentView.clearAnimation()
    }

    /**
     * Views in goneViews are hidden before visibleView is shown, so a view passed as both ends up
     * visible.
     */
    private fun updateUI(visibleView: View, vararg goneViews: View) {
        goneViews.forEach { it.visibility = View.GONE }
        visibleView.visibility = View.VISIBLE
    }

    private fun toYDelta(): Float {
        return (binding.layoutFragmentView.height -
                resources.getDimensionPixelSize(R.dimen.collapsed_height)).toFloat()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops every pending delayed task, including the copy-button hide, the final-state
        // switch and the pre-API-23 result return, so none of them touch the binding after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The close icon follows the same cancel path as layoutClose. The try-again button returns a
     * failure with isCallAgain set and an empty message.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvClose -> {
                cancelTransaction()
            }

            R.id.btnTryAgain -> {
                returnResult(isSuccess = false, isCallAgain = true)
            }
        }
    }
}
