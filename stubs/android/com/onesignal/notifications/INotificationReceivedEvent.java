// Stand-in for the OneSignal Android SDK (com.onesignal) for local runs and tests.
package com.onesignal.notifications;

public interface INotificationReceivedEvent {
}
