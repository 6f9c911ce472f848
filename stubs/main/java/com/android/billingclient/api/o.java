/* Stand-in for the Play billing client (see c): which item details to query. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class o {
    final List<String> skus;
    final String type;

    private o(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a d() {
        return new a();
    }

    public static class a {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a a(List<String> skuList) {
            skus = new ArrayList<>(skuList);
            return this;
        }

        public a a(String skuType) {
            type = skuType;
            return this;
        }

        public o a() {
            return new o(skus, type);
        }
    }
}
