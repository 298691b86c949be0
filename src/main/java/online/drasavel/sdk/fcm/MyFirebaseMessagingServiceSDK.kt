package online.drasavel.sdk.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import online.drasavel.sdk.utils.jsonParser
import org.json.JSONObject

class MyFirebaseMessagingServiceSDK : FirebaseMessagingService() {

    private val TAG = "MyFirebaseMsgService"
    /**
     * Set for each message: true when it carries "custom" (a OneSignal message), false otherwise.
     */
    private var isOneSignal = true

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val data = remoteMessage.data
        val jsonObject = JSONObject(data)
        // Only payloads lacking a "custom" key are turned into a notification here.
        isOneSignal = jsonObject.has("custom")

        if(!isOneSignal){
            //region checkLog
            try {
                // A failure reading the debug flag is only logged, so logging can never stop
                // message handling.
                if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                    Log.d("[SDK_LOG_DEBUG]", "FirebaseMessagingService - From: ${remoteMessage.from}")
                }
            }catch (e:Exception){
                Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${e.message}")
            }
            //End region checkLog

            // Check if message contains a data payload.
            if (remoteMessage.data.isNotEmpty()) {
                //region checkLog
                try {
                    if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                        Log.d("[SDK_LOG_DEBUG]", "Message data payload: " + remoteMessage.data)
                    }
                }catch (e:Exception){
                    Log.d("[SDK_LOG_ERROR]", "onMessageReceived: ${e.message}")
                }
                //End region checkLog

                //region JsonPayload
                val jsonPayload = try { JSONObject(remoteMessage.data) } catch (e: Throwable) { e.printStackTrace(); null }
                if (jsonPayload != null) {
                    val dataJsonString = jsonPayload.toString()
                    if(dataJsonString.isNotEmpty()){
                        val fcmModel = jsonParser.decodeFromString<NotificationModel>(dataJsonString)
                        sendNotification(fcmModel)
                    }
                    else {
                        Log.d("[SDK_LOG_ERROR]", "Message data payload: Empty")
                    }
                }
                //End region JsonPayload
            }
            else {
                Log.d("[SDK_LOG_ERROR]", "Message data payload: Empty")
            }
        }
    }

    // [START on_new_token]
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        sendRegistrationToServer(token)
    }
    // [END on_new_token]

    private fun sendRegistrationToServer(token: String?) {
        // TODO: Implement this method to send token to your app server.
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param fcmModel notification data parsed from the FCM message.
     */
    private fun sendNotification(fcmModel: NotificationModel) {
        //region checkLog
        try {
            if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
                Log.d("[SDK_LOG_DEBUG]", "Notification data: $fcmModel")
            }
        }catch (e:Exception){
            Log.d("[SDK_LOG_ERROR]", "sendNotification: ${e.message}")
        }
        //End region checkLog

        //region Intent
        val intent = Intent(baseContext, NotificationSDKActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing NotificationSDKActivity on top is reused
        // rather than stacked.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // The model travels as JSON text under KEY_DATA_NOTIFICATION.
        val fcmModelJson = jsonParser.encodeToString(fcmModel)
        intent.putExtra(KEY_DATA_NOTIFICATION, fcmModelJson)
        //End region Intent

        //region pendingIntent
        // One pending intent per notification id, holding this message's extras.
        val pendingIntent : PendingIntent = PendingIntent.getActivity(
            this, fcmModel.id /* Request code */, intent,
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag. FLAG_ONE_SHOT lets the
                // intent be sent only once.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            }
            else {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        //End region pendingIntent

        //region channel
        val channelId = getString(R.string.default_notification_channel_id)
        //End region channel

        //region notificationBuilder
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Every notification joins the same group.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(fcmModel.title)
            .setContentText(fcmModel.content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(fcmModel.content))
            .setSmallIcon(R.drawable.ic_notification_sdk)
            .setColor(ContextCompat.getColor(baseContext, R.color.colorNotification))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
            .setGroup("groupKey")
        //End region notificationBuilder

        //region NotificationManager
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so
            // IMPORTANCE_HIGH applies only on first creation.
            val channel = NotificationChannel(
                channelId,
                getString(R.string.channel_title), NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // A second message with the same id replaces the shown notification instead of adding one.
        notificationManager.notify(fcmModel.id /* ID of notification */, notificationBuilder.build())
        //End region NotificationManager

    } // end of sendNotification

    companion object {

        /**
         * Must equal MyNotificationOpenedHandler.KEY_DATA_NOTIFICATION, so both paths store the
         * extra under one key.
         */
        const val KEY_DATA_NOTIFICATION = "DataNotification"

    }

}
