/*
 * Posts IAP tracking requests: each value set through callAPI makes switchMap start a new
 * callAPIServiceLiveData call and stop following the previous one.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class PostIAPTrackVM : ViewModel() {
    private val dataPost = MutableLiveData<DataIAPTrackPostAPI>()
    val response: LiveData<Resource<ServiceResponseEmpty>> = dataPost.switchMap {
        callAPIServiceLiveData {
            iapTrackVMResponse(it)
        }
    }

    fun callAPI(dataPostAPI: DataIAPTrackPostAPI): PostIAPTrackVM {
        // setValue must run on the main thread, and switchMap starts the call only while response
        // has an active observer.
        dataPost.value = dataPostAPI
        return this
    }
}
