/*
 * Groups thirteen string values, from app version details to a time and sign, into one immutable
 * value object with no logic.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string, so a no-argument constructor exists and copy() can
 * change single fields.
 */
data class DataConfigPostAPI(
        val versionCode: String = "",
        val versionBuild: String = "",
        val versionName: String = "",
        val packageName: String = "",
        val url: String = "",
        val appKey: String = "",
        val deviceID: String = "",
        val versionSDK: String = "",
        val clientIP: String = "",
        val clientOS: String = "",
        val time: String = "",
        val sign: String = "",
        val CPCode: String = ""
)
