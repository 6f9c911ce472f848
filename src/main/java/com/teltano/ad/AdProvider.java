package com.teltano.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.teltano.sugar.BaseGameActivity;
import com.teltano.sugar.Sugar;

/**
 * What BaseGameActivity asks of an ad network, and the callbacks that hand ad events to the game.
 * Every callback waits in the activity's ready queue until the game can take it.
 */
public abstract class AdProvider {
    private final BaseGameActivity activity;
    /**
     * The Adjust event token for ad impressions, from the app's config; null when it is not set.
     */
    protected String adImpressionToken;

    public AdProvider(BaseGameActivity activity) {
        this.activity = activity;
        adImpressionToken = activity.getStringConfig("adjust_ad_impression_token");
    }

    public BaseGameActivity getActivity() {
        return activity;
    }

    /**
     * Type 1 is a rewarded video; every other type is an interstitial.
     */
    public static boolean isRewardAd(int type) {
        return type == 1;
    }

    /**
     * Banners are on while the game has ads on, whatever the network.
     */
    public boolean isBannerEnabled() {
        return Sugar.isAdEnabled();
    }

    public abstract boolean isAdReady(int type);

    public abstract void showAd(int type);

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract int getBannerHeight();

    public abstract void grantGdprConsent();

    public abstract void revokeGdprConsent();

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void onDestroy(Activity activity);

    protected void notifyRewardAdStarted() {
        activity.runWhenReady(AdProvider::onRewardAdStarted);
    }

    protected void notifyRewardAdShowing() {
        activity.runWhenReady(AdProvider::onRewardAdShowing);
    }

    protected void notifyRewardAdCompleted() {
        activity.runWhenReady(AdProvider::onRewardAdCompleted);
    }

    protected void notifyRewardAdFailed() {
        activity.runWhenReady(AdProvider::onRewardAdFailed);
    }

    /**
     * The close reaches the game half a second after the ad has gone, after the reward.
     */
    protected void notifyRewardAdClosedDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> activity.runWhenReady(AdProvider::onRewardAdClosed), 500);
    }

    protected void notifyInterstitialShowing() {
        activity.runWhenReady(AdProvider::onInterstitialShowing);
    }

    /**
     * Implemented in native code: the game shows its consent dialog and answers through
     * Sugar.grantGdprConsent or Sugar.revokeGdprConsent.
     */
    public static native void showConsentDialog();

    static native void onRewardAdStarted();

    static native void onRewardAdShowing();

    static native void onRewardAdCompleted();

    static native void onRewardAdFailed();

    static native void onRewardAdClosed();

    static native void onInterstitialShowing();
}
