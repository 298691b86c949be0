/*
 * Holds one package record decoded with kotlinx.serialization, mapping the capitalized JSON keys
 * to Kotlin properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any missing key decodes to an empty string, and money stays unparsed text.
 */
@Serializable
class PackageModel(
    @SerialName("PackageID")
    val packageID: String = "",
    @SerialName("ProductIDStore")
    val productIDStore: String = "",
    @SerialName("Money")
    val money: String = ""
)
