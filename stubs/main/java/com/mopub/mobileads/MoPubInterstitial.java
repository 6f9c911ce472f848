/* Stand-in for the MoPub SDK (see MoPub): one interstitial unit. */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.mopub.network.ImpressionsEmitter;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        listener = interstitialAdListener;
    }

    /**
     * Keywords are dropped here; the MoPub SDK sends them with ad requests.
     */
    public void setKeywords(String keywords) {
    }

    public void load() {
        MoPub.log("load interstitial " + adUnitId);
        MoPub.post(() -> {
            if (listener == null) return;
            ready = MoPub.fill;
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        }, MoPub.loadMillis);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows even when no ad is loaded, unlike the MoPub SDK, which shows only a ready ad.
     */
    public void show() {
        MoPub.log("show interstitial " + adUnitId);
        ready = false;
        MoPub.post(() -> {
            if (listener == null) return;
            listener.onInterstitialShown(this);
            ImpressionsEmitter.emit(adUnitId);
            listener.onInterstitialDismissed(this);
        }, 0);
    }

    public void destroy() {
        listener = null;
    }
}
