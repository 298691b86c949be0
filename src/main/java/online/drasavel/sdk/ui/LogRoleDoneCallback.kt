/*
 * A no-op callback that accepts completion and does nothing.
 */
package online.drasavel.sdk.ui

internal object LogRoleDoneCallback : () -> Unit {
    override fun invoke() {}
}
