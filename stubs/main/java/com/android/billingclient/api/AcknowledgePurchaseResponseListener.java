/* Stand-in for the Play billing client (see BillingClient): told that a purchase was acknowledged. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
