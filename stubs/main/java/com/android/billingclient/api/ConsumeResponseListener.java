/* Stand-in for the Play billing client (see BillingClient): told that a purchase was consumed. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
