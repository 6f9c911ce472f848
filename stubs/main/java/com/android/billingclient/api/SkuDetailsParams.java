/* Stand-in for the Play billing client (see BillingClient): which item details to query. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    final List<String> skus;
    final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;

        public Builder setSkusList(List<String> skuList) {
            skus = new ArrayList<>(skuList);
            return this;
        }

        public Builder setType(String skuType) {
            type = skuType;
            return this;
        }

        /**
         * No check is made here, whereas the Play library throws IllegalArgumentException when the
         * type or SKU list is unset.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus, type);
        }
    }
}
