/*
 * Stand-in for the MoPub SDK (see MoPub): the banner view, a plain placeholder that shows "Ad".
 * Each time a loaded banner is made visible, it makes an impression.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.mopub.common.MoPub;
import com.mopub.network.ImpressionsEmitter;

public class MoPubView extends TextView {
    private String adUnitId;
    private boolean loaded;

    public MoPubView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        MoPub.log("load banner " + adUnitId);
        MoPub.post(() -> {
            loaded = MoPub.fill;
            if (loaded && isShown()) ImpressionsEmitter.emit(adUnitId);
        }, MoPub.loadMillis);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && loaded && adUnitId != null) ImpressionsEmitter.emit(adUnitId);
    }

    public void destroy() {
        adUnitId = null;
    }
}
