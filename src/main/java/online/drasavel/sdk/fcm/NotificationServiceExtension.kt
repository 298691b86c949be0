package online.drasavel.sdk.fcm

import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

class NotificationServiceExtension : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        // A new click handler bound to this event's context is added for each received
        // notification.
        OneSignal.getNotifications().addClickListener(
            MyNotificationOpenedHandler(event.context)
        )
    }
}
