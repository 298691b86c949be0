/*
 * Holds a login response and, when invoked, passes its data to the fragment's onLoginSuccess.
 */
package unnamed

import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

internal class LoginSuccessAction(
    private val fragment: LoginSDKFragment,
    private val response: ServiceResponse<UserModel>,
) : () -> Unit {
    override fun invoke(): Unit {
        fragment.onLoginSuccess(response.data)
    }
}
