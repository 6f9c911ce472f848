/* Stand-in for the Play billing client (see BillingClient): a purchase. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String orderId;
    private final String token;
    private final String sku;
    final String type;
    boolean acknowledged;

    /**
     * Built from the fields themselves here; the Play library's Purchase parses them from the
     * purchase JSON and a signature.
     */
    Purchase(String orderId, String token, String sku, String type) {
        this.orderId = orderId;
        this.token = token;
        this.sku = sku;
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return token;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** The purchases owned now. */
    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
