/* Stand-in for the Play billing client (see c): a record of a past purchase. */
package com.android.billingclient.api;

public class k_2 {
    private final String sku;

    k_2(String sku) {
        this.sku = sku;
    }

    public String d() {
        return sku;
    }
}
