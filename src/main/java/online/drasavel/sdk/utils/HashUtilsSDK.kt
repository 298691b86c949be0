/*
 * Produces request signatures and AES-encrypts strings using keys from the app's string resources.
 * Each getHashCode helper joins its fields in a fixed order with no separators and passes the
 * result to hashCode256, with the SECRET_KEY resource as the key, which returns a lowercase hex
 * HMAC-SHA256. encryptAES and decryptAES instead read SECRET_KEY through the context stored by
 * init, so init must run before either is called. The signature helpers take a context on each
 * call and do not depend on init.
 */
package online.drasavel.sdk.utils

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import java.util.Formatter
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import online.drasavel.sdk.R

object HashUtilsSDK {

    private const val MD5 = "MD5"
    private const val HMAC_SHA256 = "HmacSHA256"
    private const val AES = "AES"
    /**
     * Set by init, and read only by the AES methods through requireContext.
     */
    private var appContext: Context? = null

    fun init(context: Context) {
        // Keeping the application context instead of the context passed in stops this singleton
        // from holding on to an Activity.
        appContext = context.applicationContext
    }

    private fun requireContext(): Context {
        // A missing init shows up at the first encrypt or decrypt call. Inside decryptAES this
        // exception is caught and turned into an empty string.
        return appContext ?: throw IllegalStateException("HashUtilsSDK chưa được init. Gọi init(context) trước.")
    }

    /**
     * The result is always 64 hex characters, because HMAC-SHA256 gives 32 bytes. Both strings are
     * encoded as UTF-8, the Kotlin default for toByteArray.
     */
    fun hashCode256(input: String, key: String): String {

        val signingKey = SecretKeySpec(key.toByteArray(), HMAC_SHA256)
        // Get a hmac_sha256 Mac instance and initialize with the signing key
        val mac = Mac.getInstance(HMAC_SHA256)
        mac.init(signingKey)
        // Compute the hmac on input data bytes
        val rawHmac = mac.doFinal(input.toByteArray())
        // Convert raw bytes to Hex
        return toHexString(rawHmac)
    }

    /**
     * Returns 32 hex characters built from the 16-byte MD5 digest.
     */
    fun hashCodeMD5(input: String): String {
        val digest = MessageDigest.getInstance(MD5)
        digest.update(input.toByteArray())
        return toHexString(digest.digest())
    }

