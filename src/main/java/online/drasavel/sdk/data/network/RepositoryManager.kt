/*
 * Wraps each SDK server call in a suspend function that takes one request data object, unpacks it
 * field by field and hands the values to a shared service object. The calls are grouped by area
 * into nested classes for the update check, config, event config, user account and payment. Their
 * functions sit in companion objects, so callers write RepositoryManager.User.postLogin(data) with
 * no instance and no shared state between calls. Almost every field is passed through
 * convertToRequestBody, and all calls but getEventConfig go to GithubAPI.githubService. Each
 * function returns the service's response unchanged, either a ServiceResponse of a model or a
 * ServiceResponseEmpty.
 */
package online.drasavel.sdk.data.network

import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.utils_network.GithubAPI
import online.drasavel.sdk.data.network.utils_network.GithubEventAPI
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.utils.convertToRequestBody

/**
 * Has no fields or methods of its own and only namespaces the nested classes. Those classes are
 * nested rather than inner, so none of them needs a RepositoryManager instance to be reached.
 */
class RepositoryManager {

    /**
     * Groups the version check, reached as RepositoryManager.CheckUpdate.postCheckUpdate from
     * inside a coroutine, since the function suspends.
     */
    class CheckUpdate {
        companion object {

            /**
             * Sends fourteen arguments: the url as it is, then thirteen fields each wrapped by
             * convertToRequestBody. The arguments are positional, so their order must match the
             * parameter list of postCheckUpdateAsync. Swapping two same-typed fields would still
             * compile but send each value in the other's slot. Unlike most calls below,
             * versionCode is sent only once here, and this is the only call that also sends
             * versionBuild and bundleId.
             */
            suspend fun postCheckUpdate(dataPostAPI: DataCheckUpdatePostAPI): ServiceResponse<CheckUpdateModel> = GithubAPI.githubService.postCheckUpdateAsync(
                dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.versionSDK.convertToRequestBody(), dataPostAPI.versionBuild.convertToRequestBody(), dataPostAPI.bundleId.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(), dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody()
            )

        }

    }

    /**
     * Holds the single call that returns the app configuration as a ConfigModel.
     */
    class Config {
        companion object {

            /**
             * After the unwrapped url, versionCode fills both of the first two body slots, as it
             * does in most calls below. Because arguments are positional, dropping either one
             * would shift every later value by one place. Compared with postCheckUpdate, this call
             * orders clientOS before clientIP and sends appKey near the end. Each service method's
             * own parameter order therefore has to be followed, not copied from a neighbouring
             * call.
             */
            suspend fun getConfig(dataPostAPI: DataConfigPostAPI): ServiceResponse<ConfigModel> = GithubAPI.githubService.getConfigAsync(
                dataPostAPI.url,
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(),
                dataPostAPI.packageName.convertToRequestBody(),
                dataPostAPI.versionSDK.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(),
                dataPostAPI.CPCode.convertToRequestBody())

        }

    }

    /**
     * Returns the event button data as a DataEventButtonModel inside a ServiceResponse.
     */
    class EventConfig {
        companion object {

            /**
             * This is the only call that goes to GithubEventAPI rather than GithubAPI, and it
             * takes no url from the data object. appKey, deviceID, clientOS and accessToken are
             * handed to the service as they are, as query values.
             */
            suspend fun getEventConfig(dataPostAPI: DataEventConfigPostAPI): ServiceResponse<DataEventButtonModel> = GithubEventAPI.githubService.getEventConfigAsync(dataPostAPI.appKey, dataPostAPI.deviceID, dataPostAPI.clientOS, dataPostAPI.accessToken)
        }

    }

