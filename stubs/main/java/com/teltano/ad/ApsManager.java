/*
 * Stand-in for the APS header bidder behind ApsManager, which can't be had: it is started for the
 * configured slot and never bids, so every keyword string is empty.
 */
package com.teltano.ad;

import android.app.Activity;
import android.util.Log;

public class ApsManager {
    private static final ApsManager instance = new ApsManager();

    public static ApsManager getInstance() {
        return instance;
    }

    public void initBanner(Activity activity, String slotId) {
        Log.i("ApsManager", "initBanner " + slotId);
    }

    public String getInterstitialKeywords(String adUnitId) {
        return "";
    }

    public String getRewardKeywords(String adUnitId) {
        return "";
    }
}
