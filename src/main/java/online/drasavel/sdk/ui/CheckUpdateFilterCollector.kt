package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.utils.filterParamsAPI

// A collector that forwards only the items passing filterParamsAPI to the downstream collector.
class CheckUpdateFilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be DataCheckUpdatePostAPI at runtime or this cast throws. Items rejected by
        // filterParamsAPI never reach downstream.
        val data = value as DataCheckUpdatePostAPI
        if (filterParamsAPI(data.appKey, data.url)) {
            downstream.emit(value)
        }
    }
}
