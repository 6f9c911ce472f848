/*
 * Checks that one start of the app, followed by idle(2000), connects billing, loads the $0.99
 * coins_100 price, enables purchases, initializes MoPub with the banner unit, readies ad type 1
 * and adds a MoPubView to the frame layout.
 */
package com.teltano.sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubView;
import com.teltano.GameSession;

import org.junit.Test;

public class StartTest extends GameSession {
    @Test
    public void startConnectsBillingAndRunsTheAdProvider() throws Exception {
        start();
        idle(2000);

        assertTrue(logs("Billing").contains("connected"));
        assertEquals("$0.99", Sugar.getPrice("coins_100"));
        assertTrue(Sugar.isIapEnabled());
        assertTrue(logs("MoPub").contains("initializeSdk banner-unit"));
        assertTrue(Sugar.isAdReady(1));
        // A FrameLayout draws its last child over the others, so the banner is expected to be the
        // last view added.
        int last = activity.getFrameLayout().getChildCount() - 1;
        assertTrue(activity.getFrameLayout().getChildAt(last) instanceof MoPubView);
    }
}
