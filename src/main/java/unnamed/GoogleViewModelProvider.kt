/*
 * Defers creation of PostLoginGoogleVM until invoke, then obtains it from Koin against the owner,
 * qualifier and parameters captured here.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class GoogleViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The result is typed as plain ViewModel, so callers must cast to reach PostLoginGoogleVM
        // members.
        return owner.getViewModel(PostLoginGoogleVM::class, qualifier, parameters)
    }
}
