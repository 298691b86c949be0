// Stand-in for the Facebook Android SDK (com.facebook) for local runs and tests.
// Nothing to set up locally: both calls do nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {}

    public static void setAutoLogAppEventsEnabled(boolean enabled) {}
}
