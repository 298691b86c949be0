package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

/**
 * Only input may be null, and it defaults to null; its map values are OkHttp request bodies keyed
 * by name. Every string field defaults to empty.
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
    val input: Map<String, RequestBody>? = null,
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
