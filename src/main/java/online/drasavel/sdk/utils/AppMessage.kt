/*
 * Shows the SDK's dialogs: two message dialogs that share title, message and listener through
 * MessageDialog, and a check-update popup built from server buttons. Each show inflates a view
 * binding, wraps it with createDialogSDK, fills the texts and wires buttons that dismiss the
 * dialog before notifying the listener. The Builders set the same fields and call show from build,
 * so a built dialog is already on screen. With a null activity, show returns without doing
 * anything.
 */
package online.drasavel.sdk.utils

import android.app.Activity
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ButtonCheckUpdateModel
import online.drasavel.sdk.databinding.DialogCheckUpdateSdkBinding
import online.drasavel.sdk.databinding.DialogMessageConfirmSdkBinding
import online.drasavel.sdk.databinding.DialogMessageSdkBinding
import online.drasavel.sdk.databinding.ItemButtonSdkBinding

/**
 * The SDK's dialogs. Set the fields (or call the setters) and then show(); each Builder shows its
 * dialog in build(). The message dialogs close only through their buttons.
 */
object AppMessage {

    /**
     * onClickConfirm and onClickCancel report the button; by default each passes on to
     * onClick(isConfirm), so a listener may override either form.
     */
    interface EventMessage {
        /**
         * Empty by default, so a listener that overrides nothing ignores every click.
         */
        fun onClick(isConfirm: Boolean) {}

        /**
         * Maps confirm to onClick(true); overriding onClickConfirm bypasses onClick for this
         * button.
         */
        fun onClickConfirm() {
            onClick(true)
        }

        /**
         * Maps cancel to onClick(false) in the same way.
         */
        fun onClickCancel() {
            onClick(false)
        }
    }

    /**
     * onClick(true) for a button with a link (the link is opened), onClick(false) for one without;
     * onClosePopup when the popup is closed with back or a touch outside.
     */
    interface EventPopup {
        /**
         * No-ops by default, so a listener overrides only what it needs.
         */
        fun onClick(isUpdate: Boolean) {}

        fun onClosePopup() {}
    }

    /**
     * What both message dialogs hold: title, message and the listener of their buttons.
     */
    abstract class MessageDialog(var activity: Activity?) {
        /**
         * Renaming the setter avoids a JVM clash with the explicit setTitle below; Java callers
         * get both putTitle and setTitle.
         */
        @set:JvmName("putTitle")
        var title: String = ""
        @set:JvmName("putMessage")
        var message: String = ""
        @set:JvmName("putListener")
        var listener: EventMessage? = null

        /**
         * Assigns through the property, the same as putTitle.
         */
        fun setTitle(title: String) {
            this.title = title
        }

        fun setMessage(message: String) {
            this.message = message
        }

        fun setListener(listener: EventMessage?) {
            this.listener = listener
        }
    }

    /**
     * One button: confirm.
     */
    class ShowMessage(activity: Activity?) : MessageDialog(activity) {
        fun show() {
            // Without an activity there is nothing to inflate into, so the dialog is skipped.
            val activity = activity ?: return
            val binding = DialogMessageSdkBinding.inflate(activity.layoutInflater)
            val dialog = createDialogSDK(activity, binding.root, false)
            binding.tvTitle.text = title
            binding.tvMessage.text = message
            binding.btnConfirm.text = activity.getString(R.string.confirm)
            binding.btnConfirm.setOnClickListener {
                // Dismissing first means a listener that opens another dialog does not find this
                // one still showing.
                dialog.dismiss()
                listener?.onClickConfirm()
            }
            dialog.show()
        }

        class Builder(activity: Activity) {
            /**
             * The Builder takes only a non-null activity, unlike the dialog's own constructor.
             */
            private val showMessage = ShowMessage(activity)

            fun setTitle(title: String): Builder = apply { showMessage.title = title }

            fun setMessage(message: String): Builder = apply { showMessage.message = message }

            fun setListener(listener: EventMessage?): Builder = apply { showMessage.listener = listener }

            /**
             * build already shows the dialog, and each show inflates a new one, so calling show on
             * the returned object opens a second copy.
             */
            fun build(): ShowMessage {
                showMessage.show()
                return showMessage
            }
        }
    }

    /**
     * Two buttons: confirm and cancel. Empty button texts fall back to "confirm" and "cancel".
     */
    class ShowMessageConfirm(activity: Activity?) : MessageDialog(activity) {
        /**
         * Same setter renaming as in MessageDialog, so Java sees putTextConfirm and setTextConfirm
         * without a clash.
         */
        @set:JvmName("putTextConfirm")
        var textConfirm: String = ""
        @set:JvmName("putTextCancel")
        var textCancel: String = ""

