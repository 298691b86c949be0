/*
 * Logs a fixed verify-phone error and returns Log.e's result.
 */
package online.drasavel.sdk.ui

import android.util.Log

internal object VerifyPhoneNullLogger : () -> Int {
    override fun invoke(): Int = Log.e("[SDK_LOG_ERROR]", "verifyPhone fail: dataVerifyNull")
}
