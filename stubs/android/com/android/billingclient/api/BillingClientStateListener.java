// Stand-in for Google Play Billing (com.android.billingclient) for local runs and tests.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
