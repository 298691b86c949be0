// Stand-in for the OneSignal Android SDK (com.onesignal) for local runs and tests.
// What OneSignal.Notifications and OneSignal.getNotifications() return.
package com.onesignal;

import com.onesignal.notifications.INotificationClickListener;

import java.util.ArrayList;
import java.util.List;

public final class Notifications {
    final List<INotificationClickListener> clickListeners = new ArrayList<>();
    volatile boolean permissionRequested;

    Notifications() {}

    public void addClickListener(INotificationClickListener listener) {
        synchronized (clickListeners) {
            clickListeners.add(listener);
        }
    }

    /** No prompt is shown; the request is only recorded. */
    public void requestPermission(boolean fallbackToSettings) {
        permissionRequested = true;
    }
}
