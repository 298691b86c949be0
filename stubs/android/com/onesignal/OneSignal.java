// Stand-in for the OneSignal Android SDK (com.onesignal) for local runs and tests.
// No push service is reached: initWithContext only stores the app id, and a test fires clicks
// with simulateClick.
package com.onesignal;

import android.content.Context;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import java.util.ArrayList;
import java.util.List;

public final class OneSignal {
    private static final Notifications notifications = new Notifications();
    /** Kotlin callers read it as OneSignal.Notifications, others through getNotifications(). */
    public static final Notifications Notifications = notifications;
    private static String appId;

    private OneSignal() {}

    public static void initWithContext(Context context, String appId) {
        OneSignal.appId = appId;
    }

    public static Notifications getNotifications() {
        return notifications;
    }

    /** Test hook: the app id given to initWithContext, or null. */
    public static String getAppId() {
        return appId;
    }

    /** Test hook: whether requestPermission was called since the last reset. */
    public static boolean wasPermissionRequested() {
        return notifications.permissionRequested;
    }

    /**
     * Test hook: fires every added click listener with a notification whose raw payload is the
     * given string. Returns how many listeners were fired.
     */
    public static int simulateClick(String rawPayload) {
        INotification notification = () -> rawPayload;
        INotificationClickEvent event = () -> notification;
        List<INotificationClickListener> listeners;
        synchronized (notifications.clickListeners) {
            listeners = new ArrayList<>(notifications.clickListeners);
        }
        for (INotificationClickListener listener : listeners) {
            listener.onClick(event);
        }
        return listeners.size();
    }

    /** Test hook: forgets the app id, the click listeners and the permission request. */
    public static void reset() {
        appId = null;
        synchronized (notifications.clickListeners) {
            notifications.clickListeners.clear();
        }
        notifications.permissionRequested = false;
    }
}
