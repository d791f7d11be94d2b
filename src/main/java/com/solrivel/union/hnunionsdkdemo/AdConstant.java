/*
 * Ad ID strings kept in one place, one per ad kind or numbered variant; GameSplashActivity passes
 * SPLASH_ID to HNSplashMgr.showSplash.
 */
package com.solrivel.union.hnunionsdkdemo;

public class AdConstant {

    public static final String FEED_ID = "1000002427";
    public static final String FEED_ID2 = "1000002910";
    public static final String INTERSTITIAL_ID = "1000002432";
    public static final String INTERSTITIAL_ID2 = "1000002911";
    public static final String INTERSTITIAL_ID3 = "1000002912";
    public static final String INTERSTITIAL_ID4 = "1000002921";
    public static final String BANNER_ID = "1000002428";
    public static final String SPLASH_ID = "1000002429";
    public static final String REWARDVIDEO_ID = "1000002431";
    public static final String INFEED_ID = "1000002577";
    public static final String FULLVIDEO_ID = "1000002426";

}
