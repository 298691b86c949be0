/*
 * Verifies a purchase signature with the platform's RSA, signature and Base64 classes.
 * verifyPurchase rejects missing input, then builds a public key from the Base64 X.509 string and
 * checks the Base64 signature over the signed data's bytes. Any exception along the way is logged
 * and turned into false, so callers only ever see a boolean.
 */
package online.drasavel.sdk.data.manager.iap

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a Play purchase: the purchase JSON must carry a SHA1withRSA signature made with the key
 * whose public half is the config's Android_PKey (Base64 X.509).
 */
object Security {
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * False for an empty key, data or signature, an unreadable key or signature, or a signature that
     * does not match.
     */
    fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
        // Null and empty inputs are rejected before any decoding is tried.
        if (base64PublicKey.isNullOrEmpty() || signedData.isNullOrEmpty() || signature.isNullOrEmpty()) {
            Log.e("[SDK_LOG_ERROR]", "Purchase verification failed: missing data.")
            return false
        }
        return try {
            verify(generatePublicKey(base64PublicKey), signedData, signature)
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "Purchase verification failed: ${e.message}")
            false
        }
    }

    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
        return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(X509EncodedKeySpec(decodedKey))
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
        signatureAlgorithm.initVerify(publicKey)
        // Kotlin's toByteArray encodes in UTF-8, so the signature is checked against the UTF-8
        // bytes of the JSON.
        signatureAlgorithm.update(signedData.toByteArray())
        return signatureAlgorithm.verify(signatureBytes)
    }
}
