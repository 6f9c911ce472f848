/*
 * Stand-in for the MoPub SDK (see MoPub): the consent keeper. GDPR applies where the device's
 * country is in the European Economic Area; the dialog is due until the user has answered.
 */
package com.mopub.common.privacy;

import com.mopub.common.MoPub;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalInfoManager {
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");
    private Boolean consent;

    public Boolean gdprApplies() {
        return GDPR_COUNTRIES.contains(Locale.getDefault().getCountry());
    }

    public boolean shouldShowConsentDialog() {
        return consent == null;
    }

    public void grantConsent() {
        consent = true;
        MoPub.log("grantConsent");
    }

    public void revokeConsent() {
        consent = false;
        MoPub.log("revokeConsent");
    }
}
