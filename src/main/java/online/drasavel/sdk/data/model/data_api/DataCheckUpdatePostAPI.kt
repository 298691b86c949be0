package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string; bundleId is sent as a second BundleId part.
 */
data class DataCheckUpdatePostAPI(
    val versionCode: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val versionBuild: String = "",
    val bundleId: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
