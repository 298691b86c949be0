package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class GetCreateTransVM : ViewModel() {
    private val dataPost = MutableLiveData<DataCreateTransPostAPI>()

    /**
     * Each posted request starts a new call; results of the previous call are no longer forwarded.
     */
    val response: LiveData<Resource<ServiceResponse<TransactionModel>>> = dataPost.switchMap { api ->
        callAPIServiceLiveData<ServiceResponse<TransactionModel>> { setRequestFunc { RepositoryManager.Payment.getCreateTrans(api) } }
    }

    /**
     * Must run on the main thread. Returns this for chaining.
     */
    fun callAPI(dataPostAPI: DataCreateTransPostAPI): GetCreateTransVM {
        dataPost.value = dataPostAPI
        return this
    }
}
