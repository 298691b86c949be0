package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI

// A filtering Flow implementation that filters items from the given upstream.
class LogRoleFilterFlow(private val upstream: Flow<DataLogRolePostAPI>) :
    Flow<DataLogRolePostAPI> {
    /**
     * Each collect wraps its own filtering collector, so every collection runs upstream again and
     * filters it anew.
     */
    override suspend fun collect(collector: FlowCollector<DataLogRolePostAPI>) {
        upstream.collect(LogRoleFilterCollector(collector))
    }
}
