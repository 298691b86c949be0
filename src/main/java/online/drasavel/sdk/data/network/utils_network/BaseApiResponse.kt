/*
 * Shared reply envelope; ServiceResponse adds a typed data payload beside the same code and
 * message fields.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.Serializable

/**
 * Envelope fields of every reply: code 0 means success, any other code carries the server's message.
 */
@Serializable
open class BaseApiResponse {
    var code: Int = 0
    var message: String = ""
}

@Serializable
class ServiceResponse<T>(val data: T) : BaseApiResponse()
