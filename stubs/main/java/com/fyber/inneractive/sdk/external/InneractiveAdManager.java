/* Stand-in for the Fyber ad SDK, which can't be had: logs its start and consent under "Fyber". */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.util.Log;

public class InneractiveAdManager {
    public static void initialize(Context context, String appId) {
        Log.i("Fyber", "initialize " + appId);
    }

    public static void setGdprConsent(boolean consent) {
        Log.i("Fyber", "setGdprConsent " + consent);
    }
}
