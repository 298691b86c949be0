/*
 * Wraps PackageModel entries read from JSON key obj, empty when absent.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataDefinePackageModel(
    @SerialName("obj")
    val data: List<PackageModel> = listOf()
)
