package online.drasavel.sdk.ui

import android.app.NotificationChannel

object ExternalSyntheticApiModelOutline0 {
    /**
     * Constructing NotificationChannel requires API level 26 or higher, so callers must check the
     * SDK version first.
     */
    @JvmStatic
    fun m(str: String, charSequence: CharSequence, i: Int): NotificationChannel =
        NotificationChannel(str, charSequence, i)

    @JvmStatic
    fun m() {
    }
}
