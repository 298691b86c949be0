package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

//Hàm được gọi khi có sự chuyển đối của Flow
class LogRoleFlatMapLatest :
    suspend (FlowCollector<Resource<ServiceResponseEmpty>>, DataLogRolePostAPI) -> Unit {
    //Hàm được gọi khi có sự chuyển đối của Flow
    override suspend operator fun invoke(
        collector: FlowCollector<Resource<ServiceResponseEmpty>>,
        value: DataLogRolePostAPI
    ) {
        //Gọi API về ghi Log Role
        collector.emitAll(callAPIServiceFlow(LogRolePostLambda(value)))
    }
}
