/*
 * Stand-in for the ad SDK's ad kinds.
 */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, FEED, INFEED, INTERSTITIAL, REWARDVIDEO, FULLVIDEO
}
