/* Stand-in for the Play billing client (see BillingClient): gets item details. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details);
}
