// Stand-in for Google Play Billing (com.android.billingclient) for local runs and tests.
// Built by the stand-in BillingClient for each product a query asks about.
package com.android.billingclient.api;

/**
 * Holds nothing, unlike Play Billing's, which carries the product's id, name and price.
 */
public final class ProductDetails {
    ProductDetails() {}
}
