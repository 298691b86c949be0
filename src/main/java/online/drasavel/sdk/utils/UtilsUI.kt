/*
 * UI helpers the SDK's screens share: toasts, the SDK's message and loading dialogs, window
 * sizing, countdown-locked buttons, and intents that hand links, calls and mail to other apps.
 * Both dialogs are built by createDialogSDK, so they share its untitled, transparent window.
 * showPopupMessage ties its auto-close to a Handler the caller owns, so the popup's dismiss
 * listener must take the pending close back off that handler. Every outgoing intent goes through
 * startIntent, which turns a missing target app into a log line instead of a crash.
 */
package online.drasavel.sdk.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.DialogMessageSdkBinding
import online.drasavel.sdk.databinding.ProgressDialogSdkBinding

/**
 * Delay before an auto-closing popup dismisses itself.
 */
private const val AUTO_CLOSE_MILLIS = 2000L

fun toast(context: Context, message: String?) {
    // A null message shows an empty toast instead of throwing.
    Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
}

/**
 * Distinct JVM name, because the receiver form would otherwise compile to the same static
 * toast(Context, String) as the function above.
 */
@JvmName("toastOf")
fun Context.toast(message: String?) = toast(this, message)

/**
 * Nothing is shown while the fragment is detached.
 */
fun Fragment.toast(message: String?) {
    // context is null once the fragment is detached, so the call is dropped silently.
    context?.let { toast(it, message) }
}

/**
 * A dialog with no title bar and a transparent window, so the layout draws its own card.
 */
internal fun createDialogSDK(activity: Activity, view: View, cancelable: Boolean): Dialog {
    return Dialog(activity).apply {
        // requestWindowFeature has to run before setContentView; the platform throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/**
 * A message popup on [activity] (the receiver unless another is named). message and content are
 * one text under two names. The button shows textButton, else "confirm" when titleButton is set,
 * else "OK"; it closes the popup and runs onClick. autoClose closes the popup through handler after
 * two seconds; handleReset first drops whatever is still queued on handler. onFinish runs when the
 * popup closes, however it closes.
 */
fun Activity.showPopupMessage(
    handler: Handler,
    title: String,
    message: String = "",
    content: String = message,
    textButton: String? = null,
    titleButton: Boolean = false,
    isCancelable: Boolean = false,
    autoClose: Boolean = false,
    handleReset: Boolean = false,
    activity: Activity = this,
    onClick: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
) {
    // This clears every callback and message on the handler, not just this popup's, so anything
    // else the caller queued there is dropped too.
    if (handleReset) handler.removeCallbacksAndMessages(null)
    val binding = DialogMessageSdkBinding.inflate(activity.layoutInflater)
    val dialog = createDialogSDK(activity, binding.root, isCancelable)
    // The isShowing check means the runnable does nothing if the popup is already closed.
    val autoCloseRunnable = Runnable { if (dialog.isShowing) dialog.dismiss() }
    binding.tvTitle.text = title
    binding.tvMessage.text = content
    // For example, textButton "Retry" shows Retry whatever titleButton is, while a null textButton
    // with titleButton true shows R.string.confirm.
    binding.btnConfirm.text = textButton
        ?: activity.getString(if (titleButton) R.string.confirm else R.string.ok)
    binding.btnConfirm.setOnClickListener {
        // onClick runs before dismiss, so it runs while the popup is still showing and always
        // before onFinish.
        onClick?.invoke()
        dialog.dismiss()
    }
    dialog.setOnDismissListener {
        // Removing the runnable here stops a pending auto-close from firing after the button or a
        // cancel has already closed the popup.
        handler.removeCallbacks(autoCloseRunnable)
        onFinish?.invoke()
    }
    dialog.show()
    // Posted after show, so the two seconds count from when the popup appears.
    if (autoClose) handler.postDelayed(autoCloseRunnable, AUTO_CLOSE_MILLIS)
}

/**
 * A spinner that can't be cancelled by the user; the caller keeps it and cancels it.
 */
fun Activity.showLoadingDialog(): Dialog {
    val binding = ProgressDialogSdkBinding.inflate(layoutInflater)
    // Not cancelable, so back presses and outside taps do nothing; only the returned Dialog can
    // close it.
    val dialog = createDialogSDK(this, binding.root, false)
    dialog.show()
    return dialog
}

/**
 * Gives the password field the layout's show/hide eye; the text starts hidden.
 */
fun handleHideShowPassword(context: Context, textInputLayout: TextInputLayout, editText: EditText) {
    editText.transformationMethod = PasswordTransformationMethod.getInstance()
    // The toggle mode adds the eye icon and switches the transformation method each time it is
    // tapped.
    textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(context, R.color.colorTextDark))
}

/**
 * The login-style screens: the window is centred and, in landscape, 79% of the screen wide (the
 * width the SDK's panels use), full height.
 */
fun Activity.handleSizeContent() {
    // For example, a 2400-pixel-wide landscape screen gives (2400 * 0.79).toInt() = 1896 pixels;
    // portrait fills the width.
    val width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        (resources.displayMetrics.widthPixels * 0.79).toInt()
    else
        WindowManager.LayoutParams.MATCH_PARENT
    window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
    window.setGravity(Gravity.CENTER)
}

/**
 * The event screens fill the whole window.
 */
fun Activity.handleSizeContentTabEvent() {
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    window.setGravity(Gravity.CENTER)
}

/**
 * Only ActivityNotFoundException is caught; any other failure from startActivity still propagates
 * to the caller.
 */
private fun startIntent(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, "No app for ${intent.action} ${intent.data}: ${e.message}")
    }
}

