/*
 * Receives a notification payload as a JSON string in the "DataNotification" extra, both on
 * creation and on later intents. It decodes the payload to NotificationModel and either shows a
 * dialog or opens the app's launch activity and finishes. The two dialog variants differ on
 * cancel: in the message dialog cancel keeps this activity open, while in the confirm dialog both
 * buttons relaunch the app and finish. An empty or undecodable payload also relaunches and
 * finishes, and back presses are ignored.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import kotlinx.serialization.decodeFromString
import online.drasavel.sdk.data.model.NotificationModel
import online.drasavel.sdk.databinding.ActivityNotificationSdkBinding
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getJsonParser

class NotificationSDKActivity : BaseActivitySDK<ActivityNotificationSdkBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityNotificationSdkBinding {
        return ActivityNotificationSdkBinding::inflate
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        // Both entry points share one handler, so a notification that arrives while this activity
        // exists is handled the same way.
        handleActionNotificationFCM(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleActionNotificationFCM(intent)
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {

    }

    fun startLauncherActivity() {
        try {
            // Any failure to start the launch intent is swallowed, so callers still reach finish.
            startActivity(packageManager.getLaunchIntentForPackage(this@NotificationSDKActivity.packageName))
        } catch (ignore: Exception){

        }
    }

    private fun handleActionNotificationFCM(intent: Intent?) {
        // Intents without the extra are ignored and leave the activity as it is.
        if (intent != null && intent.hasExtra("DataNotification")) {
            try {
                val dataNotificationFCM = intent.getStringExtra("DataNotification").checkNull()
                if (dataNotificationFCM.checkNull().isNotEmpty()) {
                    // Any decoding error, such as malformed JSON, falls into the catch below,
                    // which relaunches and finishes.
                    val notification = getJsonParser().decodeFromString<NotificationModel>(dataNotificationFCM)
                    Log.d("[SDK_LOG_DEBUG]", "handleActionNotificationFCM: ${notification.title}")
                    // When isShowDialog is false no dialog is shown; otherwise isDialogMessage
                    // picks the single-message variant over the confirm variant.
                    if (notification.isShowDialog) {
                        if (notification.isDialogMessage) {
                            val appMessage = AppMessage.ShowMessage(this@NotificationSDKActivity)
                            appMessage.title = notification.titleDialog
                            appMessage.message = notification.messageDialog
                            appMessage.setListener(object : AppMessage.EventMessage {
                                // Cancel adds nothing beyond the default, so this activity stays
                                // open with no further action.
                                override fun onClickCancel() {
                                    super.onClickCancel()
                                }

                                override fun onClickConfirm() {
                                    super.onClickConfirm()
                                    startLauncherActivity()
                                    finish()
                                }
                            })
                            appMessage.show()
                        } else {
                            val appMessage = AppMessage.ShowMessageConfirm(this@NotificationSDKActivity)
                            appMessage.title = notification.titleDialog
                            appMessage.message = notification.messageDialog
                            appMessage.setListener(object : AppMessage.EventMessage {
                                override fun onClickConfirm() {
                                    super.onClickConfirm()
                                    startLauncherActivity()
                                    finish()
                                }

                                // In the confirm variant, cancel does the same as confirm.
                                override fun onClickCancel() {
                                    super.onClickCancel()
                                    startLauncherActivity()
                                    finish()
                                }
                            })
                            appMessage.show()
                        }
                    } else {
                        startLauncherActivity()
                        finish()
                    }
                } else {
                    Log.d("[SDK_LOG_ERROR]", "Notification Data is empty")
                    startLauncherActivity()
                    finish()
                }
            } catch (e: Exception) {
                // Logged at debug level under the error tag, then follows the same relaunch path
                // as an empty payload.
                Log.d("[SDK_LOG_ERROR]", e.message.checkNull())
                startLauncherActivity()
                finish()
            }
        }
    }
}
