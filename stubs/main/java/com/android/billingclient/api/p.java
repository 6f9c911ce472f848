/* Stand-in for the Play billing client (see c): gets item details. */
package com.android.billingclient.api;

import java.util.List;

public interface p {
    void a(g_2 billingResult, List<n> details);
}
