/*
 * A no-op response callback; the received empty service response is ignored.
 */
package online.drasavel.sdk.ui

import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

internal object LogRoleResponseCallback : (ServiceResponseEmpty) -> Unit {
    override fun invoke(response: ServiceResponseEmpty) {}
}
