/*
 * Holds four serializable values whose defaults fill in any key missing from decoded input.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only isVerify keeps its property name as its key; the other three use SerialName keys.
 */
@Serializable
data class DataVerifyModel (
    val isVerify:Int = 0,
    @SerialName("TimeRepeat")
    val timeRepeat : Int = 0,
    @SerialName("URL_Verify")
    val url:String = "",
    @SerialName("Message")
    val message:String = "",

    )
