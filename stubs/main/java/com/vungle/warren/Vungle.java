/* Stand-in for the Vungle ad SDK, which can't be had: starts at once and logs under "Vungle". */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Vungle {
    public static void init(String appId, Context context, InitCallback callback) {
        Log.i("Vungle", "init " + appId);
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
