/* Stand-in for the Play billing client (see c): told when the connection is up or lost. */
package com.android.billingclient.api;

public interface e_2 {
    void a(g_2 billingResult);

    void a();
}
