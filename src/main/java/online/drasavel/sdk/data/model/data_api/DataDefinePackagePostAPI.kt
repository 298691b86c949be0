package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string.
 */
data class DataDefinePackagePostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
