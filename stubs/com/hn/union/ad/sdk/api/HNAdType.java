/*
 * Stand-in for the ad SDK's ad kinds.
 */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, FEED, INTERSTITIAL, REWARDVIDEO, FULLVIDEO
}
