package online.drasavel.sdk.ui

import online.drasavel.sdk.data.model.data_api.DataLogRolePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty

/**
 * @param dataPostAPI: Param để post lên API
 */
//Hàm post giá trị lên API
internal class LogRolePostLambda(private val dataPostAPI: DataLogRolePostAPI) :
    suspend () -> ServiceResponseEmpty {
    /**
     * Each call sends a new request with the same dataPostAPI. Nothing is cached, so a retried or
     * re-collected flow posts the log again.
     */
    override
        /**
         * @description Hàm post giá trị lên API
         */
    suspend operator fun invoke(): ServiceResponseEmpty =
        RepositoryManager.User.postLogRole(dataPostAPI)
}
