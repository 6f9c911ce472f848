/*
 * Runs MoPub mediation for one interstitial and two rewarded-video units, and starts the Smaato,
 * Fyber and Vungle SDKs when their ids are configured. The constructor starts MoPub init; its
 * callback registers the reward listener, loads both rewarded units, and, when ads are enabled,
 * sets up banners, loads the first interstitial and may show the consent dialog. The
 * interstitial's progress lives in the single adState field, which the MoPub listener callbacks
 * advance; failed loads are retried through handler message 100. Each rewarded unit has its own
 * entry in rewardStates, keyed by ad unit id. Every impression is reported to Adjust and Stats.
 */
package com.teltano.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.smaato.sdk.core.SmaatoSdk;
import com.teltano.stats.Stats;
import com.teltano.sugar.BaseGameActivity;
import com.teltano.sugar.DeviceUtils;
import com.teltano.sugar.Sugar;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import thirdparty.ads.consent.api.ConsentRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MoPubAdProvider extends AdProvider implements MoPubRewardedVideoListener, MoPubInterstitial.InterstitialAdListener {
    /**
     * Ids are looked up by key on every use rather than cached in fields.
     */
    private AdUnitMap adUnits;

    /**
     * Created lazily by loadInterstitial and nulled after a failure while showing, so the next
     * load builds a fresh instance.
     */
    private MoPubInterstitial interstitial;
    /**
     * Tracks only the interstitial; READY or LOADING blocks loadInterstitial from starting another
     * load.
     */
    private AdState adState = AdState.INIT;
    /**
     * Consecutive interstitial load failures; onInterstitialLoaded resets it to 0, and it caps
     * automatic retries at five.
     */
    private int failCount;
    /**
     * Runs on the main looper; message 100 triggers loadInterstitial, and it also runs the
     * rewarded-video wait timeout.
     */
    private Handler handler;
    /**
     * Keyed by ad unit id, so if reward_1 and reward_2 map to the same id they share one state
     * entry.
     */
    private Map<String, AdState> rewardStates = new HashMap<>();
    /**
     * Overwritten on every load of a unit and read when that load succeeds, to measure how long it
     * took.
     */
    private Map<String, Long> loadStartTimes = new HashMap<>();

    /**
     * Shared by the interstitial and the rewarded units; only the rewarded path uses WAITING_SHOW,
     * and only the interstitial path uses CLOSED.
     */
    enum AdState {
        INIT, LOADING, READY, SHOWING, WAITING_SHOW, CLOSED, FAILED
    }

    public MoPubAdProvider(BaseGameActivity activity, AdConfig config) {
        super(activity);

        adUnits = config.getConfig();
        // Returns false for any other message code, so this callback consumes only the
        // interstitial retry.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what != 100) return false;
            loadInterstitial();
            return true;
        });
        rewardStates.put(adUnits.getAdUnitId("reward_1"), AdState.INIT);
        rewardStates.put(adUnits.getAdUnitId("reward_2"), AdState.INIT);

        // Each optional network starts only if its id is non-empty; TextUtils.isEmpty treats both
        // null and "" as empty.
        String smaatoAppId = adUnits.getAdUnitId("smaato");
        if (!TextUtils.isEmpty(smaatoAppId)) {
            SmaatoSdk.init(activity.getApplication(), smaatoAppId);
        }

        String fyberAppId = adUnits.getAdUnitId("fyber");
        if (!TextUtils.isEmpty(fyberAppId)) {
            InneractiveAdManager.initialize(activity.getApplication(), fyberAppId);
        }

        String vungleAppId = adUnits.getAdUnitId("vungle");
        if (!TextUtils.isEmpty(vungleAppId)) {
            Vungle.init(vungleAppId, activity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    log("Vungle init success");
                }

                @Override
                public void onError(VungleException exception) {
                    log("Vungle onError:" + exception);
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    log("Vungle onAutoCacheAdAvailable");
                }
            });
        }

        // MoPub is initialized with the banner ad unit id, and its logging is turned off.
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adUnits.getAdUnitId("banner"))
                .withLogLevel(MoPubLog.LogLevel.NONE);
        // Everything below waits for MoPub init to finish; the listener is set before the two
        // rewarded loads so their load callbacks reach this object.
        MoPub.initializeSdk(activity, builder.build(), () -> {

            MoPubRewardedVideos.setRewardedVideoListener(MoPubAdProvider.this);

            String adId = adUnits.getAdUnitId("aps");
            if (!TextUtils.isEmpty(adId)) ApsManager.getInstance().initBanner(activity, adId);

            loadRewardedVideo(adUnits.getAdUnitId("reward_1"));
            loadRewardedVideo(adUnits.getAdUnitId("reward_2"));

            // This gate covers only banners and interstitials; both rewarded units are loaded
            // whether or not it passes.
            if (Sugar.isAdEnabled()) {
                BannerManager.getInstance().init(activity, config);
                loadInterstitial();
            }

            if (config.isEnabled()) {
                showConsentDialogIfNeeded();
            }
        });

        // Registered here and removed in onDestroy.
        ImpressionsEmitter.addListener(impressionListener);

        MoPub.onCreate(activity);
    }

    /**
     * Loads only when the state is not READY or LOADING. Example: a retry message arriving in
     * FAILED starts a load, while a call during LOADING does nothing. Removing pending message 100
     * after starting cancels any queued retry, so a direct call from showInterstitial or
     * onInterstitialDismissed does not cause a second load later.
     */
    private void loadInterstitial() {
        String interstitialId = adUnits.getAdUnitId("interstitial");
        if (interstitial == null) {
            interstitial = new MoPubInterstitial(getActivity(), interstitialId);
            interstitial.setInterstitialAdListener(this);
        }

        if (adState != AdState.READY && adState != AdState.LOADING) {
            adState = AdState.LOADING;
            // Keywords are fetched per ad unit and set again before each load.
            String keyword = ApsManager.getInstance().getInterstitialKeywords(interstitialId);
            log("Interstitial keywords =>" + keyword);
            interstitial.setKeywords(keyword);
            interstitial.load();
            handler.removeMessages(100);
        }
    }

    private void showConsentDialogIfNeeded() {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager == null) return;

        // A null answer, meaning GDPR applicability is not yet known, is treated as not applying,
        // so no dialog is shown.
        Boolean gdprApplies = manager.gdprApplies();
        if (gdprApplies != null && gdprApplies && manager.shouldShowConsentDialog()) {
            BaseGameActivity activity = getActivity();
            if (activity == null) return;

            activity.runWhenReady(AdProvider::showConsentDialog);
        }
    }

    /**
     * When the ad is not ready, only the FAILED state triggers a reload; in INIT, LOADING or
     * CLOSED the call returns without showing anything or notifying anyone.
     */
    private void showInterstitial() {
        if (interstitial == null) return;

        if (interstitial.isReady()) {
            adState = AdState.SHOWING;
            interstitial.show();
        } else if (adState == AdState.FAILED) {
            loadInterstitial();
        }
    }

    /**
     * Readiness is checked with MoPub's hasRewardedVideo, trying reward_1 before reward_2. If
     * neither is ready, reward_1 is marked WAITING_SHOW so that onRewardedVideoLoadSuccess shows
     * it as soon as it arrives. Example: a load finishing after 5 s is shown and moves to SHOWING,
     * so the 8000 ms timeout then does nothing; a load finishing after 10 s triggers the failure
     * notice at 8 s and is only marked READY at 10 s.
     */
    private void showRewardedVideoOrLoad() {
        if (MoPubRewardedVideos.hasRewardedVideo(adUnits.getAdUnitId("reward_1"))) {
            showRewardedVideo(adUnits.getAdUnitId("reward_1"));
        } else if (MoPubRewardedVideos.hasRewardedVideo(adUnits.getAdUnitId("reward_2"))) {
            showRewardedVideo(adUnits.getAdUnitId("reward_2"));
        } else {
            if (rewardStates.get(adUnits.getAdUnitId("reward_1")) != AdState.LOADING) {
                loadRewardedVideo(adUnits.getAdUnitId("reward_1"));
            }
            // Written after loadRewardedVideo, which sets LOADING, so this mark is the state that
            // remains.
            rewardStates.put(adUnits.getAdUnitId("reward_1"), AdState.WAITING_SHOW);
            handler.postDelayed(() -> {
                if (rewardStates.get(adUnits.getAdUnitId("reward_1")) == AdState.WAITING_SHOW) {
                    notifyRewardAdFailed();
                    // Moving to LOADING ensures a late load success only marks the unit READY
                    // instead of showing it unasked.
                    rewardStates.put(adUnits.getAdUnitId("reward_1"), AdState.LOADING);
                }
            }, 8000);
        }
    }

    /**
     * Each activity lifecycle callback below is forwarded to MoPub unchanged.
     */
    @Override
    public void onPause(Activity activity) {
        MoPub.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        MoPub.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MoPub.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        MoPub.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MoPub.onStop(activity);
    }

    /**
     * Nothing is changed unless MoPub's consent manager exists; grantGdprConsent does the same
     * steps with the opposite answer.
     */
    @Override
    public void revokeGdprConsent() {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager != null) {
            manager.revokeConsent();
            InneractiveAdManager.setGdprConsent(false);
            if (ConsentRegistry.isInitialized()) {
                ConsentRegistry.setCmpFlavor(ConsentRegistry.CmpFlavor.MOPUB_CMP);
                ConsentRegistry.setConsentStatus(ConsentRegistry.ConsentStatus.EXPLICIT_NO);
            }
        }
    }

    /**
     * Showing and hiding banners map to BannerManager's onResume and onPause.
     */
    @Override
    public void showBanner() {
        BannerManager.getInstance().onResume();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        log("onInterstitialClicked");
        Stats.onEvent("Ad_total_interstitial_click");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        log("onInterstitialDismissed");
        // CLOSED is neither READY nor LOADING, so the following loadInterstitial immediately
        // fetches the next ad.
        adState = AdState.CLOSED;
        loadInterstitial();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode code) {
        log("onInterstitialFailed:" + code);
        // A failure while showing is a playback failure; the instance is destroyed and nulled so
        // the next load creates a new one.
        if (adState == AdState.SHOWING) {
            Bundle bundle = new Bundle();
            bundle.putString("errno", code.name());
            Stats.onEvent("Ad_interstitial_play_fail", bundle);
            interstitial.destroy();
            interstitial = null;
        }
        adState = AdState.FAILED;

        // Retry delays grow by 5 s: 5, 10, 15, 20, then 25 s. After five consecutive failures no
        // retry is scheduled, and only a showInterstitial call in FAILED starts another load.
        if (failCount < 5) {
            failCount++;
            handler.sendEmptyMessageDelayed(100, failCount * 5000);
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        log("onInterstitialLoaded");
        adState = AdState.READY;
        // A success clears the failure streak, so later retries start again at 5 s.
        failCount = 0;
        Stats.onEvent("Ad_total_interstitial_request");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        log("onInterstitialShown");
        // SHOWING is also set by showInterstitial; a failure arriving in this state is treated as
        // a playback failure.
        adState = AdState.SHOWING;
        notifyInterstitialShowing();
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {

    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        log("onRewardedVideoClosed:" + adUnitId);
        // The same unit is reloaded right after closing so it is ready for the next request.
        notifyRewardAdClosedDelayed();
        loadRewardedVideo(adUnitId);
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward moPubReward) {
        log("onRewardedVideoCompleted:" + adUnitIds);
        notifyRewardAdCompleted();
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode moPubErrorCode) {
        log("onRewardedVideoLoadFailure:" + adUnitId + " - " + moPubErrorCode);
        // If a user is waiting, the failure is reported now, and FAILED stops the pending 8 s
        // timeout from reporting it a second time.
        if (rewardStates.get(adUnitId) == AdState.WAITING_SHOW) {
            notifyRewardAdFailed();
        }
        rewardStates.put(adUnitId, AdState.FAILED);

        Bundle bundle = new Bundle();
        bundle.putString("erro", moPubErrorCode.name());
        // The stats event is chosen by which configured reward unit failed; any other id records
        // nothing.
        if (adUnits.getAdUnitId("reward_1").equals(adUnitId)) {
            Stats.onEvent("Ad_rewarded_one_video_failed", bundle);
        } else if (adUnits.getAdUnitId("reward_2").equals(adUnitId)) {
            Stats.onEvent("Ad_rewarded_another_video_failed", bundle);
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        log("onRewardedVideoLoadSuccess:" + adUnitId);
        // A waiting request is shown immediately; otherwise the unit is just marked ready for
        // isAdReady.
        if (rewardStates.get(adUnitId) == AdState.WAITING_SHOW) {
            showRewardedVideo(adUnitId);
        } else {
            rewardStates.put(adUnitId, AdState.READY);
        }

        Long startTime = loadStartTimes.get(adUnitId);
        if (startTime != null) {
            long duration = System.currentTimeMillis() - startTime;
            Bundle bundle = new Bundle();
            // The duration is stored in whole seconds, truncated; for example, 4700 ms is recorded
            // as 4.
            bundle.putLong("time", duration / 1000);
            if (adUnits.getAdUnitId("reward_1").equals(adUnitId)) {
                Stats.onEvent("Ad_rewarded_one_video_ready_interval", bundle);
            } else if (adUnits.getAdUnitId("reward_2").equals(adUnitId)) {
                Stats.onEvent("Ad_rewarded_another_video_ready_interval", bundle);
            }
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode moPubErrorCode) {
        log("onRewardedVideoPlaybackError:" + adUnitId + " - " + moPubErrorCode);
        notifyRewardAdFailed();
        // FAILED means isAdReady reports this unit as not ready until a later load succeeds.
        rewardStates.put(adUnitId, AdState.FAILED);

        Bundle bundle = new Bundle();
        bundle.putString("errno", moPubErrorCode.name());
        if (adUnits.getAdUnitId("reward_1").equals(adUnitId)) {
            Stats.onEvent("Ad_RV1_play_fail", bundle);
        } else if (adUnits.getAdUnitId("reward_2").equals(adUnitId)) {
            Stats.onEvent("Ad_RV2_play_fail", bundle);
        }
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        notifyRewardAdShowing();
    }

    private void showRewardedVideo(String adUnitId) {
        // SHOWING is set before the show call, so a pending timeout finds the state changed and
        // does nothing.
        rewardStates.put(adUnitId, AdState.SHOWING);
        MoPubRewardedVideos.showRewardedVideo(adUnitId);

        notifyRewardAdStarted();
    }

    @Override
    public void onDestroy(Activity activity) {
        ImpressionsEmitter.removeListener(impressionListener);

        BannerManager.getInstance().destroy();
    }

    @Override
    public void grantGdprConsent() {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager != null) {
            manager.grantConsent();
            InneractiveAdManager.setGdprConsent(true);
            if (ConsentRegistry.isInitialized()) {
                ConsentRegistry.setCmpFlavor(ConsentRegistry.CmpFlavor.MOPUB_CMP);
                ConsentRegistry.setConsentStatus(ConsentRegistry.ConsentStatus.EXPLICIT_YES);
            }
        }
    }

    @Override
    public void hideBanner() {
        BannerManager.getInstance().onPause();
    }

    private void loadRewardedVideo(String videoId) {
        rewardStates.put(videoId, AdState.LOADING);
        // The start time is recorded on every load and later read by onRewardedVideoLoadSuccess.
        loadStartTimes.put(videoId, System.currentTimeMillis());
        String keyword = ApsManager.getInstance().getRewardKeywords(videoId);
        // An empty or null keyword sends no request parameters at all.
        MoPubRewardedVideos.loadRewardedVideo(videoId, TextUtils.isEmpty(keyword) ? null : new MoPubRewardedVideoManager.RequestParameters(keyword));
    }

    @Override
    public int getBannerHeight() {
        // The fixed 59 dp height is converted to pixels and truncated to an int.
        return (int) DeviceUtils.dpToPx(getActivity(), 59);
    }

    @Override
    public void showAd(int rewardType) {
        if (AdProvider.isRewardAd(rewardType)) {
            showRewardedVideoOrLoad();
        } else {
            showInterstitial();
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        MoPub.onBackPressed(activity);
    }

    @Override
    public boolean isAdReady(int rewardType) {
        // Uses the locally tracked states rather than hasRewardedVideo, so a unit in WAITING_SHOW,
        // SHOWING or FAILED counts as not ready.
        if (AdProvider.isRewardAd(rewardType)) {
            return rewardStates.get(adUnits.getAdUnitId("reward_1")) == AdState.READY ||
                    rewardStates.get(adUnits.getAdUnitId("reward_2")) == AdState.READY;

        }
        return adState == AdState.READY;
    }

    private static void log(String msg) {
    }

    private ImpressionListener impressionListener = (adUnitID, impressionData) -> {
        if (impressionData == null) {
            log("impression for adUnitId= " + adUnitID + " impressionData: null");
        } else {
            log("impression for adUnitId= " + adUnitID + " impressionData:" + impressionData.getJsonRepresentation().toString());
        }
        if (impressionData != null) {
            // Revenue is reported for every impression that has data, before the sid checks below.
            Adjust.trackAdRevenue("mopub", impressionData.getJsonRepresentation());
        }

        // Any ad unit other than the banner or interstitial id is counted as type R.
        String sidType;
        if (adUnits.getAdUnitId("banner").equals(adUnitID)) {
            sidType = "B";
        } else if (adUnits.getAdUnitId("interstitial").equals(adUnitID)) {
            sidType = "I";
        } else {
            sidType = "R";
        }

        // Placement id if known; the ad unit id only when neither placement id nor network name is set
        String sid = null;
        if (impressionData != null) {
            sid = impressionData.getNetworkPlacementId();
            if (sid == null && impressionData.getNetworkName() == null) sid = adUnitID;
        }

        log("sid = " + sid);
        // Without a sid, no Adjust event and no Stats event are sent; this covers every impression
        // whose data is null.
        if (sid == null) return;

        // The Adjust event needs adImpressionToken. The Stats event below is sent whether or not
        // adImpressionToken is set.
        if (adImpressionToken != null) {
            AdjustEvent event = new AdjustEvent(adImpressionToken);
            event.addCallbackParameter("sid", sid);
            event.addCallbackParameter("stype", sidType);
            Adjust.trackEvent(event);
        }

        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putString("stype", sidType);
        Stats.onEvent("ad_impression_unit", bundle);
    };


}
