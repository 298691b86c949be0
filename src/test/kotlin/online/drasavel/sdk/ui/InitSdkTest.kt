/*
 * Checks SDKManager.initSDK and the guard on the SDK's public calls. The first test clears
 * Firebase's and OneSignal's leftover state and then checks what init leaves behind: the push
 * library's app id and click handling, a Koin definition for GetConfigVM and the game's package
 * name. The second shows that an existing Koin context keeps its own definitions. The third shows
 * that calling login before init fails with a message naming initSDK.
 */
package online.drasavel.sdk.ui

import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import online.drasavel.sdk.R
import online.drasavel.sdk.SdkTestSupport
import online.drasavel.sdk.ui.view_model.GetConfigVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import online.drasavel.sdk.ui.main.activity.NotificationSDKActivity

@RunWith(RobolectricTestRunner::class)
class InitSdkTest : SdkTestSupport() {
    @After
    fun resetOneSignal() = OneSignal.reset()

    @Test
    fun initSdkReadiesTheServicesAndStoresThePublicCallsUse() {
        resetSdk()
        // resetSdk does not clear OneSignal, so it is reset here before initSDK sets it up again.
        OneSignal.reset()
        // Firebase keeps its app and topic store from the first test's application: start them anew.
        FirebaseApp.clearInstancesForTest()
        Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference")
            .apply { isAccessible = true }.set(null, null)
        SDKManager.initSDK(app)
        // Idle so the work that init posted has run before the assertions.
        idle()
        // Firebase keeps the topic subscriptions it still has to send in its own preferences.
        val fcm = app.getSharedPreferences("com.google.android.gms.appid", 0)
        // The subscription is only queued, so the test waits until the queue holds the expected
        // operation.
        assertTrue(waitFor { fcm.getString("topic_operation_queue", "")!!.contains("S!All") })
        assertEquals(app.getString(R.string.onesignal_app_id), OneSignal.getAppId())
        // A simulated notification click is counted, and it opens NotificationSDKActivity.
        assertEquals(1, OneSignal.simulateClick("{}"))
        assertEquals(NotificationSDKActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Init registers GetConfigVM in the global Koin context.
        assertNotNull(GlobalContext.get().koin.get<GetConfigVM>())
        assertEquals(app.packageName, SDKManager.packageNameGame)
    }

    @Test
    fun aKoinContextThatTheHostStartedKeepsItsDefinitions() {
        resetSdk()
        // The host starts Koin first with its own String definition.
        startKoin { modules(module { single { "host" } }) }
        SDKManager.initSDK(app)
        // initSDK adds its modules to the host's context without replacing what is already there.
        assertEquals("host", GlobalContext.get().koin.get<String>())
        assertNotNull(GlobalContext.get().koin.get<GetConfigVM>())
    }

    @Test
    fun publicCallsBeforeInitSdkAskForIt() {
        resetSdk()
        // login is called before initSDK, so it must throw.
        val e = runCatching { SDKManager.login(app, null) }.exceptionOrNull()
        assertTrue(e!!.message!!.contains("SDKManager.initSDK"))
    }
}
