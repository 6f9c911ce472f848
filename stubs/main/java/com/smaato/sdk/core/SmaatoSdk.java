/* Stand-in for the Smaato ad SDK, which can't be had: logs its start under "Smaato". */
package com.smaato.sdk.core;

import android.app.Application;
import android.util.Log;

public class SmaatoSdk {
    public static void init(Application application, String publisherId) {
        Log.i("Smaato", "init " + publisherId);
    }
}
