/*
 * Maps a JSON object with IconGame, Amount and Method keys onto short Kotlin properties; absent
 * keys take the defaults.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeDirectModel(
    @SerialName("IconGame")
    val ic: String = "",

    @SerialName("Amount")
    val am: String = "0",

    @SerialName("Method")
    val mth: List<MethodModel> = emptyList()
)
