/*
 * Handles a click on a OneSignal notification: the raw payload is parsed as JSON, mapped onto
 * NotificationModel with Gson, re-encoded with the shared jsonParser and passed as an extra to
 * NotificationSDKActivity, started from the held context. A payload that fails to parse is printed
 * as a stack trace and opens nothing.
 */
package online.drasavel.sdk.fcm

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import kotlinx.serialization.encodeToString
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.jsonParser
import org.json.JSONObject

class MyNotificationOpenedHandler(private val context: Context) :
    INotificationClickListener {

    override fun onClick(event: INotificationClickEvent) {
        val data = event.notification.rawPayload
        //region JsonPayload
        val jsonPayload = try { JSONObject(data) } catch (e: Throwable) { e.printStackTrace(); null }
        // A null payload means parsing failed, so the click only logs.
        if (jsonPayload != null) {
            val dataJsonString = jsonPayload.toString()
            if(dataJsonString.isNotEmpty()){
                val fcmModel = Gson().fromJson(dataJsonString,NotificationModel::class.java)
                openNotificationScreen(fcmModel)
            }
        }
        //End region JsonPayload

        Log.d("[SDK_LOG_DEBUG]", "notificationOpened")
    }

    /**
     * Open the notification screen with the clicked notification's data.
     *
     * @param fcmModel notification data parsed from the click payload.
     */
    private fun openNotificationScreen(fcmModel: NotificationModel) {
        //region Intent
        val intent = Intent(context, NotificationSDKActivity::class.java)
        val fcmModelJson = jsonParser.encodeToString(fcmModel)
        intent.putExtra(KEY_DATA_NOTIFICATION, fcmModelJson)
        // NEW_TASK lets startActivity run from a non-Activity context. CLEAR_TOP with SINGLE_TOP
        // reuses an open NotificationSDKActivity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(intent)
        //End region Intent
    } // end of openNotificationScreen

    companion object{
        /**
         * Matches the Firebase service's key, so the activity reads one extra.
         */
        const val KEY_DATA_NOTIFICATION = "DataNotification"
    }
}
