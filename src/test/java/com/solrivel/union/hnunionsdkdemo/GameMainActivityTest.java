/*
 * Robolectric checks on GameMainActivity. Most tests first call start(), which launches the app
 * from its launcher with user 42 "Ann" and custom data "abc" set, then call the activity's static
 * entry points or drive its lifecycle through controller. Results are read back as log messages by
 * tag: sdk() for what the union SDK was told, app() for the activity's own lines, and logs() for
 * any other tag. Expected values such as "42", "Ann" and "abc" come from those start settings.
 */
package com.solrivel.union.hnunionsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import start.RunningApp;

public class GameMainActivityTest extends RunningApp {

    @Test
    public void launcherShowsSplashThenEntersGame() throws Exception {
        start();
        // The launcher activity is expected to play its splash ad through to dismissal before the
        // game activity becomes the last one launch() follows.
        assertEquals(Arrays.asList("splash onAdReady", "splash onAdShow", "splash onAdDismissed"),
                logs("GameSplashActivity"));
        assertFalse(activity.isFinishing());
        // The static field must hold the live activity, since SDKConfig.channel reads meta-data
        // through it.
        assertEquals(activity, GameMainActivity.mGameMainActivity);
    }

    @Test
    public void onCreateTellsSdkAsksDataBuildsAdsAndLogsIn() throws Exception {
        start();
        // Only the first three SDK messages are compared, in call order; the login carries user id
        // 42 from hn.userId.
        assertEquals(Arrays.asList("onMainActivityCreate GameMainActivity", "requestCustomData: abc", "login: 42"),
                sdk().subList(0, 3));
        assertTrue(app().contains("custom data str : abc"));
        for (String ready : new String[] {"interstitial", "interstitial2", "interstitialAd3", "interstitialAd4",
                "rewardVideo", "fullVideo"}) {
            // Each preloaded ad has already reported ready because launch() idles the main looper,
            // which runs the load results HNAd posts there.
            assertTrue(ready, app().contains(ready + " onAdReady"));
        }
        for (String ad : new String[] {"bannerAd", "feedAd", "feedAd2", "infeedAd"}) {
            // These ads are only checked for existence, read from the activity's fields by
            // reflection.
            assertNotNull(ad, ReflectionHelpers.getField(activity, ad));
        }
    }

    @Test
    public void loginLogsUserOrFailure() throws Exception {
        start();
        assertTrue(app().contains("UserInfo{userId=42, userName=Ann}"));
        // Without hn.userId no user is signed in, so a second login must fail with that message.
        System.clearProperty("hn.userId");
        GameMainActivity.login();
        assertTrue(app().contains("login onFailure errMsg=no user is signed in"));
    }

    @Test
    public void payIsAnsweredUnpaid() throws Exception {
        start();
        GameMainActivity.pay();
        // The last SDK message is split on spaces: word 1 is the generated order id and word 2 the
        // pay code, and the failure text must repeat both.
        String[] asked = sdk().get(sdk().size() - 1).split(" ");
        assertEquals("test1", asked[2]);
        assertTrue(app().contains("pay onFailure errMsg=unpaid: order " + asked[1] + ", pay code test1"));
    }

    @Test
    public void orderIdIsTimeThenFiveDigits() {
        // The pattern the id's first 12 digits should match; hh is the 12-hour hour.
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddhhmm");
        // Reading the minute both before and after the call lets the check pass when the call
        // straddles a minute change.
        String before = minute.format(new Date());
        String orderId = GameMainActivity.getOrderIdByTime();
        String after = minute.format(new Date());
        // The id is 22 digits in all, and it is made without any start().
        assertTrue(orderId, orderId.matches("\\d{22}"));
        String time = orderId.substring(0, 12);
        assertTrue(orderId, time.equals(before) || time.equals(after));
    }

    @Test
    public void missingOrdersAreChecked() throws Exception {
        start();
        GameMainActivity.checkMissingOrders();
        // With no missing orders, the check reaches the failure callback.
        assertTrue(app().contains("checkMissingOrders onFailure errMsg=no missing orders"));
    }

    @Test
    public void subscriptionsAreQueried() throws Exception {
        start();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        assertEquals(Arrays.asList("querySubscriptionStatus", "querySubscriptionRecords"),
                sdk().subList(sdk().size() - 2, sdk().size()));
    }

    @Test
    public void specialAreaRoleAndAnalyticsReachSdk() throws Exception {
        start();
        // Only messages added after this count are compared, so the launch's messages are left
        // out.
        int before = sdk().size();
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("open");
        GameMainActivity.onEventObject("buy");
        GameMainActivity.onEventValue("level_up", 3);
        // Role data goes out with every field empty; onEventObject adds the map {ss=1}, and
        // onEventValue adds an empty map and the value.
        assertEquals(Arrays.asList("jumpSpecialArea",
                "reportUserGameInfoData {chapter=, areaId=, pointValue=, areaName=, roleId=, roleName=, "
                        + "combatValue=, roleLevel=}",
                "onEvent open", "onEventObject buy {ss=1}", "onEventValue level_up {} 3"),
                sdk().subList(before, sdk().size()));
    }

    @Test
    public void backAsksToQuitAndCancelKeepsGame() throws Exception {
        start();
        // The back key down must be consumed, returning true, and must open a quit question.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal that the click posts run before the check.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyBackKeyDownAsksToQuit() throws Exception {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back key up and any other key down neither ask the question nor reach the SDK's quit.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(sdk().contains("quit"));
    }

    @Test
    public void lifecycleReachesSdkAndAds() throws Exception {
        start();
        // Clearing the logs leaves only this lifecycle run's messages in sdk().
        ShadowLog.clear();
        controller.pause().saveInstanceState(new Bundle()).stop().restart().resume();
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // Called directly with null data; -1 is RESULT_OK.
        activity.onActivityResult(1, -1, null);
        activity.onRequestPermissionsResult(7, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        // onRestart comes before onStart, and saving state is not passed to the SDK; orientation 2
        // is the landscape set above.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=android.intent.action.VIEW }", "onConfigurationChanged orientation 2",
                "onActivityResult 1 -1 null", "onRequestPermissionsResult 7 [p] [0]", "onPause", "onStop",
                "onDestroy"), sdk());
        for (String event : new String[] {"onSaveInstanceState", "onRestart", "onNewIntent", "onDestroy"}) {
            // The in-feed ad, logged as INFEED, must get these calls, including the state save
            // that the SDK does not get.
            assertTrue(event, logs("HNAd").stream().anyMatch(m -> m.startsWith("INFEED " + event)));
        }
    }

    @Test
    public void metaDataValueByKey() throws Exception {
        start();
        // "mi" is the CHANNEL value in the app's manifest meta-data.
        assertEquals("mi", GameMainActivity.getMetaDataFromApplication(activity, "CHANNEL", "none"));
    }

    @Test
    public void metaDataFallsBackOnMissingKeyEmptyKeyOrNoContext() throws Exception {
        start();
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(activity, "MISSING", "none"));
        // An empty key and a null context give "" rather than the given default; only a missing
        // key gives the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "none"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "CHANNEL", "none"));
    }
}