        fun setTextConfirm(textConfirm: String) {
            this.textConfirm = textConfirm
        }

        fun setTextCancel(textCancel: String) {
            this.textCancel = textCancel
        }

        fun show() {
            val activity = activity ?: return
            val binding = DialogMessageConfirmSdkBinding.inflate(activity.layoutInflater)
            val dialog = createDialogSDK(activity, binding.root, false)
            binding.tvTitle.text = title
            binding.tvMessage.text = message
            // Example: textConfirm "" shows the R.string.confirm text, while "Retry" shows Retry.
            binding.btnConfirm.text = textConfirm.ifEmpty { activity.getString(R.string.confirm) }
            binding.btnCancel.text = textCancel.ifEmpty { activity.getString(R.string.cancel) }
            binding.btnConfirm.setOnClickListener {
                dialog.dismiss()
                listener?.onClickConfirm()
            }
            // Cancel also dismisses first, then calls onClickCancel, which by default reaches
            // onClick(false).
            binding.btnCancel.setOnClickListener {
                dialog.dismiss()
                listener?.onClickCancel()
            }
            dialog.show()
        }

        class Builder(activity: Activity) {
            private val showMessageConfirm = ShowMessageConfirm(activity)

            fun setTitle(title: String): Builder = apply { showMessageConfirm.title = title }

            fun setMessage(message: String): Builder = apply { showMessageConfirm.message = message }

            fun setListener(listener: EventMessage?): Builder =
                apply { showMessageConfirm.listener = listener }

            /**
             * This Builder has no setters for the button texts, so a dialog built here always
             * shows the default labels.
             */
            fun build(): ShowMessageConfirm {
                showMessageConfirm.show()
                return showMessageConfirm
            }
        }
    }

    /**
     * The check-update popup: the server's Desc and one button per server button whose show is not
     * "0". A button with a link opens it in the browser and reports onClick(true); one without
     * reports onClick(false). Back or a touch outside reports onClosePopup.
     */
    class ShowPopupCheckUpdate(var activity: Activity?) {
        var title: String = ""
        var message: String = ""
        /**
         * Buttons in server order; those whose show is "0" are dropped when the popup is built.
         */
        var listButtonAction: List<ButtonCheckUpdateModel> = listOf()
        var listener: EventPopup? = null

        /**
         * Each call inflates and shows a new dialog; the object keeps no reference to an earlier
         * one.
         */
        fun show() {
            val activity = activity ?: return
            val binding = DialogCheckUpdateSdkBinding.inflate(activity.layoutInflater)
            val dialog = createDialogSDK(activity, binding.root, true)
            binding.tvTitle.text = title
            binding.tvMessage.text = message
            // Example: three buttons with show "1", "0" and "" give two rows, the first and the
            // third, since only the exact string "0" hides one.
            listButtonAction.filter { it.show != "0" }.forEach { button ->
                val itemBinding =
                    ItemButtonSdkBinding.inflate(activity.layoutInflater, binding.layoutButton, true)
                itemBinding.button.text = button.text
                itemBinding.button.setOnClickListener {
                    // Every button closes the popup first, whatever it does next.
                    dialog.dismiss()
                    // The link decides the outcome: a non-empty link is opened through
                    // navigateToUrl and reported as true; an empty one is only reported as false.
                    if (button.link.isNotEmpty()) {
                        navigateToUrl(activity, button.link)
                        listener?.onClick(true)
                    } else {
                        listener?.onClick(false)
                    }
                }
            }
            // The cancel listener runs only when the dialog is cancelled, not on the dismiss calls
            // above, so a button press never also reports onClosePopup.
            dialog.setOnCancelListener { listener?.onClosePopup() }
            dialog.show()
        }

        class Builder(activity: Activity) {
            private val popup = ShowPopupCheckUpdate(activity)

            fun setTitle(title: String): Builder = apply { popup.title = title }

            fun setMessage(message: String): Builder = apply { popup.message = message }

            fun setListButtonAction(listButtonAction: List<ButtonCheckUpdateModel>): Builder =
                apply { popup.listButtonAction = listButtonAction }

            fun setListener(listener: EventPopup?): Builder = apply { popup.listener = listener }

            /**
             * Shows at once, like the other builders; an empty button list still shows the title
             * and message.
             */
            fun build(): ShowPopupCheckUpdate {
                popup.show()
                return popup
            }
        }
    }
}
