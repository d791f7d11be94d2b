/*
 * Checks the calls the game script makes through PlatformManager, after start() has launched the
 * app. Ad loads finish on the main looper, so idle() runs them before a view or callback is
 * checked. ad(id) finds the "Close ad" button HNAd adds, tagged with the ad id, and performClick
 * on it acts as the person closing the ad. scripts() holds what reached the game through the
 * bridge, and logs("HNAd") holds every showAd and loadAd with its id. The video throttle keeps its
 * last play times in two static fields, which start() zeroes and threeSecondsPass moves back.
 */
package demo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solrivel.union.hnunionsdkdemo.AdConstant;
import com.solrivel.union.hnunionsdkdemo.GameMainActivity;
import com.hn.union.ad.sdk.api.HNAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import start.RunningApp;

/**
 * The game script's calls, through PlatformManager as the game makes them.
 */
public class PlatformManagerTest extends RunningApp {

    /**
     * The script line AppActivity.lookedVideo evaluates for a finished reward video.
     */
    private static final String LOOKED_VIDEO = "cc.game.emit('lookedVideo')";

    /**
     * Just over three seconds: the video throttle counts wall time, which Robolectric's clock
     * does not move.
     */
    private static void threeSecondsPass() {
        // Moving each stored time back 3001 ms makes the next check see at least 3001 ms gone,
        // past the three-second limit.
        for (String field : new String[] {"mFullVideoTime", "mRewardVideoTime"}) {
            long time = ReflectionHelpers.getStaticField(GameMainActivity.class, field);
            ReflectionHelpers.setStaticField(GameMainActivity.class, field, time - 3001);
        }
    }

    private static int count(List<String> messages, String message) {
        return Collections.frequency(messages, message);
    }

    @Test
    public void bannerShowsHidesAndCloseOnlyLogs() throws Exception {
        start();
        PlatformManager.showBannerAd();
        // The banner's load is posted, so the banner only appears once the looper runs.
        idle();
        assertTrue(ad(AdConstant.BANNER_ID).isShown());
        PlatformManager.closeBannerAd();
        // closeBannerAd is expected only to log; the banner stays on screen until hideBannerAd.
        assertTrue(ad(AdConstant.BANNER_ID).isShown());
        PlatformManager.hideBannerAd();
        assertFalse(ad(AdConstant.BANNER_ID).isShown());
    }

    @Test
    public void bannerAppliesVisibilityAskedWhileLoading() throws Exception {
        start();
        PlatformManager.showBannerAd();
        // Hide is asked before the posted load has run, yet the banner must still end up GONE once
        // it loads.
        PlatformManager.hideBannerAd();
        idle();
        assertEquals(View.GONE, ad(AdConstant.BANNER_ID).getVisibility());
    }

    @Test
    public void bannerClosedByPersonTellsGameAndIsShownAnew() throws Exception {
        start();
        PlatformManager.showBannerAd();
        idle();
        // The click hides the button and fires onAdDismissed, which reaches the game as
        // closeBanner.
        ad(AdConstant.BANNER_ID).performClick();
        assertEquals(Arrays.asList("cc.game.emit('closeBanner')"), scripts());
        assertFalse(ad(AdConstant.BANNER_ID).isShown());
        // The ad is still ready, so this show displays it at once with no idle; the two showAd
        // logs count both shows.
        PlatformManager.showBannerAd();
        assertEquals(2, count(logs("HNAd"), "BANNER showAd " + AdConstant.BANNER_ID));
        assertTrue(ad(AdConstant.BANNER_ID).isShown());
    }

    @Test
    public void feedAdsShowAndHide() throws Exception {
        start();
        PlatformManager.showNativeAd();
        PlatformManager.showNativeAd2();
        idle();
        assertTrue(ad(AdConstant.FEED_ID).isShown());
        assertTrue(ad(AdConstant.FEED_ID2).isShown());
        PlatformManager.hideNativeAd();
        // Each feed ad hides on its own and leaves the other shown.
        assertFalse(ad(AdConstant.FEED_ID).isShown());
        assertTrue(ad(AdConstant.FEED_ID2).isShown());
        PlatformManager.hideNativeAd2();
        assertFalse(ad(AdConstant.FEED_ID2).isShown());
    }

