/*
 * Base for the Robolectric tests that run the game through SugarLauncher. Before each test it sets
 * the item and catalog system properties and empties the recorded callbacks and the backend's
 * records; after each it waits for queued purchase reports to drain, tears the activity down, and
 * puts the shared switches and the default locale back. The helpers drive the main looper by hand
 * and read what the game received, either the recorded native callbacks or the Robolectric log.
 */
package com.teltano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.mopub.common.MoPub;
import com.teltano.host.PurchaseBackend;
import com.teltano.host.ShadowSugar;
import com.teltano.host.SugarLauncher;
import com.teltano.sugar.SugarActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the game as the launcher does: the backend and the app's settings, then SugarActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameSession {
    protected ActivityController<SugarActivity> controller;
    protected SugarActivity activity;
    protected PurchaseBackend backend;
    /**
     * Captured when the test object is built, so stop can undo tests that change the default
     * locale.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void settings() throws Exception {
        System.setProperty("game.items", SugarLauncher.ITEMS);
        System.setProperty("billing.catalog", SugarLauncher.CATALOG);
        ShadowSugar.callbacks.clear();
        backend = SugarLauncher.backend();
        backend.validated.clear();
        backend.reports.clear();
        backend.refuseReports = false;
    }

    @After
    public void stop() throws InterruptedException {
        // Purchase reports still on their way would land in the next test.
        await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("iap_reporter", 0)
                .getString("requests", null) == null);
        // An activity a test already destroyed is not destroyed a second time.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        System.clearProperty("game.userToken");
        System.clearProperty("game.adsOn");
        // These statics outlive a test, so each is reset to the value the other tests assume, such
        // as 1000 ms ad loads.
        BillingClient.paid = false;
        MoPub.fill = true;
        MoPub.loadMillis = 1000;
        Locale.setDefault(locale);
    }

    protected SugarActivity start() throws Exception {
        controller = SugarLauncher.start();
        activity = controller.get();
        return activity;
    }

    /**
     * Runs each main-looper task due within the given time; idle(0) runs only what is due now.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> callbacks() {
        // Copied under the list's lock, so the caller holds a snapshot that later callbacks cannot
        // change.
        synchronized (ShadowSugar.callbacks) {
            return new ArrayList<>(ShadowSugar.callbacks);
        }
    }

    /** Waits up to 5 s, running the main looper, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 s limit; on timeout it returns without failing.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(20);
        }
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }
}
