package online.drasavel.sdk.fcm

import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

class NotificationServiceExtension : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        // The notification is shown as received; its click goes to the one
        // MyNotificationOpenedHandler that SDKManager.initSDK adds.
    }
}
