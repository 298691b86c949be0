/*
 * Sends in-app purchase tracking to the SDK backend and suspends the caller until it gets a true
 * or false result. It reads the API config through UserManagerSDK and the pending charges from the
 * SessionManagerSDK session. It then builds a DataIAPTrackPostAPI with game version data, the
 * device id, the IP address, the request time and a hash, and posts it through RepositorySDK on an
 * IO coroutine. The result is true only when the repository returns SUCCESS with code 0. A missing
 * config, an empty session charge list, an error status or an exception while building the request
 * all give false.
 */
package online.drasavel.sdk.data.manager

import android.app.Application

import com.google.gson.Gson

import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.data_api.DataIAPTrackPostAPI
import online.drasavel.sdk.data.repository.RepositorySDK
import online.drasavel.sdk.data.network.utils_network.Status
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId

object IAPTrackingManagerSDK {

    /**
     * Every branch below must resume the continuation exactly once, or the caller stays suspended.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun postIAPTracking(
        application: Application,
        itemChargeToGame: ChargeToGameModel? = null
    ): Boolean =
        suspendCoroutine { continuation ->
            try {
                val config = UserManagerSDK(application).getConfig()
                if (config != null) {
                    val requestTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val ipAddress = getLocalIpAddress()
                    val chargeToGameList = SessionManagerSDK.getInstance().sessionChargeToGame
                    // The session list must be non-empty even when itemChargeToGame is supplied,
                    // or nothing is sent.
                    if (chargeToGameList.isNotEmpty()) {
                        val url = "${config.domainApi}/${config.urlIAPTrack}"
                        val versionCodeGame = SDKManager.versionCodeGame
                        val versionCodeProject = SDKManager.versionCodeGame
                        val versionNameApp = SDKManager.versionNameGame
                        val appPackage = SDKManager.packageNameGame
                        // A single item is still wrapped in a list, so the body always carries a
                        // JSON array.
                        val chargeToGames = if (itemChargeToGame != null) {
                            Gson().toJson(listOf(itemChargeToGame))
                        } else {
                            Gson().toJson(chargeToGameList)
                        }
                        val platform = "android"
                        // The hash takes the same device id, platform, IP address and requestTime
                        // values that go into the request body.
                        val hashCode = HashUtilsSDK.getHashCodeIAPTrack(
                            application,
                            application.getMyDeviceId(),
                            platform,
                            ipAddress,
                            requestTime
                        )
                        val appKey = application.getString(R.string.APP_KEY)
                        val versionSDK = SDKManager.versionNameSDK
                        val cpCode = SessionManagerSDK.getInstance().sessionDataCPCode
                        val deviceId = application.getMyDeviceId()
                        val dataIAPTrackPostAPI = DataIAPTrackPostAPI(
                            versionCodeGame,
                            versionCodeProject,
                            versionNameApp,
                            appPackage,
                            url,
                            appKey,
                            versionSDK,
                            ipAddress,
                            chargeToGames,
                            deviceId,
                            platform,
                            requestTime,
                            hashCode,
                            cpCode
                        )

                        // A fresh IO scope, not tied to the caller, runs the network call; the
                        // suspended caller is resumed from the collector below.
                        CoroutineScope(Dispatchers.IO).launch {
                            // postIAPTrack is called inside the flow, so the request starts only
                            // when the flow is collected.
                            flow { emit(RepositorySDK.postIAPTrack(dataIAPTrackPostAPI)) }
                                .flatMapLatest { resource -> flow { emit(resource) } }
                                .collectLatest { resource ->
                                    // Only SUCCESS with code 0 counts as tracked; ERROR is a failure
                                    when (resource.status) {
                                        Status.SUCCESS -> {
                                            if (resource.code == 0) {
                                                continuation.resume(true)
                                            } else {
                                                continuation.resume(false)
                                            }
                                        }

                                        Status.ERROR -> {
                                            continuation.resume(false)
                                        }
                                    }
                                }
                        }
                    } else {
                        // No pending charges in the session means there is nothing to track.
                        continuation.resume(false)
                    }
                } else {
                    continuation.resume(false)
                }
            } catch (e: Exception) {
                // Failures while reading config or building the request report false instead of
                // propagating.
                continuation.resume(false)
            }
        }

}
