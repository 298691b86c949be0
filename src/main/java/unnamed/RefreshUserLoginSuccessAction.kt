/*
 * Captures a fragment and a user response; invoking it forwards that captured response.data to
 * onLoginSuccess.
 */
package unnamed

import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

internal class RefreshUserLoginSuccessAction(
    private val fragment: LoginSDKFragment,
    private val response: ServiceResponse<UserModel>,
) : () -> Unit {
    override fun invoke(): Unit {
        fragment.onLoginSuccess(response.data)
    }
}
