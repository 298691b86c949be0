/*
 * Decodes a JSON object keyed by OrderID, PackageID, Amount, Time and related fields into
 * read-only properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only Amount is numeric (Long); missing keys fall back to defaults, and because this is not a
 * data class, equality compares references.
 */
@Serializable
class ChargeToGameResultModel(
    @SerialName("OrderID")
    val orderID: String = "",

    @SerialName("PackageID")
    val packageID: String = "",

    @SerialName("Package")
    val packages: String = "",

    @SerialName("Amount")
    val amount: Long = 0,

    @SerialName("Time")
    val time: String = "",

    @SerialName("TimeSDKServer")
    val timeSDKServer: String = "",

    @SerialName("Other")
    val other: String = "",

    @SerialName("OtherData")
    val otherData: String = ""
)
