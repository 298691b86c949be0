/*
 * Wraps a request flow so each collector receives only the requests that
 * VerifyPhoneFilterCollector lets through; the filter runs again on every collection.
 */
package online.drasavel.sdk.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI

public class VerifyPhoneFilterFlow(
    private val flow: Flow<DataGetUserByAccessTokenPostAPI>
) : Flow<DataGetUserByAccessTokenPostAPI> {

    override suspend fun collect(collector: FlowCollector<DataGetUserByAccessTokenPostAPI>) =
        flow.collect(VerifyPhoneFilterCollector(collector))
}
