/*
 * Asks the signed-in user to verify a phone number and refreshes their data after they come back
 * from the verify link. initValue registers the refresh observer, then shows a dialog built from
 * the stored user's verifyPhoneData. Confirming opens the link and sets returnFromBrowser. The
 * next onResume clears that flag and sends a signed get-user request. A successful response stores
 * the user and shows the dialog again. A missing user, missing verify data or failed request
 * finishes the host activity.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentVerifyPhoneSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.getLinkVerify
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.navigateToUrl
import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyPhoneSDKFragment : BaseFragmentSDK<FragmentVerifyPhoneSdkBinding>() {

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVerifyPhoneSdkBinding
		get() = FragmentVerifyPhoneSdkBinding::inflate

	private val postGetUserByAccessTokenVM: PostGetUserByAccessTokenVM by viewModel()

	companion object {
		fun newInstance(): VerifyPhoneSDKFragment {
			return VerifyPhoneSDKFragment().apply {
				arguments = Bundle()
			}
		}
	}

	override fun initValue(view: View, savedInstanceState: Bundle?) {
		mainSDKActivity.hideShowScreen(false)
		// The observer is registered before the first dialog appears, so any later refresh
		// response is handled.
		initAPI()
		showVerifyPhoneDialog()
	}

	/**
	 * The request is sent only when the context, the stored user and the config are all present;
	 * otherwise nothing happens and no error is shown.
	 */
	private fun callAPIRefreshUser() {
		logMsg("callAPIRefreshUser")
		context?.let { context ->
			mainSDKActivity.userManager.getUser()?.let { user ->
				mainSDKActivity.config?.let { config ->
					val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
					val deviceId = getMyDeviceId(context)
					val urlAPI = "${config.domainApi}/${config.urlGetUserToken}"
					val appKey = getString(R.string.APP_KEY)
					val accessToken = user.accessToken
					val ipAddress = getLocalIpAddress()
					// The hash uses the same time value that is sent as time, so both must
					// come from the single time taken above.
					val hashCode = HashUtilsSDK.getHashCodeGetUser(
						context,
						user.accessToken,
						time
					)
					val cpCode =
						SessionManagerSDK.getInstance().sessionDataCPCode

					val dataAPI = DataGetUserByAccessTokenPostAPI(
						url = urlAPI, appKey = appKey, accessToken = accessToken,
						deviceID = deviceId, clientOS = "android",
						clientIP = ipAddress, time = time, sign = hashCode, CPCode = cpCode
					)
					// The result arrives asynchronously through the response LiveData observed in
					// initAPI.
					postGetUserByAccessTokenVM.callAPI(dataAPI)
				}
			}
		}
	}

	private fun initAPI() {
		// Only SUCCESS and ERROR are handled. Any other status leaves the screen
		// unchanged.
		postGetUserByAccessTokenVM.response.observe(this) { resource ->
			when(resource.status) {
				Status.SUCCESS -> {
					// The first lambda gets the parsed response; the second branch logs a missing
					// user and closes the activity.
					resource.getResponse(
						{ response ->
							mainSDKActivity.userManager.storeUser(response.data)
							// The user is stored first because showVerifyPhoneDialog reads
							// verifyPhoneData back from userManager. If the refreshed user has no
							// verifyPhoneData, that call finishes the activity.
							showVerifyPhoneDialog()
						},
						{
							Log.e("[SDK_LOG_ERROR]", "user: null")
							mainSDKActivity.finish()
						}
					)
				}
				Status.ERROR -> {
					Log.e("[SDK_LOG_ERROR]", "message: ${resource.message}")
					mainSDKActivity.finish()
				}
			}
		}
	}

	// Set when the verify link is opened, so the user is refreshed on return
	private var returnFromBrowser = false

	internal fun showVerifyPhoneDialog() {
		mainSDKActivity.userManager.getUser()?.let { userData ->
			userData.verifyPhoneData?.let { verifyData ->
				val message = verifyData.message.ifEmpty {
					getString(R.string.please_update_phone_number)
				}
				logMsg("showVerify")
				AppMessage.ShowMessage(mainSDKActivity).apply {
					setTitle(getString(R.string.notification))
					setMessage(message)
					setListener(object : AppMessage.EventMessage {
						override fun onClickConfirm() {
							super.onClickConfirm()
							mainSDKActivity.navigateToUrl(
								getLinkVerify(
									mainSDKActivity,
									verifyData.url,
									userData.accessToken
								)
							)

							// Setting this flag makes the next onResume, normally the return from
							// the browser, trigger callAPIRefreshUser.
							returnFromBrowser = true

							// When isVerify is 1, the activity closes right after the link opens.
							if (verifyData.isVerify == 1) {
								mainSDKActivity.finish()
							}
						}
					})
				}.show()
			} ?: run {
				Log.e("[SDK_LOG_ERROR]", "data verify null")
				mainSDKActivity.finish()
			}
		} ?: run {
			Log.e("[SDK_LOG_ERROR]", "user null")
			mainSDKActivity.finish()
		}
	}

	override fun onResume() {
		super.onResume()
		if (returnFromBrowser) {
			// The flag is cleared before the call, so a later resume without another confirm does
			// not refresh again.
			returnFromBrowser = false
			callAPIRefreshUser()
		}
	}
}
