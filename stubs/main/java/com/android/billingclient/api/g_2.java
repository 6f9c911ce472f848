/* Stand-in for the Play billing client (see c): a result code, 0 for OK. */
package com.android.billingclient.api;

public class g_2 {
    private final int code;

    g_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
