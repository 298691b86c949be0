/*
 * Holds a configuration payload decoded from JSON with kotlinx.serialization, mapping each service
 * key named in @SerialName to a Kotlin property. Every property has a default, so a payload that
 * omits a key still decodes, leaving that value as an empty string, a "0" flag or an empty list.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigModel(
    @SerialName("DomainAPI") val domainApi: String = "",
    @SerialName("URL_Login") val urlLogin: String = "",
    @SerialName("URL_LoginQuickDevice") val urlLoginQuickDevice: String = "",
    @SerialName("URL_Register") val urlRegister: String = "",
    @SerialName("URL_SynQuickDevice") val urlSynQuickDevice: String = "",
    @SerialName("URL_GetUserToken") val urlGetUserToken: String = "",
    @SerialName("URL_LogoutToken") val urlLogoutToken: String = "",
    @SerialName("URL_LostPassword") val urlLostPassword: String = "",
    @SerialName("URL_FBAccessToken") val urlFBAccessToken: String = "",
    @SerialName("URL_GGAccessToken") val urlGGAccessToken: String = "",
    @SerialName("URL_IAP_DefinePackage") val urlIAPDefinePackage: String = "",
    @SerialName("URL_IAP_CreateTrans") val urlIAPCreateTrans: String = "",
    @SerialName("URL_IAP_ChargeToGame") val urlIAPChargeToGame: String = "",
    @SerialName("URL_IAP_Track") val urlIAPTrack: String = "",
    @SerialName("URL_LOGSINGAME_Login") val urlLogRoleLogin: String = "",
    @SerialName("URL_LOGSINGAME_Create") val urlLogRoleCreate: String = "",
    @SerialName("Android_PKey") val androidPKey: String = "",
    @SerialName("show_quick_play") var isShowQuickPlay: String = "0",
    @SerialName("show_login_with_FB") var isShowLoginFB: String = "0",
    @SerialName("show_login_with_GG") var isShowLoginGG: String = "0",
    @SerialName("force_quick_play") var forceQuickPlay: String = "0",
    var environment: String = "",
    var linkWeb: String = "",
    var dataWeb: String = "",
    @SerialName("vip_member_link") var vipMemberLink: String = "",
    @SerialName("InputRegister") var inputRegister: List<InputRegisterModel> = listOf()
)
