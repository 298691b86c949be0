/*
 * Adapts the generated FragmentLoginSdkBinding.inflate to a three-argument function object, so the
 * inflate step can be passed as a value.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import online.drasavel.sdk.databinding.FragmentLoginSdkBinding

internal object LoginSdkBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginSdkBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentLoginSdkBinding {
        // With a null parent, attachToParent has nothing to attach to.
        return FragmentLoginSdkBinding.inflate(inflater, parent, attachToParent)
    }
}
