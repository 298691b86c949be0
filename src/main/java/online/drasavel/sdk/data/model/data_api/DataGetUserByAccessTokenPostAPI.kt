package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string; isLogin is sent between deviceID and clientIP.
 */
data class DataGetUserByAccessTokenPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val isLogin: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
