// Stand-in for the OneSignal Android SDK (com.onesignal) for local runs and tests.
// The stand-in never calls an extension itself; a test may call one with its own event.
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}
