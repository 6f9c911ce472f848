/* Stand-in for the Play billing client (see c): what a purchase flow buys. */
package com.android.billingclient.api;

public class f_2 {
    final n detail;

    private f_2(n detail) {
        this.detail = detail;
    }

    public static a j() {
        return new a();
    }

    public static class a {
        private n detail;

        public a a(n skuDetail) {
            detail = skuDetail;
            return this;
        }

        public f_2 a() {
            return new f_2(detail);
        }
    }
}
