/* Stand-in for the MoPub SDK (see MoPub): request parameters of a rewarded video load. */
package com.mopub.mobileads;

public class MoPubRewardedVideoManager {
    public static class RequestParameters {
        public final String keywords;

        public RequestParameters(String keywords) {
            this.keywords = keywords;
        }
    }
}
