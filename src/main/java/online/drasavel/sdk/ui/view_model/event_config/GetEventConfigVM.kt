/*
 * Fetches event button configuration for each DataEventConfigPostAPI that callAPI posts. The
 * posted data goes through switchMap into callAPIServiceLiveData, whose request function calls the
 * event-config repository, and the result is read through response.
 */
package online.drasavel.sdk.ui.view_model.event_config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class GetEventConfigVM : ViewModel() {
    private val dataPost = MutableLiveData<DataEventConfigPostAPI>()

    /**
     * Each posted value replaces the source being followed, so a result for an earlier request
     * stops reaching observers once a new one is posted.
     */
    private var responseResult: LiveData<Resource<ServiceResponse<DataEventButtonModel>>> = dataPost.switchMap { dataPostAPI ->
        callAPIServiceLiveData<ServiceResponse<DataEventButtonModel>>({
            setRequestFunc { RepositoryManager.EventConfig.getEventConfig(dataPostAPI) }
        })
    }

    val response: LiveData<Resource<ServiceResponse<DataEventButtonModel>>> get() = responseResult

    fun callAPI(dataPostAPI: DataEventConfigPostAPI): GetEventConfigVM {
        // Must run on the main thread. The returned view model lets a caller chain .response
        // directly after the call.
        dataPost.value = dataPostAPI
        return this
    }
}
