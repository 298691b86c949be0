package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

/**
 * input defaults to an empty map; its map values are OkHttp request bodies keyed by name. Every
 * string field defaults to empty.
 */
data class DataRegisterPostAPI(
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
