// Stand-in for Google Play Billing (com.android.billingclient) for local runs and tests.
// No store is reached: connection succeeds, nothing is owned, and a purchase flow ends unpaid
// (USER_CANCELED) unless a test has set a purchase with setTestPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {}
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {}
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener set; Play Billing's build() throws when no purchases
         * listener was given.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // Test-facing state, shared by all clients. Set only through setTestPurchase.
    private static Purchase nextFlowPurchase;
    private static Purchase ownedPurchase;
    private static final List<String> consumedTokens = new ArrayList<>();

    /**
     * Test hook: the next launchBillingFlow delivers this purchase with OK, and
     * queryPurchasesAsync returns it until its token is consumed. Null clears it.
     */
    public static synchronized void setTestPurchase(Purchase purchase) {
        nextFlowPurchase = purchase;
        ownedPurchase = purchase;
    }

    /** Test hook: the purchase tokens consumeAsync was handed, oldest first. */
    public static synchronized List<String> getConsumedTokens() {
        return new ArrayList<>(consumedTokens);
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports OK at once on the caller's thread; Play Billing connects to the Play Store
        // service and reports later.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (ownedPurchase != null) owned.add(ownedPurchase);
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            // One empty details object per requested product, known or not; Play Billing returns
            // details only for products it finds.
            details.add(new ProductDetails());
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(
                new BillingResult(BillingResponseCode.OK), new ArrayList<PurchaseHistoryRecord>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = nextFlowPurchase;
            nextFlowPurchase = null;
        }
        if (listener != null) {
            if (purchase != null) {
                // The listener hears the outcome before this method returns; Play Billing calls it
                // only after the user leaves the purchase screen.
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        synchronized (BillingClient.class) {
            consumedTokens.add(params.purchaseToken);
            // A consumed purchase is gone: it is neither owned nor delivered by a later flow.
            if (ownedPurchase != null && ownedPurchase.getPurchaseToken().equals(params.purchaseToken)) {
                ownedPurchase = null;
                nextFlowPurchase = null;
            }
        }
        responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
    }
}
