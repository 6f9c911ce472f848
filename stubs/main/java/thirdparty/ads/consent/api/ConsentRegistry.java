/*
 * Stand-in for the ad SDKs' consent registry, which can't be had: the mediation SDK brings it up
 * when it starts; it keeps the consent flavor and status and logs them under "ConsentRegistry".
 */
package thirdparty.ads.consent.api;

import android.util.Log;

public class ConsentRegistry {
    public enum CmpFlavor {
        MOPUB_CMP
    }

    public enum ConsentStatus {
        EXPLICIT_YES, EXPLICIT_NO
    }

    private static boolean initialized;

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setCmpFlavor(CmpFlavor flavor) {
        Log.i("ConsentRegistry", "flavor " + flavor);
    }

    public static void setConsentStatus(ConsentStatus status) {
        Log.i("ConsentRegistry", "status " + status);
    }
}
