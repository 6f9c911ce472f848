/* Stand-in for the Play billing client (see c): a purchase. */
package com.android.billingclient.api;

import java.util.List;

public class j_2 {
    private final String orderId;
    private final String token;
    private final String sku;
    final String type;
    boolean acknowledged;

    j_2(String orderId, String token, String sku, String type) {
        this.orderId = orderId;
        this.token = token;
        this.sku = sku;
        this.type = type;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return token;
    }

    public String e() {
        return sku;
    }

    public boolean f() {
        return acknowledged;
    }

    /** The purchases owned now. */
    public static class a {
        private final List<j_2> purchases;

        a(List<j_2> purchases) {
            this.purchases = purchases;
        }

        public List<j_2> a() {
            return purchases;
        }
    }
}
