package online.drasavel.sdk.ui

import android.app.Activity
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.main.activity.MainSDKActivity

internal class VerifyPhoneResponseHandler(
    private val activity: Activity
) : (ServiceResponse<UserModel>) -> Unit {

    override fun invoke(response: ServiceResponse<UserModel>) {
        // Nothing happens unless checkVerify reports a phone to verify.
        val (isVerifyPhone, timeRepeat) = SDKManager.checkVerify(response.data)
        if (isVerifyPhone) {
            // Both analytics events are sent before the verify-phone screen starts. The !! throws
            // if verifyPhoneData is null.
            SDKManager.analyticsAppManager.setEventVerifyPhone(response.data.verifyPhoneData!!.isVerify, timeRepeat)
            SDKManager.analyticsAppManager.setEventCallSDK()
            // The verify screen reads the stored user, so it shows the data checked here.
            SDKManager.userManager.storeUser(response.data)
            MainSDKActivity.startMainSDKActivity(activity, "keyScreenVerifyPhone")
        }
    }
}
