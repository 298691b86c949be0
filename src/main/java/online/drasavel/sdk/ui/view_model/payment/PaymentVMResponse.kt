/*
 * Payment request helpers outside the view models: a suspend call that fetches the define-package
 * list, and an APIServiceRequest extension that stores the IAP track call.
 */
package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.DataDefinePackageModel
import online.drasavel.sdk.data.model.data_api.DataDefinePackagePostAPI
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.APIServiceRequest
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

internal suspend fun definePackageVMResponse(dataPostAPI: DataDefinePackagePostAPI): ServiceResponse<DataDefinePackageModel> =
    RepositoryManager.Payment.getListDefinePackage(dataPostAPI)

/**
 * Use inside a callAPIServiceLiveData block; the request is only stored here and runs when that
 * LiveData is collected.
 */
internal fun APIServiceRequest<ServiceResponseEmpty>.iapTrackVMResponse(dataPostAPI: DataIAPTrackPostAPI) =
    setRequestFunc { RepositoryManager.Payment.postIAPTrack(dataPostAPI) }
