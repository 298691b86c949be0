/*
 * Small helpers the SDK shares: turning nullable values into text, reading device facts
 * (ANDROID_ID, a local IPv4 address, the signing-certificate hash), building OkHttp text parts,
 * one shared lenient Json, formatting and checking money, phone and e-mail input, and rewriting
 * links. Many helpers come as a plain function plus a receiver form under its own @JvmName, so
 * Java callers see two distinct static names. The link helpers work together: cleanUrl and
 * getMergedLink both go through toHttpsUrl, which swaps the SDK's private or public scheme prefix
 * for ConstantSDK.KeyUrl.DEFAULT. getMergedLink then adds the app, device and user query
 * parameters.
 */
package online.drasavel.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.util.Patterns
import androidx.core.text.HtmlCompat
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import online.drasavel.sdk.R
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Null gives "", anything else its toString.
 */
fun checkNull(value: Any?): String = value?.toString() ?: ""

@JvmName("checkNullOf")
fun Any?.checkNull(): String = this?.toString() ?: ""

/**
 * Debug level only, under LOG_TAG; the error paths below log under LOG_TAG_ERROR instead.
 */
fun logMsg(message: String) {
    Log.d(ConstantSDK.LOG_TAG, message)
}

/**
 * The device's ANDROID_ID, or "" when the system gives none.
 */
@SuppressLint("HardwareIds")
fun getMyDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/**
 * Same result as getMyDeviceId(context); it is "" when the system has no ANDROID_ID.
 */
@JvmName("getMyDeviceIdOf")
fun Context.getMyDeviceId(): String = getMyDeviceId(this)

/**
 * The first IPv4 address of an interface that is up and not loopback, or "" if there is none.
 */
fun getLocalIpAddress(): String {
    try {
        // getNetworkInterfaces returns null when the device has no interfaces, and that case gives
        // "" rather than a crash.
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
        for (networkInterface in interfaces) {
            if (!networkInterface.isUp || networkInterface.isLoopback) continue
            for (address in networkInterface.inetAddresses) {
                if (address is Inet4Address && !address.isLoopbackAddress) {
                    // The first match wins, so with Wi-Fi and mobile both up, the result depends
                    // on the order in which the system lists the interfaces.
                    return address.hostAddress ?: ""
                }
            }
        }
    } catch (e: Exception) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, "getLocalIpAddress: ${e.message}")
    }
    return ""
}

/**
 * Logs and returns the Base64 SHA-1 of the app's signing certificate (the key hash Facebook
 * login asks for); "" when it can't be read.
 */
@Suppress("DEPRECATION")
fun getHashKey(context: Context): String {
    try {
        // From API 28 the signers come from signingInfo; older releases only offer the deprecated
        // signatures array, which is why the function carries the Suppress.
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo?.apkContentsSigners
        } else {
            context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            ).signatures
        }
        // Only the first signer is hashed, and a missing signer returns "" without logging
        // anything.
        val signature = signatures?.firstOrNull() ?: return ""
        // "SHA" is the standard Java name for SHA-1, which gives a 20-byte digest; Base64 with
        // NO_WRAP turns it into 28 characters with no trailing newline.
        val md = MessageDigest.getInstance("SHA")
        md.update(signature.toByteArray())
        val keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP)
        Log.d(ConstantSDK.LOG_TAG, "KeyHash: $keyHash")
        return keyHash
    } catch (e: Exception) {
        Log.e(ConstantSDK.LOG_TAG_ERROR, "getHashKey: ${e.message}")
    }
    return ""
}

/**
 * Distinct JVM name, because the receiver form would otherwise compile to a second static
 * getHashKey(Context).
 */
@JvmName("getHashKeyOf")
fun Context.getHashKey(): String = getHashKey(this)

/**
 * A text part of a multipart request; null is sent as "".
 */
fun String?.convertToRequestBody(): RequestBody =
    (this ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

/**
 * Same body as the receiver form; the JvmName avoids two static convertToRequestBody(String)
 * methods.
 */
@JvmName("convertValueToRequestBody")
fun convertToRequestBody(value: String?): RequestBody = value.convertToRequestBody()

/**
 * True only when every parameter is non-null and non-empty.
 */
fun filterParamsAPI(vararg params: String?): Boolean = params.all { !it.isNullOrEmpty() }

/**
 * The Json used for the API replies and the SDK's own payloads (notifications); unknown keys are skipped.
 */
val jsonParser: Json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true }

/**
 * Without this JvmName, the function would clash with getJsonParser(), the getter that the
 * jsonParser property already generates.
 */
@JvmName("jsonParserOf")
fun getJsonParser(): Json = jsonParser

/**
 * Null is parsed as an empty string and gives an empty Spanned; legacy mode separates block
 * elements with blank lines.
 */
