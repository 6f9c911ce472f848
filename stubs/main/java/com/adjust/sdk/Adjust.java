/*
 * Stand-in for the Adjust attribution SDK, which can't be had: this install's Adjust id and
 * advertising id are made once, and each event and ad revenue is written to the log under "Adjust".
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class Adjust {
    private static final String adid = UUID.randomUUID().toString().replace("-", "");
    private static final String googleAdId = UUID.randomUUID().toString();

    public static String getAdid() {
        return adid;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead(googleAdId));
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event);
    }

    public static void trackAdRevenue(String source, JSONObject payload) {
        Log.i("Adjust", "adRevenue " + source + " " + payload);
    }
}
