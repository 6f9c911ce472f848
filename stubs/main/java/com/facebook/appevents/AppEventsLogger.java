/* Stand-in for Facebook app events, which can't be had: writes each event to the log under "Facebook". */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Facebook", name + " " + FirebaseAnalytics.describe(params));
    }
}
