/*
 * Sends analytics events to the Adjust SDK and logs each event token under the Adjust log tag
 * first. The payment variant also records the revenue in vnd and attaches a userId callback
 * parameter that is first passed through checkNull.
 */
package online.drasavel.sdk.utils

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustUtilsSDK {

    fun adjustTrackEvent(eventToken: String) {
        Log.d(ConstantSDK.LOG_TAG_ADJUST, "AdjustEvent: Token = $eventToken")
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    fun adjustTrackEventTotalPaymentSuccess(eventToken: String, revenue: Double, userId: String?) {
        Log.d(ConstantSDK.LOG_TAG_ADJUST, "AdjustEvent: Token = $eventToken")
        val adjustEvent = AdjustEvent(eventToken)
        adjustEvent.setRevenue(revenue, "vnd")
        adjustEvent.addCallbackParameter("userId", userId.checkNull())
        Adjust.trackEvent(adjustEvent)
    }

}
