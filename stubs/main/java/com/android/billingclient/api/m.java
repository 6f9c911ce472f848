/* Stand-in for the Play billing client (see c): told how a purchase flow ended. */
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(g_2 billingResult, List<j_2> purchases);
}
