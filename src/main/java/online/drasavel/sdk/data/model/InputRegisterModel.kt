/*
 * Maps one input field's JSON (key, value, hint, warning, type, length limits, required flag,
 * icon) to a kotlinx-serializable class, with a default for every absent key.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Serial names must match incoming keys exactly, including MinLenght and MaxLenght; "Data" and
 * "data" are separate keys, the first kept as raw JsonElement.
 */
@Serializable
data class InputRegisterModel (
	@SerialName("KeyInput")	val keyInput: String = "",
	@SerialName("ValueInput") val valueInput: String = "",
	@SerialName("HintInput") val hintInput: String = "",
	@SerialName("WarningInput") val warningInput: String = "",
	@SerialName("TypeInput") val typeInput: String = "",
	@SerialName("Data") var dataJsElement: JsonElement? = null,
	@SerialName("data") var data: String = "",
	@SerialName("MinLenght") var minLength: String = "0",
	@SerialName("MaxLenght") var maxLength: String = "0",
	@SerialName("RequireInput") val requireInput: Int = 0,
	@SerialName("Icon") val icon: String = "",
	)
