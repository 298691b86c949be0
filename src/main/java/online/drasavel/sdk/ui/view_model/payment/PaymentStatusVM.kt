/*
 * Holds payment popup and initiation flags and a previous user id.
 */
package online.drasavel.sdk.ui.view_model.payment

import androidx.lifecycle.ViewModel

class PaymentStatusVM : ViewModel() {
    var isShowPopup = true
    var isPaymentInitiated = true
    var userIdOld = ""
}
