/*
 * Immutable holder of ten string fields, each empty unless given, so callers can name only the
 * fields they set.
 */
package online.drasavel.sdk.data.model.data_api

data class DataLogRolePostAPI(
    val url: String = "",
    val appKey: String = "",
    val userID: String = "",
    val roleID: String = "",
    val roleName: String = "",
    val serverID: String = "",
    val clientOS: String = "",
    val deviceID: String = "",
    val time: String = "",
    val sign: String = ""
)
