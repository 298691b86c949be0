/*
 * Holds a decoded update-check payload: buttons, description text and isShow.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to an empty list, empty text or 0.
 */
@Serializable
data class CheckUpdateModel(
    @SerialName("Button")
    val button: List<ButtonCheckUpdateModel> = listOf(),
    @SerialName("Desc")
    val desc: String = "",
    val isShow: Int = 0
)
