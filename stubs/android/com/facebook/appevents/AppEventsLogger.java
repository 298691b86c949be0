// Stand-in for the Facebook Android SDK (com.facebook) for local runs and tests.
// No events are sent anywhere: activateApp does nothing.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) {}
}
