/*
 * Groups eighteen string values into one immutable value object with no logic, adding order,
 * package, server, extra-data and token fields to the app and client fields.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * All defaults are empty strings, so an unset field is an empty string rather than null, and
 * equals() compares all eighteen fields.
 */
data class DataCreateTransPostAPI(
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
        val orderId: String = "",
        val packageID: String = "",
        val serverID: String = "",
        val otherData: String = "",
        val accessToken: String = "",
        val deviceID: String = "",
        val sign: String = "",
        val CPCode: String = ""
)