    @Test
    public void closedFeedAdIsNotShownByLaterReady() throws Exception {
        start();
        PlatformManager.showNativeAd();
        idle();
        ad(AdConstant.FEED_ID).performClick();
        HNAd feedAd = ReflectionHelpers.getField(activity, "feedAd");
        // A fresh load's ready must not bring back an ad the person closed.
        feedAd.loadAd(AdConstant.FEED_ID);
        idle();
        assertFalse(ad(AdConstant.FEED_ID).isShown());
    }

    @Test
    public void interstitialsShowWhenReadyAndReloadOnClose() throws Exception {
        start();
        // The launch has already loaded all four, so each one plays at once.
        PlatformManager.showInteractionAd();
        PlatformManager.showInteractionAd2();
        PlatformManager.showInteractionAd3();
        PlatformManager.showInteractionAd4();
        List<String> shown = new ArrayList<>();
        for (String message : logs("HNAd")) {
            if (message.startsWith("INTERSTITIAL showAd ")) {
                shown.add(message.substring("INTERSTITIAL showAd ".length()));
            }
        }
        assertEquals(Arrays.asList(AdConstant.INTERSTITIAL_ID, AdConstant.INTERSTITIAL_ID2,
                AdConstant.INTERSTITIAL_ID3, AdConstant.INTERSTITIAL_ID4), shown);
        // Running the looper lets the reload after each close finish, so the count is 2: one ready
        // from the launch and one from the reload.
        idle();
        assertEquals(2, count(app(), "interstitialAd4 onAdReady"));
    }

    @Test
    public void interstitialNotReadyIsLoaded() throws Exception {
        start();
        // The setting is made after launch, so the preload succeeded and only later loads fail.
        System.setProperty("hn.ad.noFill", "true");
        PlatformManager.showInteractionAd();
        idle();
        PlatformManager.showInteractionAd();
        assertEquals(1, count(logs("HNAd"), "INTERSTITIAL showAd " + AdConstant.INTERSTITIAL_ID));
        // The count is 3: the launch preload, the reload after the first play, and the load made
        // in place of the second show, which logs no showAd.
        assertEquals(3, count(logs("HNAd"), "INTERSTITIAL loadAd " + AdConstant.INTERSTITIAL_ID));
    }

    @Test
    public void fullVideoPlaysAfterLoad() throws Exception {
        start();
        PlatformManager.loadFullVideoAd();
        // The load is posted, so idle lets it finish before the show.
        idle();
        PlatformManager.showFullVideoAd();
        assertTrue(app().contains("fullVideo onAdShow"));
        assertTrue(app().contains("fullVideo onAdDismissed"));
    }

    @Test
    public void rewardVideoTellsGameItWasWatched() throws Exception {
        start();
        PlatformManager.loadRewardVideoAd();
        idle();
        PlatformManager.showRewardVideoAd();
        // Exactly one lookedVideo reaches the game.
        assertEquals(Arrays.asList(LOOKED_VIDEO), scripts());
    }

    @Test
    public void videosAreThrottledForThreeSeconds() throws Exception {
        start();
        List<String> results = new ArrayList<>();
        GameMainActivity.showFullVideoAd(results::add);
        PlatformManager.showRewardVideoAd();
        idle();
        // Within three seconds of the first plays, both calls are dropped: no second result and no
        // second lookedVideo.
        GameMainActivity.showFullVideoAd(results::add);
        PlatformManager.showRewardVideoAd();
        idle();
        assertEquals(Arrays.asList("success"), results);
        assertEquals(1, count(scripts(), LOOKED_VIDEO));
        threeSecondsPass();
        // After the shift both play at once, as their reloads finished at the last idle.
        GameMainActivity.showFullVideoAd(results::add);
        PlatformManager.showRewardVideoAd();
        assertEquals(Arrays.asList("success", "success"), results);
        assertEquals(2, count(scripts(), LOOKED_VIDEO));
    }