fun stringToHtml(data: String?): Spanned =
    HtmlCompat.fromHtml(data ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Groups the digits of a whole amount with dots, e.g. "1000000", " VNĐ" gives "1.000.000 VNĐ".
 * A value that is not a number is returned as it is, followed by the unit.
 */
fun formatMoney(value: String, unit: String = ""): String {
    // Only plain whole numbers parse: "1,000", "12.5" or "" come back unchanged with the unit
    // appended, while "-5000" formats as "-5.000".
    val number = value.toLongOrNull() ?: return value + unit
    // Locale.US fixes the digits and the minus sign, and only the grouping separator is replaced,
    // so the output never follows the device locale.
    val symbols = DecimalFormatSymbols(Locale.US).apply { groupingSeparator = '.' }
    return DecimalFormat("#,###", symbols).format(number) + unit
}

/**
 * Keeps only the digits, e.g. "50,000đ" gives 50000; no digits gives 0.
 */
fun removeNonNumeric(value: String?): Long =
    value?.filter { it.isDigit() }?.toLongOrNull() ?: 0L

/**
 * Milliseconds since the epoch, as text.
 */
fun getTimeStamp(): String = System.currentTimeMillis().toString()

/**
 * matches() needs the whole string to fit the pattern, so leading or trailing spaces fail.
 */
fun isEmail(value: String?): Boolean =
    !value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()

/**
 * A Vietnamese number: 0, 84 or +84 followed by 9 or 10 digits.
 */
fun isPhoneNumber(value: String?): Boolean =
    !value.isNullOrEmpty() && Regex("^(0|\\+?84)[0-9]{9,10}$").matches(value)

/**
 * Links written with the SDK's private scheme (privatecmn://) are the SDK's own pages.
 */
fun String.isPrivateLink(): Boolean = startsWith(ConstantSDK.KeyUrl.PRIVATE)

/**
 * Uses contains, not startsWith, so a tel link wrapped in one of the SDK's schemes still counts.
 */
fun String.isTelURL(): Boolean = contains(ConstantSDK.KeyUrl.TEL)

fun String.isTelURLOrEmailURL(): Boolean =
    contains(ConstantSDK.KeyUrl.TEL) || contains(ConstantSDK.KeyUrl.MAIL)

@JvmName("isTelURLOrEmailURLOf")
fun isTelURLOrEmailURL(url: String): Boolean = url.isTelURLOrEmailURL()

/**
 * A tel: or mailto: link is cut from its scheme on (dropping a publiccmn:// or privatecmn://
 * wrapper); other links get https:// for the SDK's schemes. A trailing "/" is dropped.
 */
fun String.cleanUrl(): String {
    val start = listOf(indexOf(ConstantSDK.KeyUrl.TEL), indexOf(ConstantSDK.KeyUrl.MAIL))
        .filter { it >= 0 }
        .minOrNull()
    // The scheme rewrite runs only when neither marker appears in the link.
    val url = if (start != null) substring(start) else toHttpsUrl()
    // trimEnd removes every trailing slash, not only the last one.
    return url.trimEnd('/')
}

@JvmName("cleanUrlOf")
fun cleanUrl(url: String): String = url.cleanUrl()

/**
 * tel: followed by only the digits and "+" of the number, e.g. "tel:0901 234-567/" gives
 * "tel:0901234567".
 */
fun String.cleanPhoneUrl(): String =
    ConstantSDK.KeyUrl.TEL + substringAfter(ConstantSDK.KeyUrl.TEL).filter { it.isDigit() || it == '+' }

/**
 * PRIVATE is checked first; a link with neither prefix, including one already in https, is
 * returned unchanged.
 */
private fun String.toHttpsUrl(): String = when {
    startsWith(ConstantSDK.KeyUrl.PRIVATE) ->
        ConstantSDK.KeyUrl.DEFAULT + removePrefix(ConstantSDK.KeyUrl.PRIVATE)
    startsWith(ConstantSDK.KeyUrl.PUBLIC) ->
        ConstantSDK.KeyUrl.DEFAULT + removePrefix(ConstantSDK.KeyUrl.PUBLIC)
    else -> this
}

/**
 * The link as https (for the SDK's own schemes) with the app's and the user's parameters added:
 * AppKey, DeviceID, ClientOS and, when given, AccessToken.
 */
fun getMergedLink(context: Context, link: String, accessToken: String = ""): String {
    val builder = Uri.parse(link.toHttpsUrl()).buildUpon()
        .appendQueryParameter("AppKey", context.getString(R.string.APP_KEY))
        .appendQueryParameter("DeviceID", getMyDeviceId(context))
        .appendQueryParameter("ClientOS", ConstantSDK.CLIENT_OS)
    // An empty token is left out entirely rather than sent as an empty AccessToken.
    if (accessToken.isNotEmpty()) builder.appendQueryParameter("AccessToken", accessToken)
    return builder.build().toString()
}

/**
 * The phone-verify page (DataVerifyModel's URL_Verify) for this user and device.
 */
fun getLinkVerify(context: Context, url: String, accessToken: String): String =
    getMergedLink(context, url, accessToken)
