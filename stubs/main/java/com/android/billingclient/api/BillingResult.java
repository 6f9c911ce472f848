/* Stand-in for the Play billing client (see BillingClient): a result code, 0 for OK. */
package com.android.billingclient.api;

public class BillingResult {
    private final int code;

    BillingResult(int code) {
        this.code = code;
    }

    public int getResponseCode() {
        return code;
    }
}
