/*
 * Immutable holder of four string fields, each empty unless given.
 */
package online.drasavel.sdk.data.model.data_api

data class DataEventConfigPostAPI(
    val appKey: String = "",
    val deviceID: String = "",
    val clientOS: String = "",
    val accessToken: String = ""
)
