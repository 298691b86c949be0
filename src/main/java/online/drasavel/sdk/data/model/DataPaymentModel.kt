package online.drasavel.sdk.data.model

/**
 * What PaymentSDKActivity keeps of the payment in progress between its API calls.
 */
data class DataPaymentModel(
    var deviceId: String = "",
    var dateTime: String = "",
    var accessToken: String? = "",
    var orderId: String = "",
    var packageId: String = "",
    var serverId: String = "",
    var otherData: String = "",
    var productID: String = "",
    var transactionId: String = ""
)
