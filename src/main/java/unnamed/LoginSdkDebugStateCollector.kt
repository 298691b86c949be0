/*
 * Watches two debug flags and opens the SDK debug log on the fragment's activity whenever both are
 * true together; collectDebugState suspends until its coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

import online.drasavel.sdk.ui.SDKManager

internal class LoginSdkDebugStateCollector(
    private val valueDebugRight: MutableStateFlow<Boolean>,
    private val valueDebugLeft: MutableStateFlow<Boolean>,
    private val fragment: LoginSDKFragment,
) {
    // Shows the debug log once both debug triggers are active at the same time.
    suspend fun collectDebugState(): Unit {
        // StateFlows emit only on change, so each move into both-true logs once; for example,
        // right true and left flipping false to true logs, and another false-to-true flip logs
        // again.
        combine(
            valueDebugRight,
            valueDebugLeft,
            transform = { right, left -> right && left })
            .filter { bothActive ->
                bothActive
            }
            .collect { _ ->
                SDKManager.debugLog(fragment.mainSDKActivity)
            }
    }
}
