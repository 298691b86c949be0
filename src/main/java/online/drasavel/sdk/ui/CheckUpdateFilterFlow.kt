package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI

// A filtering Flow implementation that filters items from the given upstream.
class CheckUpdateFilterFlow(private val upstream: Flow<DataCheckUpdatePostAPI>) :
    Flow<DataCheckUpdatePostAPI> {
    /**
     * Each collect wraps its own filtering collector, so every collection runs upstream again and
     * filters it anew.
     */
    override suspend fun collect(collector: FlowCollector<DataCheckUpdatePostAPI>) {
        upstream.collect(CheckUpdateFilterCollector(collector))
    }
}
