/*
 * Drives the MoPub ad provider through the Sugar entry points and checks what the game and the
 * loggers see: readiness, interstitial and rewarded shows with their callback order, the banner,
 * GDPR consent by locale, impression reporting, optional networks, lifecycle forwarding and load
 * retries. Time moves only through idle, a load takes MoPub.loadMillis (1000 by default), and
 * MoPub.fill decides whether a load succeeds. provider reads the activity's private adProvider
 * field, and banner looks for the MoPubView among the frame's children.
 */
package com.teltano.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;
import com.teltano.GameSession;
import com.teltano.host.SugarLauncher;
import com.teltano.sugar.Sugar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends GameSession {
    private MoPubAdProvider provider() {
        return ReflectionHelpers.getField(activity, "adProvider");
    }

    private MoPubView banner() {
        for (int i = 0; i < activity.getFrameLayout().getChildCount(); i++) {
            if (activity.getFrameLayout().getChildAt(i) instanceof MoPubView) {
                return (MoPubView) activity.getFrameLayout().getChildAt(i);
            }
        }
        // null here means the banner is no longer in the frame.
        return null;
    }

    private static long count(List<String> lines, String line) {
        return lines.stream().filter(line::equals).count();
    }

    @Test
    public void showsAReadyInterstitial() throws Exception {
        start();
        // One second lets the default 1000 ms loads finish, so the ad is ready before the show.
        idle(1000);
        Sugar.showAd(0);
        idle(0);
        assertEquals(Collections.singletonList("onInterstitialShowing"), callbacks());
        assertTrue(logs("MoPub").contains("show interstitial interstitial-unit"));
    }

    @Test
    public void rewardedVideoPlaysEitherUnit() throws Exception {
        start();
        idle(1000);
        Sugar.showAd(1);
        idle(0);
        // Started, showing and completed arrive at once; the close waits on its own 500 ms delay.
        assertEquals(Arrays.asList("onRewardAdStarted", "onRewardAdShowing", "onRewardAdCompleted"), callbacks());
        idle(500);
        assertEquals("onRewardAdClosed", callbacks().get(3));

        // The second rewarded show is expected to play the other reward unit, and its four
        // callbacks bring the total to eight.
        Sugar.showAd(1);
        idle(500);
        assertTrue(logs("MoPub").contains("showRewardedVideo reward-unit-2"));
        assertEquals(8, callbacks().size());
    }

    @Test
    public void rewardedVideoWaitsForALoad() throws Exception {
        // With a 3000 ms load the show is held until the load lands: nothing at 2999 ms, the start
        // callback at 3000 ms.
        MoPub.loadMillis = 3000;
        start();
        Sugar.showAd(1);
        idle(2999);
        assertTrue(callbacks().isEmpty());
        idle(1);
        assertEquals("onRewardAdStarted", callbacks().get(0));
    }

    @Test
    public void rewardedWaitGivesUpAfterEightSecondsAndALateLoadShowsNothing() throws Exception {
        MoPub.loadMillis = 20000;
        start();
        Sugar.showAd(1);
        // The wait gives up at 8000 ms with one failure callback; the load landing at 20000 ms
        // makes the ad ready but shows nothing.
        idle(7999);
        assertTrue(callbacks().isEmpty());
        idle(1);
        assertEquals(Collections.singletonList("onRewardAdFailed"), callbacks());

        idle(20000);
        assertEquals(1, callbacks().size());
        assertTrue(Sugar.isAdReady(1));
    }

    @Test
    public void adReadinessFollowsTheLoads() throws Exception {
        start();
        assertFalse(Sugar.isAdReady(0));
        assertFalse(Sugar.isAdReady(1));
        idle(1000);
        assertTrue(Sugar.isAdReady(0));
        assertTrue(Sugar.isAdReady(1));
        Sugar.showAd(0);
        // Readiness drops as soon as the interstitial is shown, before the looper runs.
        assertFalse(Sugar.isAdReady(0));
    }

    @Test
    public void bannerShowsHidesAndHasItsHeight() throws Exception {
        start();
        idle(1000);
        Sugar.showBannerAd();
        idle(0);
        assertEquals(View.VISIBLE, banner().getVisibility());
        Sugar.hideBannerAd();
        idle(0);
        assertEquals(View.GONE, banner().getVisibility());
        // The expected height is 59 dp converted with the display density.
        assertEquals((int) (59 * activity.getResources().getDisplayMetrics().density), Sugar.getBannerHeight());
        assertTrue(Sugar.isBannerEnabled());
        // The switch is read on each call, so setting the property changes the answer at once.
        System.setProperty("game.adsOn", "false");
        assertFalse(Sugar.isBannerEnabled());
    }

    @Test
    public void consentIsAskedWhereGdprAppliesAndReachesEveryNetwork() throws Exception {
        // Under a German default locale the consent dialog is expected right after start; under
        // the US one it is not.
        Locale.setDefault(Locale.GERMANY);
        start();
        idle(0);
        assertEquals(Collections.singletonList("showConsentDialog"), callbacks());

        Sugar.grantGdprConsent();
        assertTrue(logs("MoPub").contains("grantConsent"));
        assertEquals(Collections.singletonList("setGdprConsent true"), logs("Fyber"));
        assertEquals(Arrays.asList("flavor MOPUB_CMP", "status EXPLICIT_YES"), logs("ConsentRegistry"));
        // Each answer reaches MoPub, Fyber and the consent registry; the revoke's status line is
        // expected at index 3, after the grant's two registry lines.
        Sugar.revokeGdprConsent();
        assertTrue(logs("MoPub").contains("revokeConsent"));
        assertEquals("setGdprConsent false", logs("Fyber").get(1));
        assertEquals("status EXPLICIT_NO", logs("ConsentRegistry").get(3));
    }

    @Test
    public void noConsentDialogWhereGdprDoesNotApply() throws Exception {
        Locale.setDefault(Locale.US);
        start();
        idle(0);
        assertTrue(callbacks().isEmpty());
    }

    @Test
    public void impressionsGoToStatsAndAdjust() throws Exception {
        start();
        idle(1000);
        Sugar.showAd(0);
        idle(0);
        assertTrue(logs("Firebase").contains("ad_impression_unit {sid=interstitial-unit, stype=I}"));
        assertTrue(logs("Adjust").contains("event adimpr {sid=interstitial-unit, stype=I}"));
    }

    @Test
    public void impressionSidAndStypeRules() throws Exception {
        // Without the impression token, Adjust gets only ad revenue lines, one per impression that
        // carries data.
        SugarLauncher.config().remove("adjust_ad_impression_token");
        start();
        // Only the rewarded impression with a placement reaches Firebase, with that placement as
        // sid and stype R; the banner one without a placement is not logged there, and the one
        // with no data reaches neither logger.
        ImpressionsEmitter.send("reward-unit-2", new ImpressionData("reward-unit-2", "vungle", "place-9"));
        ImpressionsEmitter.send("banner-unit", new ImpressionData("banner-unit", "vungle", null));
        ImpressionsEmitter.send("interstitial-unit", null);
        assertEquals(Collections.singletonList("ad_impression_unit {sid=place-9, stype=R}"), logs("Firebase"));
        assertEquals(2, logs("Adjust").size());
        assertTrue(logs("Adjust").stream().allMatch(line -> line.startsWith("adRevenue mopub")));
    }

    @Test
    public void extraNetworksStartOnlyWhenConfigured() throws Exception {
        start();
        idle(0);
        assertTrue(logs("Smaato").isEmpty() && logs("Fyber").isEmpty() && logs("Vungle").isEmpty());
        // The first activity is torn down so the next start reads the changed config and
        // initializes each network once.
        controller.pause().stop().destroy();

        SugarLauncher.config().putString("ad_unit_smaato", "smaato-pub");
        SugarLauncher.config().putString("ad_unit_fyber", "fyber-app");
        SugarLauncher.config().putString("ad_unit_vungle", "vungle-app");
        SugarLauncher.config().putString("ad_unit_aps", "aps-slot");
        start();
        idle(0);
        assertEquals(Collections.singletonList("init smaato-pub"), logs("Smaato"));
        assertEquals(Collections.singletonList("initialize fyber-app"), logs("Fyber"));
        assertEquals(Collections.singletonList("init vungle-app"), logs("Vungle"));
        assertEquals(Collections.singletonList("initBanner aps-slot"), logs("ApsManager"));
    }

    @Test
    public void adLifecycleFollowsTheActivity() throws Exception {
        start();
        idle(1000);
        // The MoPub log is expected to follow each lifecycle step up to onStop in order, including
        // the restart and the back press.
        controller.pause().stop().restart().resume();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        List<String> calls = logs("MoPub");
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onBackPressed", "onPause", "onStop"), calls.stream()
                .filter(call -> call.startsWith("on")).collect(Collectors.toList()));
        // After destroy the banner is out of the frame and a later impression is no longer
        // reported to Firebase.
        assertNull(banner());
        ImpressionsEmitter.emit("interstitial-unit");
        assertTrue(logs("Firebase").stream().noneMatch(line -> line.startsWith("ad_impression_unit")));
    }

    @Test
    public void interstitialRetriesLinearlyAndStopsAfterFiveFailures() throws Exception {
        // Every load fails at once, so only the retry delays set the timing.
        MoPub.fill = false;
        MoPub.loadMillis = 0;
        start();
        idle(0);
        assertEquals(1, count(logs("MoPub"), "load interstitial interstitial-unit"));
        // Retry n comes n times 5 s after the previous failure: loads at 0, 5, 15, 30, 50 and 75
        // s, six in all, then none over the next 600 s.
        for (int retry = 1; retry <= 5; retry++) {
            idle(retry * 5000 - 1);
            assertEquals(retry, count(logs("MoPub"), "load interstitial interstitial-unit"));
            idle(1);
            assertEquals(retry + 1, count(logs("MoPub"), "load interstitial interstitial-unit"));
        }
        idle(600000);
        assertEquals(6, count(logs("MoPub"), "load interstitial interstitial-unit"));
    }

    @Test
    public void playbackFailureDropsTheInterstitial() throws Exception {
        start();
        idle(1000);
        // The instance on screen is kept to check that the reload uses a new one.
        MoPubInterstitial shown = ReflectionHelpers.getField(provider(), "interstitial");
        Sugar.showAd(0);
        provider().onInterstitialFailed(shown, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
        assertNull(ReflectionHelpers.getField(provider(), "interstitial"));
        assertTrue(logs("Firebase").contains("Ad_interstitial_play_fail {errno=VIDEO_PLAYBACK_ERROR}"));

        // Six seconds lets the reload run; the new instance is ready, and the game got no callback
        // for the failed show.
        idle(6000);
        MoPubInterstitial next = ReflectionHelpers.getField(provider(), "interstitial");
        assertNotNull(next);
        assertNotSame(shown, next);
        assertTrue(callbacks().isEmpty());
        assertTrue(Sugar.isAdReady(0));
    }
}
