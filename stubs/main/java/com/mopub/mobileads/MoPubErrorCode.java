/* Stand-in for the MoPub SDK (see MoPub): why a load or a show failed. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, NETWORK_TIMEOUT, VIDEO_PLAYBACK_ERROR
}
