/*
 * Holds the identifiers of a charge session for kotlinx serialization. Every field defaults to an
 * empty string, so decoding tolerates missing keys.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SessionChargeModel(
    val packageId: String = "",
    val serverId: String = "",
    val accessToken: String = "",
    val transactionId: String = "",
    val productID: String = "",
    val otherData: String = "",
    val orderId: String = ""
)