/**
 * Opens the url outside the SDK (browser, dialer, mail app) with ACTION_VIEW.
 */
fun navigateToUrl(context: Context, url: String) {
    // A url that no installed app can handle is logged by startIntent, not thrown.
    startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

@JvmName("navigateToUrlOf")
fun Context.navigateToUrl(url: String) = navigateToUrl(this, url)

/**
 * Dropped when the fragment is detached.
 */
fun navigateToUrl(fragment: Fragment, url: String) {
    fragment.context?.let { navigateToUrl(it, url) }
}

/**
 * Only calls loadUrl on the WebView it is given.
 */
fun loadFragment(webView: WebView, url: String) {
    webView.loadUrl(url)
}

/**
 * Makes the view unclickable for the given seconds and clickable again after. A TextView given a
 * text shows it with the seconds left, e.g. "Ignore (3)", and the bare text once unlocked.
 */
fun countdownUnLockView(view: View, seconds: Int, text: String? = null) {
    view.isClickable = false
    if (view is TextView && text != null) view.text = "$text ($seconds)"
    // CountDownTimer posts its ticks on the calling thread's Looper, so this must be called from a
    // thread that has one, normally the main thread.
    object : CountDownTimer(seconds * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the time left up, so the label counts down from the full seconds. For
            // example, 2400 ms left shows 3, and 0 is never shown before onFinish.
            if (view is TextView && text != null) view.text = "$text (${(millisUntilFinished + 999) / 1000})"
        }

        override fun onFinish() {
            if (view is TextView && text != null) view.text = text
            // Clickability comes back only here, when the full time has run out.
            view.isClickable = true
        }
    }.start()
}

/**
 * Pixels to density-independent pixels.
 */
fun Context.dpFromPx(px: Int): Float = px / resources.displayMetrics.density

/**
 * From Android 13 the POST_NOTIFICATIONS permission; before it, whether notifications are on.
 */
fun Context.isNotificationPermissionGranted(): Boolean {
    // POST_NOTIFICATIONS exists only from API 33; older releases fall back to the user's app-level
    // notification switch.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        NotificationManagerCompat.from(this).areNotificationsEnabled()
    }
}

/**
 * Opens the dialer with the number filled in (ACTION_DIAL needs no permission).
 */
fun makeCallPhone(context: Context, phone: String) {
    startIntent(context, Intent(Intent.ACTION_DIAL, Uri.parse(ConstantSDK.KeyUrl.TEL + phone)))
}

fun sendMail(context: Context, mail: String) {
    // ACTION_SENDTO with a mail Uri limits the choice to mail apps; no subject or body is set.
    startIntent(context, Intent(Intent.ACTION_SENDTO, Uri.parse(ConstantSDK.KeyUrl.MAIL + mail)))
}

/**
 * Delegates to the Activity receiver form and returns the builder it gives.
 */
fun showMessageConfirm(activity: Activity): AppMessage.ShowMessageConfirm.Builder =
    activity.showMessageConfirm()
