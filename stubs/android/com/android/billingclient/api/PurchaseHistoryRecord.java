// Stand-in for Google Play Billing (com.android.billingclient) for local runs and tests.
// The code only passes these along; the stand-in's history is always empty.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private PurchaseHistoryRecord() {}
}
