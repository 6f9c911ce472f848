/*
 * Mutable holder pairing an ad-id map with an enabled flag; MoPubAdProvider reads the map in its
 * constructor and the flag once its SDK init callback runs.
 */
package com.teltano.ad;

public class AdConfig {
    private AdUnitMap config;
    private boolean enabled;

    public void setTestMode(boolean testMode) {
    }

    public void setConfig(AdUnitMap config) {
        this.config = config;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdUnitMap getConfig() {
        return config;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
