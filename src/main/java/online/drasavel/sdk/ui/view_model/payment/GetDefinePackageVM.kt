/*
 * Sends define-package requests through a state flow, where each request that passes the
 * appKey/url check starts callAPIServiceFlow. A newer request replaces the one in flight, and
 * results reach observers as LiveData, collected only while observed.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest

import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.filterParamsAPI

class GetDefinePackageVM : ViewModel() {
    private val requestChannel = MutableStateFlow(DataDefinePackagePostAPI())
    val response: LiveData<Resource<ServiceResponse<DataDefinePackageModel>>> = requestChannel.filter {
        filterParamsAPI(it.appKey, it.url)
    }.transformLatest {
        emitAll(callAPIServiceFlow {
            definePackageVMResponse(it)
        })
    }.asLiveData()

    fun callAPI(dataPostAPI: DataDefinePackagePostAPI): GetDefinePackageVM {
        // StateFlow drops a value equal to the current one, so repeating an equal request starts
        // no new call.
        requestChannel.value = dataPostAPI
        return this
    }
}
