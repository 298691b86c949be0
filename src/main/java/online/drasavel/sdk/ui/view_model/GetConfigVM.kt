/*
 * Turns requests passed to callAPI into a LiveData stream of Resource-wrapped config responses.
 * Each request is stored in a StateFlow, incomplete ones are filtered out, and the newest
 * remaining one starts the repository call.
 */
package online.drasavel.sdk.ui.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow

class GetConfigVM : ViewModel() {

    /**
     * Holds the latest request. As a StateFlow, it ignores a value equal to the current one, so
     * repeating an identical request starts no new call.
     */
    private val requestChannel = MutableStateFlow(DataConfigPostAPI())

    // Requests are only sent once both the app key and the URL are set
    @OptIn(ExperimentalCoroutinesApi::class)
    var response: LiveData<Resource<ServiceResponse<ConfigModel>>> = requestChannel
        .filter { it.appKey.isNotEmpty() && it.url.isNotEmpty() }
        .flatMapLatest { api ->
            callAPIServiceFlow({ RepositoryManager.Config.getConfig(api) }, 1000L)
        }
        .asLiveData()
        private set

    /**
     * The flow behind response is collected only while that LiveData has an active observer, so
     * nothing is fetched until the returned view model's response is observed.
     */
    fun callAPI(dataPostAPI: DataConfigPostAPI): GetConfigVM {
        // flatMapLatest cancels any call still running for an older request once this one passes
        // the filter, so observers get only the newest result.
        requestChannel.value = dataPostAPI
        return this
    }
}
