package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * A push message's data: the notification's title and content, and the optional dialog that
 * NotificationSDKActivity shows before opening the app.
 */
@Serializable
data class NotificationModel(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val isShowDialog: Boolean = false,
    val isDialogMessage: Boolean = false,
    val titleDialog: String = "",
    val messageDialog: String = ""
)
