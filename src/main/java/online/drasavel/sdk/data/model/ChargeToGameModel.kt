/*
 * Holds the sixteen string fields of a charge-to-game request as one immutable value that
 * kotlinx.serialization can encode and decode.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property names as written, capitals included, for the keys,
 * and a key missing on decode becomes an empty string.
 */
@Serializable
data class ChargeToGameModel(
    val AppKey: String = "",
    val AccessToken: String = "",
    val TransactionID: String = "",
    val PackageID: String = "",
    val OrderIDIAP: String = "",
    val ProductID: String = "",
    val OtherData: String = "",
    val SignatureIAP: String = "",
    val PurchaseToken: String = "",
    val DataReceipt: String = "",
    val OrderID: String = "",
    val ServerID: String = "",
    val ClientOS: String = "",
    val DeviceID: String = "",
    val Time: String = "",
    val Sign: String = ""
)
