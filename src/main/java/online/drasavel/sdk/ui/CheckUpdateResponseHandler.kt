package online.drasavel.sdk.ui

import android.app.Activity
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

/**
 * @description: Xử lý kết quả trả về từ API Kiểm tra cập nhật
 */
internal class CheckUpdateResponseHandler(
    private val isUpdateInSDK: Boolean,
    private val activity: Activity
) : (ServiceResponse<CheckUpdateModel>) -> Unit? {
    /**
     * @description: Xử lý kết quả trả về từ API Kiểm tra cập nhâtj
     * @param responseData: Dữ liệu về kiểm tra check upload
     * @return Unit khi đã xử lý, null khi chưa có callback
     * */
    override fun invoke(responseData: ServiceResponse<CheckUpdateModel>): Unit? {
        // Inside the SDK, isShow 1 or 2 opens the update popup and any other value goes straight
        // to onPlayGame. Otherwise the host receives isShow unfiltered. The result is null when no
        // checkUpdateCallback is registered.
        return if (isUpdateInSDK) {
            if (responseData.data.isShow == 1 || responseData.data.isShow == 2) {
                //Show giao diện popup update
                SDKManager.showPopupUpdate(activity, responseData.data)
            } else {
                SDKManager.checkUpdateCallback?.onPlayGame()
            }
        } else {
            SDKManager.checkUpdateCallback?.onCheckUpdateSuccess(
                responseData.data.isShow, responseData.data
            )
        }
    }
}
