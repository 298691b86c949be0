/*
 * Runs the IAP track call to completion inside a suspend function and keeps only the last
 * emission, the Success or DataError after Loading.
 */
package online.drasavel.sdk.data.repository

import kotlinx.coroutines.flow.last
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

/**
 * Repository calls that answer with the final Resource of the call rather than a flow.
 */
object RepositorySDK {
    /**
     * Loading is always emitted first, so last never meets an empty flow.
     */
    suspend fun postIAPTrack(dataPostAPI: DataIAPTrackPostAPI): Resource<ServiceResponseEmpty> =
        callAPIServiceFlow({ RepositoryManager.Payment.postIAPTrack(dataPostAPI) }).last()
}
