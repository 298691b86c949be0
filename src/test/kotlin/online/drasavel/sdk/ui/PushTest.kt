/*
 * Feeds data messages to one running MyFirebaseMessagingServiceSDK, and simulated OneSignal
 * clicks, then checks the posted notifications and what tapping them starts. A tap sends the
 * notification's PendingIntent and builds the NotificationSDKActivity it started. appLaunched then
 * expects that screen to have started demo.MainActivity and to be finishing. Dialog flags in the
 * data decide whether the app opens at once or only after a dialog button. OneSignal is reset
 * after each test so simulated clicks do not carry over.
 */
package online.drasavel.sdk.ui

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.OneSignal
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.fcm.MyFirebaseMessagingServiceSDK
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushTest : SdkTestSupport() {
    /**
     * A getter, so it is read again at each use, over the shadow of the system
     * NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun resetOneSignal() = OneSignal.reset()

    /** One running service takes every message of a test, as on a device. */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingServiceSDK::class.java).create().get() }

    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("x").setData(mapOf(*data)).build())

    /** Taps the notification and builds the screen its PendingIntent starts. */
    private fun tap(n: Notification): NotificationSDKActivity {
        n.contentIntent.send()
        return startedActivity(NotificationSDKActivity::class.java)
    }

    private fun appLaunched(screen: NotificationSDKActivity) {
        assertEquals("demo.MainActivity", shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
    }

    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    @Test
    fun aDataMessagePostsANotificationWhoseTapOpensTheApp() {
        receive("id" to "7", "title" to "Gift", "content" to "A gift is waiting")
        receive("id" to "8", "title" to "Event", "content" to "An event starts")
        // The data id becomes the notification id, so the two messages post as separate
        // notifications.
        val n = notifications.getNotification(7)
        assertEquals(app.getString(R.string.default_notification_channel_id), n.channelId)
        assertEquals("Gift", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A gift is waiting", n.extras.getString(Notification.EXTRA_TEXT))
        appLaunched(tap(n))
        // The other notification still opens, with its own message.
        val second = notifications.getNotification(8)
        // Read from the saved intent without a tap: the second notification still carries its own
        // content after the first was opened.
        assertTrue(shadowOf(second.contentIntent).savedIntent.getStringExtra(MyFirebaseMessagingServiceSDK.KEY_DATA_NOTIFICATION)!!.contains("Event"))
        appLaunched(tap(second))
    }

    @Test
    fun aOneSignalClickOpensTheNotificationScreen() {
        assertTrue(OneSignal.simulateClick("""{"id":"8","title":"Gift"}""") > 0)
        appLaunched(startedActivity(NotificationSDKActivity::class.java))
        // A payload that is not JSON starts nothing.
        OneSignal.simulateClick("not json")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theOptionalDialogDecidesWhenTheAppOpens() {
        receive("custom" to "{}", "title" to "OneSignal's own")
        // A message with a custom key is left to OneSignal, and no notification is posted.
        assertTrue(notifications.allNotifications.isEmpty())

        receive("id" to "1", "title" to "T", "isShowDialog" to "true", "isDialogMessage" to "true", "messageDialog" to "Hi")
        val message = tap(notifications.getNotification(1))
        // With isDialogMessage the dialog has only a confirm button, and the screen stays open
        // until that button is tapped.
        assertNull(dialogButton(R.id.btnCancel))
        assertFalse(message.isFinishing)
        dialogButton(R.id.btnConfirm).performClick()
        appLaunched(message)

        receive("id" to "2", "title" to "T", "isShowDialog" to "true", "messageDialog" to "Hi")
        val confirm = tap(notifications.getNotification(2))
        // Without isDialogMessage the dialog also has a cancel button, and the app does not open
        // until a button is tapped; cancel opens it too.
        assertNull(shadowOf(app).nextStartedActivity)
        dialogButton(R.id.btnCancel).performClick()
        appLaunched(confirm)

        // OneSignal's own messages stay OneSignal's after the service has shown others.
        receive("custom" to "{}", "id" to "3", "title" to "OneSignal's own")
        // Even with an id, a custom message posts nothing.
        assertNull(notifications.getNotification(3))
    }
}
