/*
 * Stand-in for the MoPub ad SDK, which can't be had: a simulated ad network on the main looper.
 * A load answers after loadMillis (no fill while fill is false), a show reports shown then closed
 * and sends an impression. Every call is written to the log under the tag "MoPub".
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;

import thirdparty.ads.consent.api.ConsentRegistry;

public class MoPub {
    /** How long a simulated ad request takes. */
    public static long loadMillis = 1000;
    /** Whether the simulated network has ads to fill requests with. */
    public static boolean fill = true;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static PersonalInfoManager personalInfoManager;

    public static void log(String message) {
        Log.i("MoPub", message);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        log("initializeSdk " + configuration.getAdUnitId());
        post(() -> {
            personalInfoManager = new PersonalInfoManager();
            ConsentRegistry.initialize();
            listener.onInitializationFinished();
        }, 0);
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onBackPressed(Activity activity) {
        log("onBackPressed");
    }
}
