/*
 * Declares the Retrofit contract the SDK uses to reach its backend: each suspend method, once
 * Retrofit binds it, builds one HTTP call and returns the decoded reply as a ServiceResponse
 * wrapping a model, or as ServiceResponseEmpty. Fifteen of the sixteen methods are multipart POSTs
 * whose target comes from the caller through @Url, so the endpoint is chosen at the call site.
 * Only the event-config call is a GET with a fixed relative path. Callers must turn every field
 * into a RequestBody first, and fourteen multipart calls share a common set of version, bundle,
 * device, client, Time, Sign and CPCode parts.
 */
package online.drasavel.sdk.data.network

import okhttp3.RequestBody

import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Has no implementation of its own; Retrofit generates a proxy for it. Because the methods are
 * suspend functions returning a body type, a non-2xx status makes the call throw instead of
 * returning a value, and so does a network failure. Callers therefore need to catch failures
 * around each call.
 */
interface ApiService {

    /**
     * Retrofit writes parts in parameter order, so the entries of input land between Password and
     * ClientIP; with the default empty map nothing extra is added. Because input has a default yet
     * comes before required parameters, a caller that leaves it out must pass the later arguments
     * by name.
     */
    @Multipart
    @POST
    suspend fun postRegisterAsync(
        // param from url api
        @Url url: String,
        // param from multipart
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Password") password: RequestBody,
        @PartMap input: Map<String, @JvmSuppressWildcards RequestBody> = emptyMap(),
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * BundleId is filled from two separate parameters, packageName and bundleId, so the request
     * carries two parts under that same name, in that order. Unlike the login calls, it adds
     * VersionSDK and sends no user credentials.
     */
    @Multipart
    @POST
    suspend fun postCheckUpdateAsync(
        // param from url api
        @Url url: String,
        // param from multipart
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("BundleId") bundleId: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<CheckUpdateModel>

    /**
     * Although its name starts with get, this is a multipart POST like the others. It carries
     * OrderID, PackageID, ServerID, OtherData and AccessToken. The TransactionModel it decodes is
     * separate from getChargeToGameAsync, which takes its own TransactionID part.
     */
    @Multipart
    @POST
    suspend fun getCreateTransAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("OrderID") orderID: RequestBody,
        @Part("PackageID") packageID: RequestBody,
        @Part("ServerID") serverID: RequestBody,
        @Part("OtherData") otherData: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<TransactionModel>

    /**
     * Carries no AccessToken and no user field; beyond the shared version, device, client and
     * signing parts it adds only VersionSDK.
     */
    @Multipart
    @POST
    suspend fun getConfigAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<ConfigModel>

    /**
     * Returns ServiceResponseEmpty, so the caller gets only the wrapper and no model. The account
     * is named solely by the UserName part.
     */
    @Multipart
    @POST
    suspend fun postForgotPasswordAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponseEmpty

    @Multipart
    @POST
    suspend fun postSyncAccountAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Password") password: RequestBody,
        @PartMap input: Map<String, @JvmSuppressWildcards RequestBody> = emptyMap(),
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Uses the same parts as registration minus the input map, so this call has no way to send
     * extra fields.
     */
    @Multipart
    @POST
    suspend fun postLoginAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserName") userName: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Password") password: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Replaces UserName and Password with FacebookID and FacebookAccessToken. Both values come
     * from the caller, so this method only relays them in the request and does no Facebook sign-in
     * itself.
     */
    @Multipart
    @POST
    suspend fun postLoginFacebookAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("FacebookID") facebookID: RequestBody,
        @Part("FacebookAccessToken") facebookAccessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Mirrors the Facebook call part for part, with GoogleID and GoogleTokenID in the same
     * positions, and likewise decodes a UserModel.
     */
    @Multipart
    @POST
    suspend fun postLoginGoogleAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("GoogleID") googleID: RequestBody,
        @Part("GoogleTokenID") googleTokenID: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Sends no user name, password, token or social ID; the only part that names the caller is
     * DeviceID.
     */
    @Multipart
    @POST
    suspend fun postLoginQuickDeviceAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Has the most parts of any method, twenty-four in all. Every one of them is a required
     * non-null RequestBody, so a caller still has to supply some body for DataReceipt,
     * SignatureIAP, OrderIDIAP and PurchaseToken even when it has nothing meaningful to put there.
     */
    @Multipart
    @POST
    suspend fun getChargeToGameAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("PackageID") packageID: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("TransactionID") transactionID: RequestBody,
        @Part("OrderIDIAP") orderIDIAP: RequestBody,
        @Part("PurchaseToken") purchaseToken: RequestBody,
        @Part("ProductID") productID: RequestBody,
        @Part("OtherData") otherData: RequestBody,
        @Part("UseKul") useKul: RequestBody,
        @Part("SignatureIAP") signatureIAP: RequestBody,
        @Part("DataReceipt") dataReceipt: RequestBody,
        @Part("OrderID") orderID: RequestBody,
        @Part("ServerID") serverID: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<ChargeToGameResultModel>

    /**
     * Uses a smaller part set than every other multipart call, with no version, bundle, ClientIP
     * or CPCode parts. It is the only method that sends UserID, alongside RoleID, RoleName and
     * ServerID.
     */
    @Multipart
    @POST
    suspend fun postLogRoleAsync(
        @Url url: String,
        @Part("AppKey") appKey: RequestBody,
        @Part("UserID") userID: RequestBody,
        @Part("RoleID") roleID: RequestBody,
        @Part("RoleName") roleName: RequestBody,
        @Part("ServerID") serverID: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody
    ): ServiceResponseEmpty

    /**
     * Names the user by AccessToken alone. Its isLogin part is the only part name starting in
     * lower case, and Retrofit sends part names exactly as written, so that casing reaches the
     * server unchanged.
     */
    @Multipart
    @POST
    suspend fun postGetUserByAccessToken(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("isLogin") isLogin: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<UserModel>

    /**
     * Packs its payload into a single Data part rather than separate fields, so the caller must
     * serialize whatever it tracks into that one RequestBody. The reply carries no model.
     */
    @Multipart
    @POST
    suspend fun postIAPTrackAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("Data") data: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponseEmpty

    @GET("config?")
    suspend fun getEventConfigAsync(
        @Query("AppKey") appKey: String,
        @Query("DeviceID") deviceID: String,
        @Query("ClientOS") clientOS: String,
        @Query("AccessToken") accessToken: String
    ): ServiceResponse<DataEventButtonModel>


    /**
     * Sends the same set of parts as postIAPTrackAsync, with AccessToken in place of Data and
     * sitting after AppKey. The reply is decoded into a DataDefinePackageModel inside the
     * ServiceResponse wrapper.
     */
    @Multipart
    @POST
    suspend fun getListDefinePackageAsync(
        @Url url: String,
        @Part("VersionCode") versionCode: RequestBody,
        @Part("VersionBuild") versionBuild: RequestBody,
        @Part("VersionName") versionName: RequestBody,
        @Part("BundleId") packageName: RequestBody,
        @Part("VersionSDK") versionSDK: RequestBody,
        @Part("ClientOS") clientOS: RequestBody,
        @Part("ClientIP") clientIP: RequestBody,
        @Part("AppKey") appKey: RequestBody,
        @Part("AccessToken") accessToken: RequestBody,
        @Part("DeviceID") deviceID: RequestBody,
        @Part("Time") time: RequestBody,
        @Part("Sign") sign: RequestBody,
        @Part("CPCode") cPCode: RequestBody
    ): ServiceResponse<DataDefinePackageModel>
}
