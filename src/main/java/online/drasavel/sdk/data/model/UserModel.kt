/*
 * Holds a user record that kotlinx.serialization reads from and writes to JSON, with each property
 * tied to a fixed key by @SerialName, so renaming a property leaves the JSON format unchanged.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes to empty strings, 0 or null;
 * only linkWeb and dataWeb are var and can be reassigned after decoding.
 */
@Serializable
data class UserModel(
    @SerialName("AccessToken")
    val accessToken: String = "",
    @SerialName("UserID")
    val userId: String = "",
    @SerialName("UserName")
    val userName: String = "",
    @SerialName("DisplayName")
    val displayName: String = "",
    @SerialName("Avatar")
    val avatar: String = "",
    @SerialName("Email")
    val email: String = "",
    @SerialName("PrimaryMobile")
    val primaryMobile: String = "",
    @SerialName("VerifyPhoneData")
    val verifyPhoneData: DataVerifyModel? = null,
    @SerialName("Address")
    val address: String = "",
    @SerialName("FBID")
    val fbId: String = "",
    @SerialName("isSyn")
    val isSyn: Int = 0,
    @SerialName("linkWeb")
    var linkWeb: String = "",
    @SerialName("dataWeb")
    var dataWeb: String = "",
)
