/* Stand-in for the Adjust SDK (see Adjust): told the advertising id. */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
