/*
 * Holds one check-update payload as a no-argument suspend function, which CheckUpdateFlatMapLatest
 * passes to callAPIServiceFlow.
 */
package online.drasavel.sdk.ui

import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

// Hàm post giá trị kiểm tra cập nhật lên API
internal class CheckUpdatePostLambda(private val dataPostAPI: DataCheckUpdatePostAPI) :
    suspend () -> ServiceResponse<CheckUpdateModel> {
    /**
     * Each call posts the payload captured at construction; this class keeps no result between
     * calls.
     */
    override suspend operator fun invoke(): ServiceResponse<CheckUpdateModel> =
        RepositoryManager.CheckUpdate.postCheckUpdate(dataPostAPI)
}
