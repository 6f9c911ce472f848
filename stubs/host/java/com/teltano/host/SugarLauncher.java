/*
 * Stand-in for the launcher (host side): starts the purchase backend on 127.0.0.1, points the
 * app's server settings at it and brings SugarActivity up under Robolectric (created, started,
 * resumed, focused), printing what the stand-ins saw. Run it with the README's start command.
 */
package com.teltano.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.mopub.mobileads.MoPubView;
import com.teltano.sugar.Sugar;
import com.teltano.sugar.SugarActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SugarLauncher {
    /** The default game items (game.items) and store catalog (billing.catalog). */
    public static final String ITEMS = "coins_100:0,no_ads:1,vip_month:2";
    public static final String CATALOG = "coins_100:inapp:990000:USD,no_ads:inapp:2990000:USD,vip_month:subs:4990000:USD";
    private static PurchaseBackend backend;

    public static PurchaseBackend backend() throws IOException {
        if (backend == null) backend = new PurchaseBackend();
        return backend;
    }

    /** The app's config (its application meta-data), which settings are written into. */
    public static Bundle config() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).applicationInfo.metaData;
    }

    /** Points the app's server settings at the backend, then brings the activity up. */
    public static ActivityController<SugarActivity> start() throws IOException {
        config().putString("verify_server_url", backend().url());
        config().putString("purchase_report_url", backend().url() + "/report");
        ActivityController<SugarActivity> controller = Robolectric.buildActivity(SugarActivity.class).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void launch() throws IOException {
        ShadowLog.stream = System.out;
        System.setProperty("game.items", System.getProperty("game.items", ITEMS));
        System.setProperty("billing.catalog", System.getProperty("billing.catalog", CATALOG));
        SugarActivity activity = start().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("backend: " + backend().url());
        System.out.println("app: " + Sugar.getPackage() + " " + Sugar.getVersion() + " (" + Sugar.getBuild() + ")");
        System.out.println("prices: coins_100 " + Sugar.getPrice("coins_100") + ", no_ads " + Sugar.getPrice("no_ads")
                + ", vip_month " + Sugar.getPrice("vip_month"));
        System.out.println("ads ready: interstitial " + Sugar.isAdReady(0) + ", rewarded " + Sugar.isAdReady(1));
        boolean bannerPlaced = false;
        for (int i = 0; i < activity.getFrameLayout().getChildCount(); i++) {
            bannerPlaced |= activity.getFrameLayout().getChildAt(i) instanceof MoPubView;
        }
        System.out.println("banner placed: " + bannerPlaced + ", height " + Sugar.getBannerHeight() + " px");
    }
}
