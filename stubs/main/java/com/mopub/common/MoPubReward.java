/* Stand-in for the MoPub SDK (see MoPub): the reward of a completed rewarded video. */
package com.mopub.common;

public class MoPubReward {
}
