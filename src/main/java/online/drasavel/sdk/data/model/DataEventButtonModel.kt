package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Data class chứa thông tin sự kiện của nút bấm.
 *
 * @property notifications Thông tin sự kiện của nút thông báo.
 * @property events Thông tin sự kiện của nút sự kiện.
 * @property vip Thông tin sự kiện của nút VIP.
 * @property kul Thông tin sự kiện của nút KUL.
 * @property trangchu Thông tin sự kiện của nút trang chủ.
 * @property fanpage Thông tin sự kiện của nút fanpage.
 * @property group Thông tin sự kiện của nút group.
 * @property chat_admin Thông tin sự kiện của nút chat admin.
 * @property contact Thông tin sự kiện của nút liên hệ.
 */
@Serializable
data class DataEventButtonModel(
    val notifications: ButtonEventModel = ButtonEventModel(),
    val events: ButtonEventModel = ButtonEventModel(),
    val vip: ButtonEventModel = ButtonEventModel(),
    val kul: ButtonEventModel = ButtonEventModel(),
    val trangchu: ButtonEventModel = ButtonEventModel(),
    val fanpage: ButtonEventModel = ButtonEventModel(),
    val group: ButtonEventModel = ButtonEventModel(),
    val chat_admin: ButtonEventModel = ButtonEventModel(),
    val contact: ButtonEventModel = ButtonEventModel()
)
