/*
 * Wraps the Play Billing client for one-time in-app products, turning its callback APIs into
 * suspend functions and reporting every outcome through the EventIAPManager listener. Construction
 * only builds the client, so startConnectionIAP must be called before callIAP or
 * queryPurchaseHistory can reach the service. Once connected, purchases the user already owns are
 * verified, consumed and reported. callIAP queries one product, launches the billing flow, then
 * waits on purchaseChannel, which the client's purchase listener feeds. A verified purchase is
 * reported as a success only after it has been consumed, so a failed consume is reported through
 * onPaymentFailed instead.
 */
package online.drasavel.sdk.data.manager.iap

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import online.drasavel.sdk.R

/**
 * The activity launches billing flows and resolves every message string, and base64Key is passed
 * on to each signature check.
 */
class IAPManager(
    val activity: Activity,
    val base64Key: String,
    val listener: EventIAPManager
) {

    /**
     * Runs at construction, so billingClient is assigned before any public method can use it; it
     * only builds the client and does not connect.
     */
    init {
        setupBillingClient(activity)
    }

    /**
     * responseCode comes from the listener's BillingResult; purchases may be null or empty when
     * the flow ends without a purchase.
     */
    data class PurchaseResult(val responseCode: Int, val purchases: List<Purchase>?)

    /**
     * Assigned once, from init; every query, flow and consume in this class goes through this one
     * client.
     */
    private lateinit var billingClient: BillingClient

    private fun setupBillingClient(context: Context) {

        // Every purchase update, including cancellations and errors, is wrapped as a
        // PurchaseResult; because the channel is unbounded, trySend does not have to wait for a
        // receiver.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { billingResult, list ->
                purchaseChannel.trySend(PurchaseResult(billingResult.responseCode, list))
            }.build()
    }

    // Hands purchase updates from the billing listener to the waiting purchase flow
    private val purchaseChannel = Channel<PurchaseResult>(Channel.UNLIMITED)

    /**
     * Results arrive asynchronously on the listener: onPaymentReady when nothing is owned, a
     * success or failure per owned purchase, or a connection error.
     */
    fun startConnectionIAP() {

        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {

                when (billingResult.responseCode) {

                    // Owned in-app purchases are re-delivered here so they get consumed and reported.
                    BillingClient.BillingResponseCode.OK -> {
                        // Only INAPP purchases are queried, matching the product type used by
                        // callIAP.
                        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()

                        // The query's BillingResult is ignored, so an empty list leads to
                        // onPaymentReady whatever the response code was.
                        billingClient.queryPurchasesAsync(params) { _, purchases ->

                            if (purchases.isNotEmpty()) {
                                // consume suspends, so a coroutine is needed; the Main dispatcher
                                // runs these listener calls on the main thread.
                                CoroutineScope(Dispatchers.Main).launch {
                                    // One exception ends the loop, so any purchases after the
                                    // failing one are not handled in this pass.
                                    try {

                                        for (purchase in purchases) {

                                            if (isPurchaseSignatureValid(purchase)) {

                                                // Suspends until consumption finishes; if it throws,
                                                // onPaymentSuccess is skipped and the catch reports
                                                // the exception's message.
                                                consume(purchase.purchaseToken)
                                                listener.onPaymentSuccess(purchase)

                                            } else {
                                                // A purchase that fails the check is neither
                                                // consumed nor reported as a success, and the loop
                                                // moves on to the next one.
                                                listener.onPaymentFailed(activity.getString(R.string.purchase_signature_not_validity))
                                            }
                                        }

                                    } catch (e: Exception) {
                                        listener.onPaymentFailed(e.message ?: activity.getString(R.string.payment_failed))
                                    }
                                }
                            } else listener.onPaymentReady()
                        }
                    }

                    // BILLING_UNAVAILABLE is reported separately from other setup failures.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> listener.onPaymentConnectionErrors(billingResult.responseCode)

                    else -> listener.onPaymentFailed("responseCode: ${billingResult.responseCode} ${activity.getString(R.string.connection_errors_payment)}")
                }
            }

            // Only reports the loss; nothing here reconnects, so startConnectionIAP has to be
            // called again.
            override fun onBillingServiceDisconnected() {
                listener.onPaymentFailed(activity.getString(R.string.connection_errors_payment))
            }
        })
    }

    /**
     * The outcome goes only to the listener. For example, an unknown productID makes
     * queryProductDetails throw with the no_matching_packages_found text, which the catch passes
     * to onPaymentFailed.
     */
    fun callIAP(productID: String) {

        CoroutineScope(Dispatchers.Main).launch {

            try {

                val paramsQueryProduct = QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productID)
                                .setProductType(BillingClient.ProductType.INAPP).build()
                        )
                    )

                val productDetails = queryProductDetails(paramsQueryProduct)

                // queryProductDetails already throws on an empty list, so this branch repeats the
                // same message as a second guard.
                if (productDetails.isEmpty()) {

                    listener.onPaymentFailed(activity.getString(R.string.no_matching_packages_found))

                } else {

                    // Only the first result is used; one product was requested, so the list holds
                    // at most that one.
                    val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(
                                productDetails[0]
                            ).build()
                        )
                    ).build()

                    // Suspends until the billing listener sends its next update; a flow that ends
                    // without purchases reaches the payment_failed branch.
                    val purchaseResult = startPurchaseFlow(activity, params)

                    val purchases = purchaseResult.purchases
                    if (!purchases.isNullOrEmpty())
                        for (purchase in purchases) {
                            if (isPurchaseSignatureValid(purchase)) {
                                consume(purchase.purchaseToken)
                                listener.onPaymentSuccess(purchase)
                            } else listener.onPaymentFailed(activity.getString(R.string.purchase_signature_not_validity))
                        }
                    else listener.onPaymentFailed(activity.getString(R.string.payment_failed))
                }

            } catch (e: Exception) {
                listener.onPaymentFailed(e.message ?: activity.getString(R.string.payment_failed))
            }
        }
    }

    /**
     * The annotation declares IOException for Java callers; on both call paths, any exception is
     * caught and passed to onPaymentFailed.
     */
    @Throws(IOException::class)
    private fun isPurchaseSignatureValid(purchase: Purchase): Boolean {
        // The check is delegated to Security with the stored key, the purchase's raw JSON and its
        // signature.
        return Security.verifyPurchase(base64Key, purchase.originalJson, purchase.signature)
    }

    /**
     * Takes a builder and builds it here. It resumes with the list only on OK with a non-empty
     * result; every other case resumes with an exception whose message becomes the text passed to
     * onPaymentFailed.
     */
    private suspend fun queryProductDetails(params: QueryProductDetailsParams.Builder): List<ProductDetails> = suspendCoroutine { continuation ->
        billingClient.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                if (productDetailsList.isNotEmpty())
                    continuation.resume(productDetailsList)
                else continuation.resumeWithException(Exception(activity.getString(R.string.no_matching_packages_found)))

            } else continuation.resumeWithException(Exception("responseCode: ${billingResult.responseCode} - ${activity.getString(R.string.there_was_an_error)}"))
        }
    }

    /**
     * Can be called from outside only after the connection is set up; on OK the history list may
     * be null, and any other code throws to the caller, since nothing here catches it.
     */
    suspend fun queryPurchaseHistory(): List<PurchaseHistoryRecord>? = suspendCoroutine { continuation ->
        billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP) { billingResult, purchaseHistory ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(purchaseHistory)
            } else continuation.resumeWithException(Exception("responseCode: ${billingResult.responseCode} - ${activity.getString(R.string.there_was_an_error)}"))
        }
    }

    /**
     * The return value of launchBillingFlow is not read; the result comes only from the channel.
     */
    private suspend fun startPurchaseFlow(activity: Activity, params: BillingFlowParams): PurchaseResult {
        billingClient.launchBillingFlow(activity, params)
        return purchaseChannel.receive()
    }

    /**
     * Resumes with the consumed token on OK; each other code maps to a message in the form
     * "responseCode: <code> - <localized text>", for example the not_connect_internet text for
     * NETWORK_ERROR.
     */
    private suspend fun consume(purchaseToken: String): String = suspendCoroutine { continuation ->
        val parameter = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

        billingClient.consumeAsync(parameter) { billingResult, purchaseToken ->

            when (billingResult.responseCode) {

                BillingClient.BillingResponseCode.OK -> continuation.resume(purchaseToken)

                BillingClient.BillingResponseCode.USER_CANCELED -> continuation.resumeWithException(Exception("responseCode: ${billingResult.responseCode} - ${activity.getString(R.string.you_have_canceled_your_payment)}"))

                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> continuation.resumeWithException(Exception("responseCode: ${billingResult.responseCode} - ${activity.getString(R.string.payments_are_being_processed_please_try_again_in_a_few_minutes)}"))

                BillingClient.BillingResponseCode.NETWORK_ERROR -> continuation.resumeWithException(Exception("responseCode: ${billingResult.responseCode} - ${activity.getString(R.string.not_connect_internet)}"))

                else -> continuation.resumeWithException(Exception("responseCode: ${billingResult.responseCode} - ${activity.getString(R.string.payment_failed)}"))
            }
        }
    }

    /**
     * onPaymentReady and the connection callbacks are called directly from billing client
     * callbacks, while purchase outcomes come from a coroutine on the Main dispatcher.
     */
    interface EventIAPManager {

        fun onPaymentReady()

        fun onPaymentSuccess(purchase: Purchase)

        /**
         * In this class, only BILLING_UNAVAILABLE from setup reaches this callback.
         */
        fun onPaymentConnectionErrors(responseCode: Int)

        /**
         * message is a localized string, a "responseCode: ..." text, or the message of a caught
         * exception.
         */
        fun onPaymentFailed(message: String)
    }
}
