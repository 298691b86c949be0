package online.drasavel.sdk.ui.view_model.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

class PostGetUserByAccessTokenVM : ViewModel() {
    private val dataPost = MutableLiveData<DataGetUserByAccessTokenPostAPI>()

    /**
     * Each posted request starts a new call; results of the previous call are no longer forwarded.
     */
    val response: LiveData<Resource<ServiceResponse<UserModel>>> = dataPost.switchMap { api ->
        callAPIServiceLiveData<ServiceResponse<UserModel>> { setRequestFunc { RepositoryManager.User.postGetUserByAccessToken(api) } }
    }

    /**
     * Must run on the main thread. Returns this for chaining.
     */
    fun callAPI(dataPostAPI: DataGetUserByAccessTokenPostAPI): PostGetUserByAccessTokenVM {
        dataPost.value = dataPostAPI
        return this
    }
}