    @Test
    public void videoResultComesOnce() throws Exception {
        start();
        List<String> results = new ArrayList<>();
        System.setProperty("hn.ad.noFill", "true");
        // Each plays, then the reload on close fails.
        GameMainActivity.showFullVideoAd(results::add);
        GameMainActivity.showRewardVideoAd(results::add);
        idle();
        // The reload after each close fails with no fill, yet the results keep one success each
        // and no "failed".
        assertTrue(app().contains("fullVideo onAdFailed: HNAdError{no ad to fill " + AdConstant.FULLVIDEO_ID + "}"));
        assertTrue(app().contains("rewardVideo onAdFailed: HNAdError{no ad to fill " + AdConstant.REWARDVIDEO_ID + "}"));
        assertEquals(Arrays.asList("success", "success"), results);
    }

    @Test
    public void rewardVideoWithNoFillFailsAndGivesNoReward() throws Exception {
        // With no fill from launch the preload fails, so the show's own load also fails and the
        // callback gets "failed".
        start("hn.ad.noFill=true");
        List<String> results = new ArrayList<>();
        GameMainActivity.showRewardVideoAd(results::add);
        idle();
        assertEquals(Arrays.asList("failed"), results);
        threeSecondsPass();
        // Past the throttle, a reward show still finds no ad and sends nothing to the game.
        PlatformManager.showRewardVideoAd();
        idle();
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void inFeedAdShowsAndHides() throws Exception {
        start();
        PlatformManager.showInFeedAd();
        idle();
        assertTrue(ad(AdConstant.INFEED_ID).isShown());
        PlatformManager.hideInFeedAd();
        assertFalse(ad(AdConstant.INFEED_ID).isShown());
    }

    @Test
    public void customDataReachesGameAndIsKept() throws Exception {
        start();
        PlatformManager.requestCustomData();
        // CustomData keeps the success JSON whose data is "abc"; the game gets it quoted by
        // JSONObject.quote, with the inner quotes escaped.
        assertEquals("{\"msg\":\"success\",\"data\":\"abc\"}", PlatformManager.CustomData);
        assertEquals(Arrays.asList("cc.game.emit('reposeCustomData', \"{\\\"msg\\\":\\\"success\\\",\\\"data\\\":\\\"abc\\\"}\")"),
                scripts());
    }

    @Test
    public void customDataFailureKeepsOldDataAndTellsGame() throws Exception {
        start();
        PlatformManager.requestCustomData();
        // Without hn.customData, the second request fails.
        System.clearProperty("hn.customData");
        PlatformManager.requestCustomData();
        // The failure leaves the earlier data in place but still reaches the game as the second
        // script message, with msg set to failed.
        assertEquals("{\"msg\":\"success\",\"data\":\"abc\"}", PlatformManager.CustomData);
        assertEquals("cc.game.emit('reposeCustomData', \"{\\\"msg\\\":\\\"failed\\\",\\\"data\\\":\\\"no custom data is set\\\"}\")",
                scripts().get(1));
    }

    @Test
    public void platformInitReadsAppAndConfig() throws Exception {
        start();
        PlatformManager.initPlatformSDK("mi");
        PlatformManager.appPause();
        PlatformManager.appResume();
        PlatformManager.statisticalYMEvents("level", "1");
        PlatformManager.systemInfo("x");
        assertTrue(PlatformManager.isInit);
        // The expected values here are the app's version name, the CHANNEL meta-data, an empty
        // notice and no network connection reported.
        assertEquals("1.0.0", PlatformManager.versionName());
        assertEquals("mi", SDKConfig.channel());
        assertEquals("", PlatformManager.notice("x"));
        assertFalse(PlatformManager.networkConnected(activity));
        // Init logs the message "Init: " under this tag.
        assertTrue(logs("@@_PlatformManager::").contains("Init: "));
    }
}
