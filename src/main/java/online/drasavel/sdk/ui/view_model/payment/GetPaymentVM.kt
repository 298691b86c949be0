/*
 * Binds the create-transaction and charge-to-game requests to APIRequestVM; each class passes its
 * RepositoryManager.Payment call as the request function.
 */
package online.drasavel.sdk.ui.view_model.payment

import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.model.data_api.DataChargeToGamePostAPI
import online.drasavel.sdk.data.model.data_api.DataCreateTransPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.ui.view_model.APIRequestVM

/**
 * A DataCreateTransPostAPI sent through callAPI calls getCreateTrans; success data is a
 * TransactionModel.
 */
class GetCreateTransVM : APIRequestVM<DataCreateTransPostAPI, ServiceResponse<TransactionModel>>({ RepositoryManager.Payment.getCreateTrans(it) })

class GetChargeToGameVM : APIRequestVM<DataChargeToGamePostAPI, ServiceResponse<ChargeToGameResultModel>>({ RepositoryManager.Payment.getChargeToGame(it) })
