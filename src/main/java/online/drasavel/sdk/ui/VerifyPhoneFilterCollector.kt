package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.utils.filterParamsAPI

public class VerifyPhoneFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    // Forwards only requests whose app key and url pass the API params check.
    override suspend fun emit(value: T) {
        // T must be DataGetUserByAccessTokenPostAPI, or this cast throws ClassCastException.
        val dataAPI = value as DataGetUserByAccessTokenPostAPI
        // Requests that fail the check are dropped without any emission.
        if (filterParamsAPI(dataAPI.appKey, dataAPI.url)) {
            collector.emit(value)
        }
    }
}
