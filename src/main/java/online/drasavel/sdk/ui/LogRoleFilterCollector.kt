package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.utils.filterParamsAPI

// A collector that forwards only the items passing filterParamsAPI to the downstream collector.
class LogRoleFilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be DataLogRolePostAPI at runtime or this cast throws. Items failing
        // filterParamsAPI are dropped silently.
        val data = value as DataLogRolePostAPI
        if (filterParamsAPI(data.appKey, data.url)) {
            downstream.emit(value)
        }
    }
}
