/*
 * Static helper that builds an Android NotificationChannel, plus an empty no-argument overload.
 */
package online.drasavel.sdk.ui

import android.app.NotificationChannel

object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(id: String, name: CharSequence, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)

    @JvmStatic
    fun m() {
    }
}
