/*
 * Wraps Firebase Analytics with one method per named event, so callers log an event without
 * building bundles. Every method starts from getParams, which builds a fresh Bundle of device and
 * time fields, then adds its own extras and calls logEvent. Displays and SDK calls use names
 * starting with counter_, while clicks and outcomes use event_. The only state is the Firebase
 * handle and deviceId, which is read again each time params are built.
 */
package online.drasavel.sdk.data.manager

import android.content.Context
import android.os.Build
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getTimeStamp

/**
 * deviceId is mutable, and getParams reads it on every call, so a new value applies to all later
 * events.
 */
class AnalyticsAppManagerSDK(context: Context, var deviceId: String) {
    /**
     * getInstance returns the app-wide Firebase Analytics instance for this context.
     */
    private var fbAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun setEventInitSDK() {
        fbAnalytics.logEvent("counter_init_sdk", getParams())
    }

    fun setEventCallSDK() {
        fbAnalytics.logEvent("counter_call_sdk", getParams())
    }

    fun setEventCallCheckUpdate() {
        fbAnalytics.logEvent("counter_call_check_update", getParams())
    }

    fun setEventShowLogin() {
        fbAnalytics.logEvent("counter_show_login", getParams())
    }

    fun setEventShowLoginWithKulAccount() {
        fbAnalytics.logEvent("counter_show_login_with_kul_account", getParams())
    }

    fun setEventShowRegister() {
        fbAnalytics.logEvent("counter_show_register", getParams())
    }

    fun setEventShowSync() {
        fbAnalytics.logEvent("counter_show_sync", getParams())
    }

    fun setEventShowForgetPass() {
        fbAnalytics.logEvent("counter_show_forget_pass", getParams())
    }

    fun setEventShowEvent() {
        fbAnalytics.logEvent("counter_show_event", getParams())
    }

    fun setEventShowVipMemberBanner() {
        fbAnalytics.logEvent("counter_show_vip_member_banner", getParams())
    }

    fun setEventLogRoleCreate() {
        fbAnalytics.logEvent("counter_log_role_create", getParams())
    }

    fun setEventLogRoleLogin() {
        fbAnalytics.logEvent("counter_log_role_login", getParams())
    }

    /**
     * Both ints are sent as strings, e.g. isVerify 1 and timeRepeat 2 become "1" and "2".
     */
    fun setEventVerifyPhone(isVerify: Int, timeRepeat: Int) {
        val bundle = getParams()
        bundle.putString("is_verify", isVerify.toString())
        bundle.putString("time_repeat", timeRepeat.toString())
        fbAnalytics.logEvent("counter_verify_phone", bundle)
    }

    fun setEventShowEventDetail() {
        fbAnalytics.logEvent("counter_show_event_detail", getParams())
    }


    fun setEventClickRegister() {
        fbAnalytics.logEvent("event_click_register", getParams())
    }

    fun setEventClickForgetPass() {
        fbAnalytics.logEvent("event_click_forget_pass", getParams())
    }

    fun setEventClickSyncAccount() {
        fbAnalytics.logEvent("event_click_sync_account", getParams())
    }

    fun setEventClickPlayNow() {
        fbAnalytics.logEvent("event_click_play_now", getParams())
    }

    fun setEventClickLoginFacebook() {
        fbAnalytics.logEvent("event_click_login_facebook", getParams())
    }

    fun setEventClickLoginAccount() {
        fbAnalytics.logEvent("event_click_login_account", getParams())
    }

    fun setEventClickLoginGoogle() {
        fbAnalytics.logEvent("event_click_login_google", getParams())
    }

    fun setEventClickLogout() {
        fbAnalytics.logEvent("event_click_logout", getParams())
    }

    fun setEventClickLogin() {
        fbAnalytics.logEvent("event_click_login", getParams())
    }

    fun setEventClickPayment() {
        fbAnalytics.logEvent("event_click_payment", getParams())
    }

    /**
     * message and type are added after the shared params; neither key clashes with a key set in
     * getParams.
     */
    fun setEventLoginFailed(message: String, type: String) {
        val bundle = getParams()
        bundle.putString("message", message)
        bundle.putString("type", type)
        fbAnalytics.logEvent("event_login_failed", bundle)
    }

    fun setEventLoginSuccess(type: String) {
        val params = getParams()
        params.putString("type", type)
        fbAnalytics.logEvent("event_login_success", params)
    }

    /**
     * user_id is the only extra added to the shared params for this event.
     */
    fun setEventPaymentSuccess(userId: String) {
        val bundle = getParams()
        bundle.putString("user_id", userId)
        fbAnalytics.logEvent("event_payment_success", bundle)
    }

    fun setEventPaymentFailed(userId: String, message: String) {
        val bundle = getParams()
        bundle.putString("user_id", userId)
        bundle.putString("message", message)
        fbAnalytics.logEvent("event_payment_failed", bundle)
    }

    fun setEventRegisterFailed(message: String) {
        val bundle = getParams()
        bundle.putString("message", message)
        fbAnalytics.logEvent("event_register_failed", bundle)
    }

    fun setEventRegisterSuccess() {
        fbAnalytics.logEvent("event_register_success", getParams())
    }

    fun setEventSyncAccountFailed(message: String) {
        val bundle = getParams()
        bundle.putString("message", message)
        fbAnalytics.logEvent("event_sync_account_failed", bundle)
    }

    fun setEventSyncAccountSuccess() {
        fbAnalytics.logEvent("event_sync_account_success", getParams())
    }

    fun setEventClickEvent() {
        fbAnalytics.logEvent("event_click_event", getParams())
    }

    fun setEventClickEventDetail() {
        fbAnalytics.logEvent("event_click_event_detail", getParams())
    }

    fun setEventClickFeedbackApp() {
        fbAnalytics.logEvent("event_click_feedback_app", getParams())
    }

    fun setEventShowBanner() {
        fbAnalytics.logEvent("counter_show_banner", getParams())
    }


    /**
     * payment is stored as a double, unlike the other extras, which are all strings.
     */
    fun setEventTotalPayment(totalPayment: Double, userId: String) {
        val bundle = getParams()
        bundle.putDouble("payment", totalPayment)
        bundle.putString("user_id", userId)
        fbAnalytics.logEvent("event_total_payment", bundle)
    }


    /**
     * A new Bundle is built on each call, so extras added for one event never carry over to the
     * next.
     */
    private fun getParams(): Bundle {
        val bundle = Bundle()
        bundle.putString("device_id", deviceId)
        bundle.putString("device_os", "Android")
        bundle.putString("timestamp", getTimeStamp())
        // The platform API level goes in as text, e.g. 33 becomes "33".
        bundle.putString(
            "device_version_code",
            Build.VERSION.SDK_INT.toString()
        )
        // The model falls back to "Unknown" when checkNull gives an empty value.
        bundle.putString(
            "device_model",
            if (checkNull(Build.MODEL).isEmpty()) "Unknown" else checkNull(Build.MODEL)
        )
        // device_name falls back to "Unknown" the same way when the combined name is empty.
        bundle.putString(
            "device_name",
            if (checkNull(deviceName).isNotEmpty()) checkNull(deviceName) else "Unknown"
        )
        return bundle
    }

    /**
     * Avoids repeating the maker: manufacturer "Google" with model "Pixel 7" gives "Google Pixel
     * 7", while model "Google Pixel" already starts with "Google" and is returned as is. The check
     * is case-sensitive.
     */
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        }
}
