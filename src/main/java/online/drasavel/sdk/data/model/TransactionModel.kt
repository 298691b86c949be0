/*
 * Holds a decoded transaction, with SerialName mapping its capitalized JSON keys onto the
 * properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to defaults: empty strings for the two ID fields, and null for the other
 * three.
 */
@Serializable
class TransactionModel(
    @SerialName("TransactionID") val transactionID: String = "",
    @SerialName("PackageID") val id: String = "",
    @SerialName("AskUseCoin") val askUseCoin: String? = null,
    @SerialName("DenyIAP") val denyIAP: String? = null,
    @SerialName("ChargeDirect") val chDr: ChargeDirectModel? = null
)
