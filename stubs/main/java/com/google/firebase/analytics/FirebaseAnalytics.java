/* Stand-in for Firebase Analytics, which can't be had: writes each event to the log under "Firebase". */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Firebase", name + " " + describe(params));
    }

    /** The parameters sorted by name, as {a=1.0, b=x}; no parameters give {}. */
    public static String describe(Bundle params) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) sorted.put(key, params.get(key));
        }
        return sorted.toString();
    }
}
