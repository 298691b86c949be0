/*
 * Adds Activity extensions for AppMessage dialogs. The no-argument pair returns a Builder bound to
 * the Activity. The block pair creates the dialog, lets the caller's block configure it, then
 * calls show, so all settings must be made inside the block.
 */
package online.drasavel.sdk.utils

import android.app.Activity

fun Activity.showMessage(): AppMessage.ShowMessage.Builder {
    return AppMessage.ShowMessage.Builder(this);
}

fun Activity.showMessageConfirm(): AppMessage.ShowMessageConfirm.Builder {
    return AppMessage.ShowMessageConfirm.Builder(this);
}

fun Activity.showMessage(block: (AppMessage.ShowMessage) -> Unit) {
    val showMessage = AppMessage.ShowMessage(this);
    block(showMessage);
    showMessage.show();
}

fun Activity.showMessageConfirm(block: (AppMessage.ShowMessageConfirm) -> Unit) {
    val showMessageConfirm = AppMessage.ShowMessageConfirm(this);
    block(showMessageConfirm);
    showMessageConfirm.show();
}
