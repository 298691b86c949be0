package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * One link button of the event screen: show "0" hides it, setBrowser tells how its link opens.
 */
@Serializable
data class ButtonEventModel(
    val text: String = "",
    val show: String = "",
    val link: String = "",
    val setBrowser: String = ""
)
