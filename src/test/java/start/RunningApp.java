/*
 * Test helper: starts the app from its launcher with the stand-ins' settings, and reads what the
 * game script, the union SDK and the app were told.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solrivel.union.hnunionsdkdemo.GameMainActivity;

import demo.game.PlatformManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    private static final String[] SETTINGS = {"hn.customData", "hn.userId", "hn.userName", "hn.ad.noFill"};
    protected ActivityController<?> controller;
    protected GameMainActivity activity;

    /**
     * Starts the app with a signed-in user and custom data, then the given settings.
     */
    protected GameMainActivity start(String... settings) throws Exception {
        // Statics outlive one test in Robolectric's class loader.
        ReflectionHelpers.setStaticField(GameMainActivity.class, "mFullVideoTime", 0L);
        ReflectionHelpers.setStaticField(GameMainActivity.class, "mRewardVideoTime", 0L);
        PlatformManager.CustomData = "";
        AppStart.set("hn.userId=42");
        AppStart.set("hn.userName=Ann");
        AppStart.set("hn.customData=abc");
        for (String setting : settings) {
            AppStart.set(setting);
        }
        controller = AppStart.launch();
        activity = (GameMainActivity) controller.get();
        return activity;
    }

    @After
    public void clearSettings() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * What the game script got.
     */
    protected static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * What the union SDK got.
     */
    protected static List<String> sdk() {
        return logs("HNCUnionSDK");
    }

    protected static List<String> app() {
        return logs("GameMainActivity");
    }

    /**
     * The ad with this id, as the person sees it: null when never shown.
     */
    protected View ad(String id) {
        return activity.getWindow().getDecorView().findViewWithTag(id);
    }
}
