/*
 * Runs the get-user-by-access-token call through callAPIServiceFlow and forwards every value that
 * flow produces to the calling collector, in order.
 */
package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

internal suspend fun FlowCollector<Resource<ServiceResponse<UserModel>>>.emitVerifyPhoneUser(dataPostAPI: DataGetUserByAccessTokenPostAPI) {
    // emitAll suspends until the inner flow completes, so the caller resumes only after the last
    // result is emitted.
    callAPIServiceFlow({ getUserByAccessToken(dataPostAPI) })
        .let { emitAll(it) }
}
