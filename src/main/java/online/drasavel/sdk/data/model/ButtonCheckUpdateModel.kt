package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * One button of the check-update popup: a button with a link updates, one without plays on;
 * show "0" hides it.
 */
@Serializable
data class ButtonCheckUpdateModel(
    val text: String = "",
    val link: String = "",
    val show: String = ""
)
