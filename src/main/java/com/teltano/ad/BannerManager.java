/*
 * Keeps one MoPub banner view for the whole process. init builds it from the "banner" ad unit,
 * adds it 50 dp tall along the bottom of the activity's frame, starts its load and leaves it
 * hidden; onResume and onPause then switch it between visible and gone. destroy detaches and
 * releases it, and init calls destroy first, so a second init replaces the old banner rather than
 * stacking another.
 */
package com.teltano.ad;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.teltano.sugar.BaseGameActivity;
import com.teltano.sugar.DeviceUtils;

/**
 * The one banner: placed at the bottom of the activity's frame, hidden until onResume shows it.
 */
public class BannerManager {
    private static final BannerManager instance = new BannerManager();
    private MoPubView banner;

    public static BannerManager getInstance() {
        return instance;
    }

    public void init(BaseGameActivity activity, AdConfig config) {
        destroy();
        banner = new MoPubView(activity);
        banner.setAdUnitId(config.getConfig().getAdUnitId("banner"));
        banner.setVisibility(View.GONE);
        activity.getFrameLayout().addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(activity, 50), Gravity.BOTTOM));
        banner.loadAd();
    }

    public void onResume() {
        if (banner != null) banner.setVisibility(View.VISIBLE);
    }

    public void onPause() {
        if (banner != null) banner.setVisibility(View.GONE);
    }

    public void destroy() {
        // With no banner, destroy does nothing, so it can be called more than once.
        if (banner == null) return;
        ((ViewGroup) banner.getParent()).removeView(banner);
        banner.destroy();
        banner = null;
    }
}
