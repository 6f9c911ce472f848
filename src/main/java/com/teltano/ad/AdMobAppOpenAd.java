/*
 * Loads a Google Mobile Ads app open ad and shows it when the whole app comes back to the
 * foreground. The constructor registers with the process lifecycle and starts the first load.
 * ON_START refetches when no unexpired ad is held, ON_STOP records the time, and ON_RESUME checks
 * the show conditions before showing. The load callback stores the ad with its load time and can
 * show it at once while the loading screen is up. A failed load schedules a delayed refetch
 * through a main-looper handler, and dismissal or a failed show drops the ad and fetches a new
 * one.
 */
package com.teltano.ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.teltano.stats.Stats;
import com.teltano.sugar.Sugar;
import com.teltano.sugar.SugarActivity;

/**
 * App Open 广告
 */

public class AdMobAppOpenAd implements LifecycleObserver {

    private final String adUnitId;
    private final Application application;

    /**
     * Holds the loaded ad until it is dismissed or fails to show; loadTime records when it
     * arrived, for the four-hour expiry check.
     */
    private AppOpenAd ad = null;
    private long loadTime = 0;

    private Handler retryHandler;
    /**
     * Time of the last ON_STOP; it is zero before any stop, so the first resume passes the
     * three-second check.
     */
    private long stopTime = 0;
    /**
     * Set while a request is out, so fetchAd never starts a second one; both load callbacks clear
     * it.
     */
    private boolean loading = false;

    /**
     * Lets a loaded ad show straight from the load callback while the loading screen is up; it is
     * cleared once that happens.
     */
    private boolean showOnLoad = true;
    private int failCount = 0;

    /** 广告加载回调 */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            log("onAdLoaded");
            loading = false;
            failCount = 0;
            ad = appOpenAd;
            loadTime = System.currentTimeMillis();

            if (showOnLoad && Sugar.isInLoadingScreen()) {
                showOnLoad = false;
                showAd();
            }

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            log("onAdFailedToLoad:" + loadAdError);
            loading = false;

            // retry after 10s (10, 20, 30) == 60s
            if (failCount++ < 3) {
                // failCount is already incremented here, so the delay grows by 10 seconds per
                // failure; message 1 reaches the constructor's handler, which calls fetchAd.
                retryHandler.sendEmptyMessageDelayed(1, failCount * 10 * 1000);
            }
        }
    };

    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            // Clearing ad first is required, because fetchAd returns early while hasValidAd is
            // true.
            ad = null;
            fetchAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            log("onAdFailedToShowFullScreenContent:" + adError);
            ad = null;
            fetchAd();
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            Stats.onEvent("Ad_open_showing");
        }

    };

    /** 构造函数 */
    public AdMobAppOpenAd(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;

        // Retries arrive as what == 1 messages on the main thread; any other message is left
        // unhandled.
        retryHandler = new Handler(Looper.getMainLooper(), (Message msg) -> {
            if (msg.what == 1) {
                fetchAd();
                return true;
            } else {
                return false;
            }
        });

        // Observing ProcessLifecycleOwner makes these events follow the app as a whole rather than
        // a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        fetchAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        log("onResume");

        // getShowState returns an OpenAdStatus ordinal; any value other than OpenAdPass is
        // reported as a restriction.
        int result = getShowState();
        if (result == OpenAdStatus.OpenAdPass.ordinal()) {
            showAd();
            Stats.onEvent("Ad_open_request");
        } else {
            OpenAdReport.onRestricted(result);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        log("onStart");
        if (!hasValidAd()) {
            //  尝试重新发起请求
            fetchAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        log("onStop");
        stopTime = System.currentTimeMillis();
    }

    /** 是否有加载好的广告 */
    private boolean hasValidAd() {
        return (ad != null) && !isAdExpired();
    }

    //  A loaded ad is treated as expired after 4 hours.
    private boolean isAdExpired() {
        // 4 * 3600 * 1000 = 14,400,000 ms, which fits in an int; an ad loaded at time T counts as
        // expired from T + 14,400,000 on.
        return System.currentTimeMillis() - loadTime >= 4 * 3600 * 1000;
    }

    /** 展示广告 */
    private void showAd() {
        // Showing needs a live activity and an unexpired ad; if either is missing, the call does
        // nothing.
        SugarActivity activity = SugarActivity.instance;
        if (activity == null) {
            return;
        }

        if (!hasValidAd()) {
            return;
        }

        log("Will show ad");

        // The callback is attached on every show, so that dismissal or a failed show always
        // triggers a refetch.
        ad.setFullScreenContentCallback(fullScreenCallback);
        ad.show(activity);

        Stats.onEvent("Ad_open_show");
    }

    /** 获取广告 */
    private void fetchAd() {
        log("fetch ad");

        if (!Sugar.isAdEnabled()) {
            log("user paid remove ad, ignore");
            return;
        }

        if (hasValidAd()) {
            log("already have an ad, ignore");
            return;
        }

        if (loading) {
            log("Still in loading, ignore");
            return;
        }

        loading = true;
        // This request replaces any pending retry, so the queued retry is dropped.
        retryHandler.removeMessages(1);

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** 检查广告展示条件 */
    private int getShowState() {
        // Example: a resume 2 seconds after ON_STOP returns OpenAdShortIntervalRestricted.
        if (System.currentTimeMillis() - stopTime < 3000) {
            log("background time is less than 3 seconds, don't show");
            return OpenAdStatus.OpenAdShortIntervalRestricted.ordinal();
        }

        SugarActivity activity = SugarActivity.instance;
        if (activity == null || !activity.isInForeground()) {
            log("activity is not in foreground");
            return OpenAdStatus.OpenAdOthersRestricted.ordinal();
        }

        // The final verdict comes from Sugar.canShowOpenAd, and the caller compares its int with
        // the OpenAdStatus ordinals.
        return Sugar.canShowOpenAd();
    }

    /** 日志输出 (当前不输出任何内容) */
    private static void log(String msg) {
    }

}
