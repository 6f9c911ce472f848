/* Stand-in for the Play billing client (see c): gets the purchase history. */
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void a(g_2 billingResult, List<k_2> records);
}
