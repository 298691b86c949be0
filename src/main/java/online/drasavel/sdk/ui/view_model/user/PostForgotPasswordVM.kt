package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class PostForgotPasswordVM : ViewModel() {
    private val dataPost = MutableLiveData<DataForgotPasswordPostAPI>()

    /**
     * Each posted request starts a new call; results of the previous call are no longer forwarded.
     */
    val response: LiveData<Resource<ServiceResponseEmpty>> = dataPost.switchMap { api ->
        callAPIServiceLiveData<ServiceResponseEmpty> { setRequestFunc { RepositoryManager.User.postForgotPassword(api) } }
    }

    /**
     * Must run on the main thread. Returns this for chaining.
     */
    fun callAPI(dataPostAPI: DataForgotPasswordPostAPI): PostForgotPasswordVM {
        dataPost.value = dataPostAPI
        return this
    }
}
