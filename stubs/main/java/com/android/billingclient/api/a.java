/* Stand-in for the Play billing client (see c): which purchase to acknowledge. */
package com.android.billingclient.api;

public class a {
    final String token;

    private a(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 a(String purchaseToken) {
            token = purchaseToken;
            return this;
        }

        public com.android.billingclient.api.a a() {
            return new com.android.billingclient.api.a(token);
        }
    }
}
