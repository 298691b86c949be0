/*
 * Handles the two buttons of a logout prompt: confirm logs the user out, reports true and may
 * start login again, while cancel reports false without logging out.
 */
package online.drasavel.sdk.ui

import android.app.Activity
import online.drasavel.sdk.utils.AppMessage

internal class LogoutEventMessage(
    private val callback: SDKManager.AuthCallback,
    private val activity: Activity
) : AppMessage.EventMessage {

    override fun onClickConfirm() {
        super.onClickConfirm()
        SDKManager.userManager.logout()
        callback.onLogoutResult(true)
        if (SDKManager.isCallLoginWhenLogout) {
            SDKManager.login(activity, callback)
        }
    }

    override fun onClickCancel() {
        super.onClickCancel()
        callback.onLogoutResult(false)
    }
}
