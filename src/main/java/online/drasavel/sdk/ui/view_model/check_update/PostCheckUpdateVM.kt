/*
 * Sends a check-update request each time callAPI posts data and exposes the outcome as LiveData.
 * The posted data goes through switchMap into callAPIServiceLiveData, whose request function calls
 * the check-update repository.
 */
package online.drasavel.sdk.ui.view_model.check_update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class PostCheckUpdateVM : ViewModel() {

    private val dataPost = MutableLiveData<DataCheckUpdatePostAPI>()

    /**
     * switchMap builds a new request LiveData for each posted value and stops following the
     * previous one. It only runs while response has an observer.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<CheckUpdateModel>>> = dataPost.switchMap { api ->
        callAPIServiceLiveData<ServiceResponse<CheckUpdateModel>>({
            setRequestFunc { RepositoryManager.CheckUpdate.postCheckUpdate(api) }
        })
    }

    val response: LiveData<Resource<ServiceResponse<CheckUpdateModel>>> get() = responseResult

    fun callAPI(dataPostAPI: DataCheckUpdatePostAPI): PostCheckUpdateVM {
        // Setting value must happen on the main thread. Unlike a StateFlow, posting an equal value
        // is still delivered and triggers another request.
        dataPost.value = dataPostAPI
        return this
    }
}
