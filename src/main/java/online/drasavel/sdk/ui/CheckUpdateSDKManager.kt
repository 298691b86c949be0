/*
 * Feeds check-update requests through CheckUpdateFilterFlow and CheckUpdateFlatMapLatest into a
 * LiveData; when a new request arrives, transformLatest cancels the work still running for the
 * previous one.
 */
package online.drasavel.sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse

public class CheckUpdateSDKManager {

    /**
     * Holds the latest request; a StateFlow skips a value equal to its current one, so repeating
     * an identical request does not run the call again.
     */
    private val requestChannel = MutableStateFlow(DataCheckUpdatePostAPI())
    public val response: LiveData<Resource<ServiceResponse<CheckUpdateModel>>> =
        CheckUpdateFilterFlow(requestChannel)
            .transformLatest(CheckUpdateFlatMapLatest())
            .asLiveData()

    public fun reset() {
        requestChannel.value = DataCheckUpdatePostAPI()
    }

    public fun callAPI(dataPostAPI: DataCheckUpdatePostAPI): CheckUpdateSDKManager = apply {
        requestChannel.value = dataPostAPI
    }
}
