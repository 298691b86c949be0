/*
 * Binds each account request to APIRequestVM: every class fixes the post type and the
 * RepositoryManager.User call that sends it. All but forgot-password reply with a ServiceResponse
 * that carries a UserModel, so a screen reads the user from the Success data.
 */
package online.drasavel.sdk.ui.view_model.user

import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataForgotPasswordPostAPI
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.ServiceResponseEmpty
import online.drasavel.sdk.ui.view_model.APIRequestVM

/**
 * Sent through callAPI with a DataLoginPostAPI; observers of response see Loading, then Success
 * with the user or DataError.
 */
class PostLoginVM : APIRequestVM<DataLoginPostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postLogin(it) })

class PostRegisterVM : APIRequestVM<DataRegisterPostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postRegister(it) })

class PostSyncAccountVM : APIRequestVM<DataSyncAccountPostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postSyncAccount(it) })

class PostLoginQuickDeviceVM : APIRequestVM<DataLoginQuickDevicePostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postLoginQuickDevice(it) })

class PostLoginFacebookVM : APIRequestVM<DataLoginFacebookPostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postLoginFacebook(it) })

class PostLoginGoogleVM : APIRequestVM<DataLoginGooglePostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postLoginGoogle(it) })

/**
 * Fetches the user for an access token already held, with the same UserModel reply as a login.
 */
class PostGetUserByAccessTokenVM : APIRequestVM<DataGetUserByAccessTokenPostAPI, ServiceResponse<UserModel>>({ RepositoryManager.User.postGetUserByAccessToken(it) })

/**
 * The reply type is ServiceResponseEmpty rather than a user, so observers act on the status, code
 * and message.
 */
class PostForgotPasswordVM : APIRequestVM<DataForgotPasswordPostAPI, ServiceResponseEmpty>({ RepositoryManager.User.postForgotPassword(it) })
