/*
 * Declares the SDK's Koin setup. sdkKoinModules registers the application context and loads the
 * view-model module, which gives Koin one factory per API view model. Each factory builds its view
 * model with no arguments, because every class fixes its own request function.
 */
package online.drasavel.sdk.ui

import android.app.Application
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM
import online.drasavel.sdk.ui.view_model.payment.GetChargeToGameVM
import online.drasavel.sdk.ui.view_model.payment.GetCreateTransVM
import online.drasavel.sdk.ui.view_model.payment.GetDefinePackageVM
import online.drasavel.sdk.ui.view_model.user.PostForgotPasswordVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.view_model.user.PostLoginFacebookVM
import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM
import online.drasavel.sdk.ui.view_model.user.PostLoginVM
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM
import online.drasavel.sdk.ui.view_model.user.PostSyncAccountVM
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * Called in SDKManager.initSDK's startKoin block: the application as androidContext, and the view
 * models.
 */
fun KoinApplication.sdkKoinModules(application: Application) {
    // Registers the application so Koin definitions can ask for the Android context.
    androidContext(application)
    // Only this module is loaded; a view model missing from sdkViewModelModule cannot be injected.
    modules(sdkViewModelModule())
}

/**
 * The view models that the SDK's screens inject (by viewModel() and getViewModel).
 */
fun sdkViewModelModule() = module {
    // viewModel ties each instance to the owner that requests it, so a screen keeps the same
    // instance across configuration changes.
    viewModel { GetConfigVM() }
    viewModel { GetEventConfigVM() }
    viewModel { GetDefinePackageVM() }
    viewModel { GetCreateTransVM() }
    viewModel { GetChargeToGameVM() }
    viewModel { PostGetUserByAccessTokenVM() }
    viewModel { PostForgotPasswordVM() }
    viewModel { PostSyncAccountVM() }
    viewModel { PostRegisterVM() }
    viewModel { PostLoginVM() }
    viewModel { PostLoginQuickDeviceVM() }
    viewModel { PostLoginFacebookVM() }
    viewModel { PostLoginGoogleVM() }
}
