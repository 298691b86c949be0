/*
 * Posts the access-token request to the user repository and returns its service response
 * unchanged; emitVerifyPhoneUser passes this function to callAPIServiceFlow as the call to run.
 */
package online.drasavel.sdk.ui

import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

internal suspend fun getUserByAccessToken(dataPostAPI: DataGetUserByAccessTokenPostAPI): ServiceResponse<UserModel> {
    return RepositoryManager.User.postGetUserByAccessToken(dataPostAPI)
}
