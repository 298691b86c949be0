package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string; orderIDIAP is the store's order id, orderID the game's.
 */
data class DataChargeToGamePostAPI(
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
    val packageID: String = "",
    val accessToken: String = "",
    val transactionID: String = "",
    val orderIDIAP: String = "",
    val purchaseToken: String = "",
    val productID: String = "",
    val otherData: String = "",
    val useKul: String = "",
    val signatureIAP: String = "",
    val dataReceipt: String = "",
    val orderID: String = "",
    val serverID: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val CPCode: String = ""
)
