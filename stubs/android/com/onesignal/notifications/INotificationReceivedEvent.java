// Stand-in for the OneSignal Android SDK (com.onesignal) for local runs and tests.
package com.onesignal.notifications;

import android.content.Context;

public interface INotificationReceivedEvent {
    Context getContext();
}
