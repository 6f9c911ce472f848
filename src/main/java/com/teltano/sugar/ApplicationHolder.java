package com.teltano.sugar;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the Application for code that has no activity at hand. SugarActivity fills it as it starts.
 */
public class ApplicationHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
