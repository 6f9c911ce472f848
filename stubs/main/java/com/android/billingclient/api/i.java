/* Stand-in for the Play billing client (see c): told that a purchase was consumed. */
package com.android.billingclient.api;

public interface i {
    void a(g_2 billingResult, String purchaseToken);
}
