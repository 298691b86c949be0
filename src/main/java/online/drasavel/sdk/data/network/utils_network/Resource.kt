/*
 * Holds one API call's state as a status plus optional data, message and error code. Success,
 * Loading and DataError fix the status; getResponse routes a result to one of two callbacks.
 */
package online.drasavel.sdk.data.network.utils_network

/**
 * State of one API call: status is one of the Status values (90 success, 91 loading, 92 error).
 */
open class Resource<T>(
    val status: Int,
    val data: T? = null,
    val message: String? = null,
    val code: Int = 0
) {
    class Success<T>(data: T) : Resource<T>(Status.SUCCESS, data)
    class Loading<T> : Resource<T>(Status.LOADING)
    class DataError<T>(errorCode: Int, message: String?) : Resource<T>(Status.ERROR, null, message, errorCode)
}

object Status {
    const val SUCCESS = 90
    const val LOADING = 91
    const val ERROR = 92
}

/**
 * Hands the data of a successful call to success; a call without data goes to error.
 */
fun <T> Resource<T>.getResponse(success: (T) -> Unit, error: () -> Unit) {
    val result = data
    // Loading and DataError both reach error, as does a Success whose data is null.
    if (status == Status.SUCCESS && result != null) success(result) else error()
}
