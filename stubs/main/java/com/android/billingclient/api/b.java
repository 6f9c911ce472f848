/* Stand-in for the Play billing client (see c): told that a purchase was acknowledged. */
package com.android.billingclient.api;

public interface b {
    void a(g_2 billingResult);
}
