package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

/**
 * Every field has a default, so callers set only what they need; input is an empty map when
 * omitted.
 */
data class DataSyncAccountPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val deviceID: String = "",
    val userName: String = "",
    val password: String = "",
    val input: Map<String, RequestBody> = emptyMap(),
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
