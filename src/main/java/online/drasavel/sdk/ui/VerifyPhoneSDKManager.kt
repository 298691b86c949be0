/*
 * Turns access-token user lookups into a LiveData stream of loading, result and error states.
 * callAPI writes a request into a state flow, and the response pipeline drops the
 * default-constructed request. flatMapLatest cancels a call still running when a newer request
 * arrives. Each call emits Loading first, and any exception becomes DataError with code -1.
 */
package online.drasavel.sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

@ExperimentalCoroutinesApi
class VerifyPhoneSDKManager {
  private val requestChannel = MutableStateFlow(DataGetUserByAccessTokenPostAPI())

  val response: LiveData<Resource<ServiceResponse<UserModel>>> =
    requestChannel.filter { request ->
      // Skip the initial empty request
      request != DataGetUserByAccessTokenPostAPI()
    }.flatMapLatest { request ->
      // Call API
      flow { emitVerifyPhoneUser(request) }.onStart { emit(Resource.Loading()) }.catch { e ->
        emit(Resource.DataError(errorCode = -1, message = e.toString()))
      }
    }.asLiveData()

  fun callAPI(dataPostAPI: DataGetUserByAccessTokenPostAPI): VerifyPhoneSDKManager {
    // StateFlow ignores a value equal to the current one, so passing the same request twice starts
    // no second call.
    requestChannel.value = dataPostAPI
    return this
  }
}
