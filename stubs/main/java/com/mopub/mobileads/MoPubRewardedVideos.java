/* Stand-in for the MoPub SDK (see MoPub): rewarded videos, each unit holding at most one ad. */
package com.mopub.mobileads;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<>();

    /** Setting the listener starts a new SDK session, which holds no loaded ads yet. */
    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
        loaded.clear();
    }

    /**
     * The request parameters, and so any keywords, are ignored here; the MoPub SDK sends them with
     * the ad request.
     */
    public static void loadRewardedVideo(String adUnitId, MoPubRewardedVideoManager.RequestParameters parameters) {
        MoPub.log("loadRewardedVideo " + adUnitId);
        MoPub.post(() -> {
            if (MoPub.fill) {
                loaded.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            } else {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        }, MoPub.loadMillis);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPub.log("showRewardedVideo " + adUnitId);
        if (!loaded.remove(adUnitId)) {
            MoPub.post(() -> listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR), 0);
            return;
        }
        MoPub.post(() -> {
            listener.onRewardedVideoStarted(adUnitId);
            ImpressionsEmitter.emit(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        }, 0);
    }
}
