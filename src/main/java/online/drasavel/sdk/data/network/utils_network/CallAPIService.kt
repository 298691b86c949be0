/*
 * Turns a suspend API request into a Resource stream. The flow emits Loading, waits if asked, runs
 * the request and maps its code to Success or DataError, while catch turns anything thrown into
 * DataError. The whole flow runs on the IO dispatcher. callAPIServiceLiveData wraps the same flow
 * as LiveData, taking the request from an APIServiceRequest that the caller's block fills.
 */
package online.drasavel.sdk.data.network.utils_network

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.SocketTimeoutException
import java.io.IOException

/**
 * Emits Loading, then the reply: code 0 is a success, any other code an error with the server's
 * message. A failed call becomes an error with an ApiErrorType code. delayTime waits before the call.
 */
fun <T : BaseApiResponse> callAPIServiceFlow(request: suspend () -> T): Flow<Resource<T>> = callAPIServiceFlow(request, 0L)

fun <T : BaseApiResponse> callAPIServiceFlow(request: suspend () -> T, delayTime: Long): Flow<Resource<T>> = flow {
    emit(Resource.Loading())
    // The delay comes after Loading, so observers already show the loading state during the wait.
    if (delayTime > 0) delay(delayTime)
    val response = request()
    emit(if (response.code == 0) Resource.Success(response) else Resource.DataError(response.code, response.message))
}.catch { e ->
    val type = when (e) {
        is SocketTimeoutException -> ApiErrorType.SOCKET_TIMEOUT
        is IOException -> ApiErrorType.NETWORK_ERROR
        else -> ApiErrorType.UNKNOWN_ERROR
    }
    // SocketTimeoutException is itself an IOException, so it has to be tested first; a missing
    // message falls back to toString, so the error text is never null.
    emit(Resource.DataError(type, e.message ?: e.toString()))
}.flowOn(Dispatchers.IO)

class APIServiceRequest<T : BaseApiResponse> {
    internal var requestFunc: (suspend () -> T)? = null

    fun setRequestFunc(request: suspend () -> T) {
        requestFunc = request
    }
}

/**
 * LiveData form of callAPIServiceFlow: the block sets the request with setRequestFunc.
 */
fun <T : BaseApiResponse> callAPIServiceLiveData(block: APIServiceRequest<T>.() -> Unit): LiveData<Resource<T>> {
    // A block that never calls setRequestFunc fails here at once, before any flow is built.
    val request = APIServiceRequest<T>().apply(block).requestFunc
        ?: throw IllegalStateException("setRequestFunc was not called")
    // asLiveData collects the flow only while the LiveData has active observers.
    return callAPIServiceFlow(request).asLiveData()
}
