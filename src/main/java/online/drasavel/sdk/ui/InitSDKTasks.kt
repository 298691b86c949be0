/*
 * Sends pending in-app purchase tracking and clears stored charge items only when that post
 * reports success, then clears the user config either way; any exception is logged and swallowed.
 */
package online.drasavel.sdk.ui

import android.app.Application
import android.util.Log
import online.drasavel.sdk.data.manager.IAPTrackingManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.utils.checkNull

internal suspend fun initSDKTasks(application: Application) {
    try {
        val success = IAPTrackingManagerSDK.postIAPTracking(application, null)
        if (success) {
            SessionManagerSDK.getInstance().handleClearAllItemChargeToGame()
        }
        SDKManager.userManager.clearConfig()
    } catch (ex: Exception) {
        Log.e("[SDK_LOG_ERROR]", ex.message.checkNull())
    }
}
