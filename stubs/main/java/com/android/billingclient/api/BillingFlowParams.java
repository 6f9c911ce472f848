/* Stand-in for the Play billing client (see BillingClient): what a purchase flow buys. */
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails detail;

    private BillingFlowParams(SkuDetails detail) {
        this.detail = detail;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails detail;

        public Builder setSkuDetails(SkuDetails skuDetail) {
            detail = skuDetail;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(detail);
        }
    }
}
