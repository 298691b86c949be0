/*
 * Waits 300 milliseconds, then asks OneSignal for notification permission.
 */
package online.drasavel.sdk.ui

import com.onesignal.OneSignal
import kotlinx.coroutines.delay

internal suspend fun promptForPushNotifications() {
    delay(300)
    OneSignal.getNotifications().requestPermission(true)
}