    /**
     * %02x on a negative Byte prints its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
     * Every byte therefore adds exactly two characters.
     */
    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    /**
     * Unlike the other helpers, this signs the APP_KEY resource plus the SDK version plus
     * dateTime.
     */
    fun getHashCodeConfig(context: Context?, dateTime: String): String {
        return hashCode256(
            context?.getString(R.string.APP_KEY) + ConstantSDK.VERSION_SDK + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    /**
     * The login and account helpers differ only in which fields they join and in what order.
     * Swapping two fields in the concatenation changes the hex result even for identical values.
     */
    fun getHashCodeLoginFB(
        context: Context?,
        accessToken: String,
        userId: String,
        dateTime: String
    ): String {
        return hashCode256(
            accessToken + userId + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    fun getHashCodeLoginGG(
        context: Context?,
        idToken: String,
        googleId: String,
        dateTime: String
    ): String {
        return hashCode256(
            idToken + googleId + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    fun getHashCodeLoginQuickDevice(
        context: Context?,
        deviceId: String,
        dateTime: String
    ): String {
        return hashCode256(
            deviceId + ConstantSDK.CLIENT_OS + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    /**
     * This builds the same input as getHashCodeRegister, so equal arguments give equal signatures
     * from both.
     */
    fun getHashCodeLogin(
        context: Context?,
        userName: String,
        password: String,
        dateTime: String
    ): String {
        return hashCode256(
            userName + password + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    fun getHashCodeGetUser(
        context: Context?,
        accessToken: String,
        dateTime: String
    ): String {
        return hashCode256(
            accessToken + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    fun getHashCodeRegister(
        context: Context?,
        userName: String,
        password: String,
        dateTime: String
    ): String {
        return hashCode256(
            userName + password + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    fun getHashCodeForgotPassword(
        context: Context?,
        email: String,
        dateTime: String
    ): String {
        return hashCode256(
            email + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    fun getHashCodeSyncAccount(
        context: Context?,
        deviceId: String,
        userName: String,
        password: String,
        dateTime: String
    ): String {
        return hashCode256(
            deviceId + userName + password + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        )
    }

    /**
     * This one takes a non-null Context, as do getHashCodeGetListDefinePackage and
     * getHashCodeGetCheckUpdate, so callers must supply a real context.
     */
    fun getHashCodeLogRole(
        context: Context,
        userId: String,
        deviceId: String,
        dateTime: String
    ): String {
        return hashCode256(
            userId + deviceId + dateTime,
            context.getString(R.string.SECRET_KEY).checkNull()
        );
    }

    fun getHashCodeGetListDefinePackage(
        context: Context,
        accessToken: String,
        dateTime: String
    ): String {
        return hashCode256(
            accessToken + dateTime,
            context.getString(R.string.SECRET_KEY).checkNull()
        );
    }

    fun getHashCodeGetCreateTrans(
        context: Context?,
        accessToken: String,
        packageId: String,
        deviceId: String,
        dateTime: String
    ): String {
        return hashCode256(
            accessToken + packageId + deviceId + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        );
    }

    fun getHashCodeGetChargeToGame(
        context: Context?,
        accessToken: String,
        orderId: String,
        orderIDIAP: String,
        productId: String,
        dateTime: String
    ): String {
        return hashCode256(
            accessToken + orderId + orderIDIAP + productId + dateTime,
            context?.getString(R.string.SECRET_KEY).checkNull()
        );
    }

    /**
     * clientOS and clientIP come from the caller rather than from ConstantSDK, so the signed
     * values are whatever is passed in.
     */
    fun getHashCodeIAPTrack(
        context: Context?,
        deviceID: String,
        clientOS: String,
        clientIP: String,
        time: String
    ): String {
        return hashCode256(
            deviceID + clientOS + clientIP + time,
            context?.getString(R.string.SECRET_KEY).checkNull()
        );
    }

    /**
     * Here the caller supplies appKey and versionSDK, whereas getHashCodeConfig reads APP_KEY from
     * resources and the version from ConstantSDK.
     */
    fun getHashCodeGetCheckUpdate(
        context: Context,
        appKey: String,
        versionSDK: String,
        versionBuild: String,
        clientOS: String,
        dateTime: String
    ): String {
        return hashCode256(
            appKey + versionSDK + versionBuild + clientOS + dateTime,
            context.getString(R.string.SECRET_KEY).checkNull()
        );
    }

    /**
     * Forces the key to 32 characters: longer keys keep their last 32 and shorter ones are padded
     * with 'x', so a 40-character key loses its first 8. copyOf(32) then fixes the byte length at
     * 32, cutting off extra bytes when multibyte UTF-8 characters push it past 32. The result is a
     * 256-bit AES key.
     */
    private fun getSecretKeyFromString(stringKey: String): SecretKeySpec {
        // Đảm bảo chiều dài của key là 32 byte
        val validKey =
            if (stringKey.length >= 32) stringKey.takeLast(32) else stringKey.padEnd(32, 'x')
        return SecretKeySpec(validKey.toByteArray(Charsets.UTF_8).copyOf(32), AES)
    }

    /**
     * No exceptions are caught here, unlike in decryptAES. Base64.DEFAULT breaks the output into
     * lines and ends it with a newline, and decryptAES decodes that form with the same flag.
     */
    fun encryptAES(data: String): String {
        // Lấy secret key từ string
        val secretKey: SecretKeySpec = getSecretKeyFromString(
            requireContext().getString(R.string.SECRET_KEY).checkNull()
        )

        // Sử dụng PKCS5Padding để tương thích với PKCS7Padding (dùng chung trong thực tế)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        // Mã hóa dữ liệu thành byte array và chuyển thành String
        val encryptedBytes = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        // Chuyển byte array thành chuỗi Base64 để dễ sử dụng
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    /**
     * Any failure, including a missing init, bad Base64, a different key or bad padding, returns
     * an empty string. That is the same value an encrypted empty string decrypts to.
     */
    fun decryptAES(encryptedData: String?): String {
        return try {
            // Lấy secret key từ string
            val secretKey: SecretKeySpec = getSecretKeyFromString(
                requireContext().getString(R.string.SECRET_KEY).checkNull()
            )

            // Sử dụng AES/ECB/PKCS5Padding để giải mã
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)

            // Giải mã dữ liệu, nhận byte array và chuyển về String
            val decryptedBytes = cipher.doFinal(
                Base64.decode(
                    encryptedData,
                    Base64.DEFAULT
                )
            )  // Chuyển base64 string về byte array
            String(decryptedBytes, Charsets.UTF_8)

        } catch (e: Exception) {
            ""
        }
    }
}