    /**
     * Account calls. Every function here sends appKey and deviceID. Most return the account as
     * ServiceResponse of UserModel, while postLogRole and postForgotPassword return
     * ServiceResponseEmpty, so no user model comes back from those two.
     */
    class User {
        companion object {

            /**
             * Sends userName and password, plus input. Input is the one field in this group passed
             * without convertToRequestBody, so its type must already match what
             * postSyncAccountAsync expects. Its argument list is identical in content and order to
             * postRegister's; only the data type and the service method differ.
             */
            suspend fun postSyncAccount(dataPostAPI: DataSyncAccountPostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postSyncAccountAsync(
                dataPostAPI.url,
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(),
                dataPostAPI.packageName.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.userName.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.password.convertToRequestBody(),
                dataPostAPI.input,
                dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(),
                dataPostAPI.CPCode.convertToRequestBody()
            )

            /**
             * Mirrors postSyncAccount argument for argument, including the unwrapped input between
             * password and clientIP. A field added to one of these two calls does not reach the
             * other.
             */
            suspend fun postRegister(dataPostAPI: DataRegisterPostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postRegisterAsync(
                dataPostAPI.url,
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(),
                dataPostAPI.packageName.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.userName.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.password.convertToRequestBody(),
                dataPostAPI.input,
                dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(), dataPostAPI.sign.convertToRequestBody(),
                dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Has the same layout as postRegister but without input. The credentials sit between
             * appKey and clientIP in the order userName, deviceID, password, so deviceID separates
             * the two.
             */
            suspend fun postLogin(dataPostAPI: DataLoginPostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postLoginAsync(
                dataPostAPI.url,
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(),
                dataPostAPI.packageName.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.userName.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.password.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(),
                dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Sends ten values: url, appKey, userID, roleID, roleName, serverID, clientOS,
             * deviceID, time and sign. It has no version, package, clientIP or CPCode fields,
             * unlike the other calls in this group. It returns ServiceResponseEmpty.
             */
            suspend fun postLogRole(dataPostAPI: DataLogRolePostAPI): ServiceResponseEmpty = GithubAPI.githubService.postLogRoleAsync(
                dataPostAPI.url,
                dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.userID.convertToRequestBody(),
                dataPostAPI.roleID.convertToRequestBody(),
                dataPostAPI.roleName.convertToRequestBody(),
                dataPostAPI.serverID.convertToRequestBody(),
                dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody())

            /**
             * Sends userName with no password, followed by deviceID and the usual client, time,
             * sign and CPCode fields. It returns ServiceResponseEmpty, so the caller receives no
             * UserModel from this call.
             */
            suspend fun postForgotPassword(dataPostAPI: DataForgotPasswordPostAPI): ServiceResponseEmpty = GithubAPI.githubService.postForgotPasswordAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.userName.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Identifies the user by accessToken instead of userName and password and returns a
             * UserModel. isLogin is wrapped like the other fields and placed right after deviceID,
             * ahead of clientIP.
             */
            suspend fun postGetUserByAccessToken(dataPostAPI: DataGetUserByAccessTokenPostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postGetUserByAccessToken(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.accessToken.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.isLogin.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(), dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Carries no user name, token or password. After appKey, the only per-user value it
             * sends is deviceID, followed by clientIP, clientOS, time, sign and CPCode, and it
             * returns a UserModel.
             */
            suspend fun postLoginQuickDevice(dataPostAPI: DataLoginQuickDevicePostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postLoginQuickDeviceAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(), dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Places googleID and then googleTokenID between appKey and deviceID. Otherwise it
             * keeps the same layout as postLoginQuickDevice, and it returns a UserModel.
             */
            suspend fun postLoginGoogle(dataPostAPI: DataLoginGooglePostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postLoginGoogleAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.googleID.convertToRequestBody(),
                dataPostAPI.googleTokenID.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Has the same shape as postLoginGoogle, with facebookID and facebookAccessToken in
             * those two slots in that order. Both login calls return ServiceResponse of UserModel.
             */
            suspend fun postLoginFacebook(dataPostAPI: DataLoginFacebookPostAPI): ServiceResponse<UserModel> = GithubAPI.githubService.postLoginFacebookAsync(dataPostAPI.url,
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(),
                dataPostAPI.packageName.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(),
                dataPostAPI.facebookID.convertToRequestBody(),
                dataPostAPI.facebookAccessToken.convertToRequestBody(),
                dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(),
                dataPostAPI.CPCode.convertToRequestBody())

        }

    }

    /**
     * Payment calls. All four send versionSDK right after packageName, which none of the User
     * calls do. Three of them send an accessToken; postIAPTrack does not.
     */
    class Payment {
        companion object {

            /**
             * Sends the tracking payload as the single data field, wrapped like the rest and
             * placed between clientOS and clientIP. The call carries no accessToken and returns
             * ServiceResponseEmpty.
             */
            suspend fun postIAPTrack(dataPostAPI: DataIAPTrackPostAPI): ServiceResponseEmpty = GithubAPI.githubService.postIAPTrackAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.versionSDK.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.data.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Sends accessToken between appKey and deviceID. It returns the package list as a
             * DataDefinePackageModel inside a ServiceResponse.
             */
            suspend fun getListDefinePackage(dataPostAPI: DataDefinePackagePostAPI): ServiceResponse<DataDefinePackageModel> = GithubAPI.githubService.getListDefinePackageAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.versionSDK.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.accessToken.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Takes eighteen arguments: the url, versionCode twice, versionName, packageName,
             * versionSDK, clientOS, clientIP, appKey, then orderId, packageID, serverID and
             * otherData. These are followed by accessToken, deviceID, time, sign and CPCode. The
             * result is a TransactionModel.
             */
            suspend fun getCreateTrans(dataPostAPI: DataCreateTransPostAPI): ServiceResponse<TransactionModel> = GithubAPI.githubService.getCreateTransAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.versionSDK.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(),
                dataPostAPI.clientIP.convertToRequestBody(), dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.orderId.convertToRequestBody(), dataPostAPI.packageID.convertToRequestBody(), dataPostAPI.serverID.convertToRequestBody(),
                dataPostAPI.otherData.convertToRequestBody(), dataPostAPI.accessToken.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(), dataPostAPI.time.convertToRequestBody(),
                dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

            /**
             * Is the longest call, with twenty-five arguments. Two order ids travel separately:
             * orderIDIAP in position 13, after transactionID, and orderID in position 20, after
             * dataReceipt. signatureIAP at position 18 is a different field from sign at position
             * 24. All of them are wrapped the same way, so mixing them up would still compile. The
             * result is a ChargeToGameResultModel.
             */
            suspend fun getChargeToGame(dataPostAPI: DataChargeToGamePostAPI): ServiceResponse<ChargeToGameResultModel> = GithubAPI.githubService.getChargeToGameAsync(dataPostAPI.url, dataPostAPI.versionCode.convertToRequestBody(), dataPostAPI.versionCode.convertToRequestBody(),
                dataPostAPI.versionName.convertToRequestBody(), dataPostAPI.packageName.convertToRequestBody(), dataPostAPI.versionSDK.convertToRequestBody(), dataPostAPI.clientOS.convertToRequestBody(), dataPostAPI.clientIP.convertToRequestBody(),
                dataPostAPI.appKey.convertToRequestBody(), dataPostAPI.packageID.convertToRequestBody(), dataPostAPI.accessToken.convertToRequestBody(), dataPostAPI.transactionID.convertToRequestBody(), dataPostAPI.orderIDIAP.convertToRequestBody(),
                dataPostAPI.purchaseToken.convertToRequestBody(), dataPostAPI.productID.convertToRequestBody(), dataPostAPI.otherData.convertToRequestBody(), dataPostAPI.useKul.convertToRequestBody(), dataPostAPI.signatureIAP.convertToRequestBody(),
                dataPostAPI.dataReceipt.convertToRequestBody(), dataPostAPI.orderID.convertToRequestBody(), dataPostAPI.serverID.convertToRequestBody(), dataPostAPI.deviceID.convertToRequestBody(),
                dataPostAPI.time.convertToRequestBody(), dataPostAPI.sign.convertToRequestBody(), dataPostAPI.CPCode.convertToRequestBody())

        }

    }

}
