package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class GetChargeToGameVM : ViewModel() {
    private val dataPost = MutableLiveData<DataChargeToGamePostAPI>()

    /**
     * Each posted request starts a new call; results of the previous call are no longer forwarded.
     */
    val response: LiveData<Resource<ServiceResponse<ChargeToGameResultModel>>> = dataPost.switchMap { api ->
        callAPIServiceLiveData<ServiceResponse<ChargeToGameResultModel>> { setRequestFunc { RepositoryManager.Payment.getChargeToGame(api) } }
    }

    /**
     * Must run on the main thread. Returns this for chaining.
     */
    fun callAPI(dataPostAPI: DataChargeToGamePostAPI): GetChargeToGameVM {
        dataPost.value = dataPostAPI
        return this
    }
}
