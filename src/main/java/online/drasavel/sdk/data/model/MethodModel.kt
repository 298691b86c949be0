/*
 * Decodes one JSON entry with kotlinx.serialization, mapping capitalized keys such as "ID" and
 * "Url" onto Kotlin properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to 0, empty text, or "0" for "Amount".
 */
@Serializable
data class MethodModel(
    @SerialName("ID")       val id: Int = 0,
    @SerialName("Name")     val name: String = "",
    @SerialName("Icon")     val icon: String = "",
    @SerialName("Url")      val url: String = "",
    @SerialName("Amount")   val am: String = "0",
    @SerialName("Selected") val selected: Int = 0
)
