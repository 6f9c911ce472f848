/*
 * Stand-in for the game's native code (host side): a Robolectric shadow of AdProvider's native
 * methods, each recorded and printed as ShadowSugar does.
 */
package com.teltano.host;

import com.teltano.ad.AdProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdProvider.class)
public class ShadowAdProvider {
    @Implementation
    protected static void showConsentDialog() {
        ShadowSugar.record("showConsentDialog");
    }

    @Implementation
    protected static void onRewardAdStarted() {
        ShadowSugar.record("onRewardAdStarted");
    }

    @Implementation
    protected static void onRewardAdShowing() {
        ShadowSugar.record("onRewardAdShowing");
    }

    @Implementation
    protected static void onRewardAdCompleted() {
        ShadowSugar.record("onRewardAdCompleted");
    }

    @Implementation
    protected static void onRewardAdFailed() {
        ShadowSugar.record("onRewardAdFailed");
    }

    @Implementation
    protected static void onRewardAdClosed() {
        ShadowSugar.record("onRewardAdClosed");
    }

    @Implementation
    protected static void onInterstitialShowing() {
        ShadowSugar.record("onInterstitialShowing");
    }
}
