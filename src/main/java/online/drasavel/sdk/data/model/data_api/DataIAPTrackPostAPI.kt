package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string; data is the JSON array of the kept charge records.
 */
data class DataIAPTrackPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val data: String = "",
    val deviceID: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
