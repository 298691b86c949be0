/*
 * Serializable response type that adds no fields to BaseApiResponse.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.Serializable

@Serializable
class ServiceResponseEmpty: BaseApiResponse()
