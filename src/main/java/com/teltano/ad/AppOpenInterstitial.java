/*
 * Uses an interstitial from a separate ad SDK as an app open ad, tied to the process lifecycle and
 * to one activity that is held weakly. The constructor registers as listener and lifecycle
 * observer and starts loading. A failed load reschedules loadAd with exponential backoff on a
 * main-looper handler, and closing the ad or failing to display it starts a new load. On ON_RESUME
 * the show conditions are checked. If an ad is ready and a loading layout is named in the manifest
 * metadata, that layout is overlaid, the ad is shown after one second and the layout is removed
 * after 1.5 seconds.
 */
package com.teltano.ad;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.teltano.sugar.Sugar;
import com.teltano.sugar.SugarActivity;

import sdk.ads.core.api.interstitial.InterstitialAd;
import sdk.ads.core.api.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * App Open 广告: 可以自动加载, 并在合适的时机(根据配置的条件)弹出广告
 */

public class AppOpenInterstitial extends InterstitialAdListener implements LifecycleEventObserver {

    private final InterstitialAd adController;
    private final Handler handler;
    /**
     * Time of the last ON_STOP; it stays zero until the first stop.
     */
    private long stopTime = 0;
    /**
     * Consecutive load failures; it sets the backoff exponent and is reset by onAdLoaded.
     */
    private int retryCount;
    /**
     * Guards against overlapping loads; both load outcomes clear it.
     */
    private boolean loading;
    /**
     * A single shared Runnable, so removeCallbacks in loadAd can cancel exactly the pending retry.
     */
    private final Runnable retry = this::loadAd;

    /**
     * Held weakly so this object does not keep the activity alive; each use checks for null.
     */
    private final WeakReference<SugarActivity> activityRef;

    /** 构造函数 */
    public AppOpenInterstitial(SugarActivity activity, String unitId) {
        activityRef = new WeakReference<>(activity);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        handler = new Handler(Looper.getMainLooper());
        adController = InterstitialAd.create(activity, unitId);
        adController.setListener(this);

        loadAd();
    }

    /** 检查广告展示条件 */
    private int getShowState() {
        if (System.currentTimeMillis() - stopTime < 3000) {
            log("background time is less than 3 seconds, don't show");
            return OpenAdStatus.OpenAdShortIntervalRestricted.ordinal();
        }

        SugarActivity activity = activityRef.get();
        if (activity == null || !activity.isInForeground()) {
            log("activity is not in foreground");
            return OpenAdStatus.OpenAdOthersRestricted.ordinal();
        }

        return Sugar.canShowOpenAd();
    }

    /** 显示配置的启动广告加载界面, 未配置时返回 null */
    private View showLoadingView() {
        SugarActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = activity
                    .getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

            // getInt yields 0 when the key is absent, and the next check treats 0 as not
            // configured.
            int layoutId = appInfo.metaData.getInt("com.snebula.open_ad_loading");

            if (layoutId != 0) {
                View view = LayoutInflater.from(activity).inflate(layoutId, null);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

                params.gravity = Gravity.CENTER;
                // The overlay fills the activity's root layout, so it covers the screen until the
                // delayed removal.
                activity.getRootLayout().addView(view, params);
                return view;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onAdDisplayFailed(String tag, String info) {
        log("onAdDisplayFailed:" + info);
        // loading is not set here, so this call starts a fresh load unless one is already running.
        loadAd();
    }

    @Override
    public void onAdClosed() {
        log("onAdClosed");
        loadAd();
    }

    @Override
    public void onAdFailedToLoad(String tag, String info) {
        log("onAdFailedToLoad:" + info);

        loading = false;
        // The pre-increment makes the waits 2, 4, 8, 16, 32 seconds, then 64 seconds for the sixth
        // failure and every failure after it.
        long waitDuration = (long) Math.pow(2, Math.min(6, ++retryCount));
        long retryInMillis = TimeUnit.SECONDS.toMillis(waitDuration);

        log("schedule retry after: " + retryInMillis + " ms");
        handler.postDelayed(retry, retryInMillis);

    }

    @Override
    public void onAdDisplayed() {
        log("onAdDisplayed");
    }

    @Override
    public void onAdLoaded() {
        log("onAdLoaded");
        // Clearing loading lets the next close or display failure start another load.
        loading = false;
        retryCount = 0;
    }

    /** 加载广告 */
    void loadAd() {
        log("loadAd");
        if (loading) {
            log("still loading, ignore");
            return;
        }

        // Set before the SDK call, so a failure callback that arrives during the call still clears
        // it.
        loading = true;
        // A load is now under way, so a pending retry would only duplicate it. A scheduled show or
        // loading-view removal stays.
        this.handler.removeCallbacks(retry);
        this.adController.loadAd();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        log("onStateChanged:" + event);

        // record time of entering background
        if (event == Lifecycle.Event.ON_STOP) {
            // getShowState compares against this to reject resumes that come under three seconds
            // after a stop.
            stopTime = System.currentTimeMillis();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // show ad if ready and conditions met
            if (adController == null) {
                return;
            }

            int result = getShowState();
            // Restricted resumes are reported and end here without touching the ad.
            if (result != OpenAdStatus.OpenAdPass.ordinal()) {
                OpenAdReport.onRestricted(result);
                return;
            }

            // prepare to schedule show after 1 second
            if (adController.isReady()) {
                // Without a configured loading layout, the ready ad is not shown on this resume.
                View loadingLayout = showLoadingView();
                if (loadingLayout != null) {
                    // 触发广告显示
                    handler.postDelayed(()->{
                        adController.show("OpenAd");
                    }, 1000);

                    // 移除自定义界面
                    handler.postDelayed(()->{
                        // Runs half a second after the show call; the layout was added to the root
                        // layout, so it has a parent here.
                        ViewGroup parent = (ViewGroup)loadingLayout.getParent();
                        parent.removeView(loadingLayout);
                    }, 1500);
                }

            } else {
                // A resume that passes every condition but has no ready ad is reported as a show
                // failure under the same "OpenAd" tag.
                adController.reportShowFailure("OpenAd", "Ad Not Ready");
            }
        }
    }

    /** 日志输出 (当前不输出任何内容) */
    private static void log(String msg) {
    }

}
