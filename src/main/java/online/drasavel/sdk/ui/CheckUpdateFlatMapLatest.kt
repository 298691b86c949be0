package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

//Hàm được gọi khi có sự chuyển đối của Flow
class CheckUpdateFlatMapLatest :
    suspend (FlowCollector<Resource<ServiceResponse<CheckUpdateModel>>>, DataCheckUpdatePostAPI) -> Unit {
    //Hàm được gọi khi có sự chuyển đối của Flow
    override suspend operator fun invoke(
        collector: FlowCollector<Resource<ServiceResponse<CheckUpdateModel>>>,
        value: DataCheckUpdatePostAPI
    ) {
        //Gọi API kiểm tra cập nhật
        collector.emitAll(callAPIServiceFlow(CheckUpdatePostLambda(value)))
    }
}
