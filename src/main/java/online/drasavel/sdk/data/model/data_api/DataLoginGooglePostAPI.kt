package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string.
 */
data class DataLoginGooglePostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val googleID: String = "",
    val googleTokenID: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
