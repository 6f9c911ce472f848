/*
 * Sends named analytics events to Firebase Analytics and the Facebook app-events logger, with a
 * separate call that sends events to Adjust only. Every onEvent overload ends in onEvent(String,
 * Bundle), which passes the same name and Bundle to both Firebase and Facebook; the JSON overload
 * first turns a flat JSON object into a Bundle. Both Firebase and Facebook need the Application
 * from ApplicationHolder, and events sent before it is available are dropped without notice. The
 * Facebook logger is built on first use and kept in a static field.
 */
package com.teltano.stats;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltano.sugar.ApplicationHolder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Stats {
    /**
     * Stays null until a Facebook event arrives while an Application is available, then is reused
     * for every later event.
     */
    private static AppEventsLogger fbLogger = null;

    private static void logFacebookEvent(String event, Bundle bundle) {
        if (fbLogger == null) {
            Application app = ApplicationHolder.getApplication();

            // Returning here leaves fbLogger null, so the next event tries to create it again.
            if (app == null) {
                return;
            }

            fbLogger = AppEventsLogger.newLogger(app);
        }

        fbLogger.logEvent(event, bundle);
    }

    private static void logFirebaseEvent(String event, Bundle bundle) {
        Application app = ApplicationHolder.getApplication();

        if (app == null) {
            return;
        }

        FirebaseAnalytics.getInstance(app).logEvent(event, bundle);
    }

    public static void onAdjustEvent(String event) {
        // Adjust is reached only through this method; none of the onEvent overloads send anything
        // to Adjust.
        Adjust.trackEvent(new AdjustEvent(event));
    }
    
    public static void onEvent(String event) {
        onEvent(event, (Bundle)null);
    }

    public static void onFbEvent(String event) {
        logFacebookEvent(event, null);
    }

    public static void onEvent(String event, String json) {
        Bundle b = null;

        // Null or empty JSON leaves b null, so the event is sent with no parameters.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                b = new Bundle();
                Iterator<String> it = object.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    Object v = object.opt(key);
                    // Numbers of any kind become doubles: {"level":3,"mode":"hard","tag":""} gives
                    // level=3.0 and mode="hard", and leaves out tag because its string is empty.
                    if (v instanceof Number) {
                        b.putDouble(key, ((Number) v).doubleValue());
                    }
                    else {
                        String dv = object.optString(key);
                        if (!TextUtils.isEmpty(dv)) {
                            b.putString(key, dv);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON fails in the JSONObject constructor before b is assigned, so the
                // event is still sent, but with no parameters.
                e.printStackTrace();
            }
        }

        onEvent(event, b);
    }

    public static void onEvent(String event, Bundle bundle) {
        try {
            // Firebase is called first, so an exception there skips the Facebook call as well;
            // either failure is only logged as a warning.
            logFirebaseEvent(event, bundle);
            logFacebookEvent(event, bundle);
        } catch(Exception e) {
            Log.w("Stats", "error : " + e.getMessage());
        }
    }
}
