/*
 * Base view model for one request type. callAPI puts the request into dataPost, and response
 * switches to a new callAPIServiceLiveData built from the constructor's request function and that
 * value.
 */
package online.drasavel.sdk.ui.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import online.drasavel.sdk.data.network.utils_network.BaseApiResponse
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceLiveData

/**
 * A view model that sends one kind of request: each posted request starts a new call, and results
 * of the previous call are no longer forwarded.
 */
open class APIRequestVM<P : Any, T : BaseApiResponse>(private val request: suspend (P) -> T) : ViewModel() {
    private val dataPost = MutableLiveData<P>()

    /**
     * No request is sent until response has an active observer, because switchMap reacts to
     * dataPost only while observed.
     */
    val response: LiveData<Resource<T>> = dataPost.switchMap { api ->
        callAPIServiceLiveData<T> { setRequestFunc { request(api) } }
    }

    /**
     * Must run on the main thread. Returns this for chaining.
     */
    fun callAPI(dataPostAPI: P): APIRequestVM<P, T> {
        // Setting value off the main thread throws; posting the same object again still starts a
        // new call.
        dataPost.value = dataPostAPI
        return this
    }
}
