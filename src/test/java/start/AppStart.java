/*
 * The start, with Robolectric as the host: it starts the manifest's LAUNCHER activity, follows
 * each activity that one starts, then acts on its words in order (see README), letting the main
 * looper run after each, and destroys the activity at the end unless the app quit.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.solrivel.union.hnunionsdkdemo.AdConstant;
import com.solrivel.union.hnunionsdkdemo.GameMainActivity;

import demo.game.PlatformManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Runs as one JUnit test under Robolectric, so the app gets an Android runtime without a device;
 * main feeds it the words.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Stays null until the first acting word, so any settings given before that word apply to the
     * launch.
     */
    private ActivityController<? extends Activity> controller;

    public static void main(String[] args) {
        // Each argument becomes one line of the property that run() reads back, since a JUnit test
        // method takes no arguments.
        System.setProperty("start.words", String.join("\n", args));
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the run succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Every Log call then prints to standard output, mixed in with the echoed words.
        ShadowLog.stream = System.out;
        for (String word : System.getProperty("start.words", "").split("\n")) {
            if (word.isEmpty()) {
                continue;
            }
            // A name=value word with no colon is a setting, like hn.ad.noFill=true; a word with a
            // colon is an act even when its arguments hold '='.
            if (word.contains("=") && !word.contains(":")) {
                set(word);
                continue;
            }
            // The launch waits for the first act so that the settings before it are in place;
            // settings given later only affect later reads.
            if (controller == null) {
                controller = launch();
            }
            System.out.println("> " + word);
            try {
                act(word);
            } catch (NoSuchFieldException | IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println("names nothing: " + word + " skipped (" + e + ")");
            }
            // Posted work, such as HNAd's load results, runs before the next word.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no acts at all the app is still launched, then ended below.
        if (controller == null) {
            controller = launch();
        }
        controller.pause().stop().destroy();
    }

    /**
     * A stand-in's setting, name=value, as a system property.
     */
    static void set(String setting) {
        // The split is at the first '=', so the value may itself hold '=': a=b=c sets a to "b=c".
        System.setProperty(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
    }

    /**
     * Starts the manifest's LAUNCHER activity and each activity that one starts, as the system
     * would; returns the last one.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent for the manifest's LAUNCHER activity; when there is none, the loop is skipped
        // and launch returns null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = null;
        while (intent != null) {
            // setup() takes the activity through create, start and resume and makes it visible.
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the next intent the activity started, if any, and follows it in the next pass
            // of the loop.
            intent = shadowOf(controller.get()).getNextStartedActivity();
            // An activity that finished after starting the next one is destroyed; one that started
            // another without finishing stays alive.
            if (intent != null && controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
        return controller;
    }

    private void act(String word) throws Exception {
        int colon = word.indexOf(':');
        String name = colon < 0 ? word : word.substring(0, colon);
        // "name:a,b" gives args {a, b}; the -1 limit keeps trailing empty strings, so "x:" has one
        // empty argument and "x:a," has two, while a word with no colon has none.
        String[] args = colon < 0 ? new String[0] : word.substring(colon + 1).split(",", -1);
        Activity activity = controller.get();
        switch (name) {
            case "back":
                // A down followed by an up makes one press; the quit question comes from the down.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            case "quit":
            case "cancel":
                // quit presses the latest dialog's positive button, and cancel its negative one.
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                if (dialog == null || !dialog.isShowing()) {
                    System.out.println("no question is asked: " + word + " skipped");
                    return;
                }
                dialog.getButton(name.equals("quit") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                        .performClick();
                return;
            case "close":
                View ad = activity.getWindow().getDecorView()
                        .findViewWithTag(AdConstant.class.getField(args[0]).get(null));
                if (ad == null || !ad.isShown()) {
                    System.out.println("no shown ad " + args[0] + ": " + word + " skipped");
                    return;
                }
                ad.performClick();
                return;
            case "background":
                // Leaving the app: saving state comes between pause and stop.
                controller.pause().saveInstanceState(new Bundle()).stop();
                return;
            case "foreground":
                controller.restart().resume();
                return;
            case "rotate":
                Configuration config = new Configuration(activity.getResources().getConfiguration());
                // Flips portrait to landscape; any other orientation becomes portrait.
                config.orientation = config.orientation == Configuration.ORIENTATION_PORTRAIT
                        ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                controller.configurationChange(config);
                return;
            case "newIntent":
                controller.newIntent(new Intent(Intent.ACTION_VIEW));
                return;
            case "activityResult":
                // onActivityResult is protected in Activity, so it is called by reflection, with
                // an empty Intent as its data.
                ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                        ClassParameter.from(int.class, Integer.parseInt(args[0])),
                        ClassParameter.from(int.class, Integer.parseInt(args[1])),
                        ClassParameter.from(Intent.class, new Intent()));
                return;
            case "permission":
                // Takes a request code, one permission name and its grant result, e.g.
                // permission:7,p,0.
                activity.onRequestPermissionsResult(Integer.parseInt(args[0]), new String[] {args[1]},
                        new int[] {Integer.parseInt(args[2])});
                return;
            default:
                // Any other word is taken as a PlatformManager or GameMainActivity call.
                call(name, args, activity);
        }
    }

    /**
     * The game script's calls: a public static method of PlatformManager or GameMainActivity by
     * name, with String, int or boolean arguments; a Context parameter gets the activity.
     */
    private static void call(String name, String[] args, Activity activity) throws Exception {
        // PlatformManager is searched first, so when both classes have a fitting static method by
        // that name, the one in PlatformManager runs.
        for (Class<?> owner : new Class<?>[] {PlatformManager.class, GameMainActivity.class}) {
            for (Method method : owner.getMethods()) {
                if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                List<Object> values = new ArrayList<>();
                int next = 0;
                for (Class<?> type : method.getParameterTypes()) {
                    // A Context parameter takes the activity and uses up no word.
                    if (type == Context.class) {
                        values.add(activity);
                    } else if (next < args.length && type == String.class) {
                        values.add(args[next++]);
                    } else if (next < args.length && type == int.class && args[next].matches("-?\\d+")) {
                        values.add(Integer.parseInt(args[next++]));
                    } else if (next < args.length && type == boolean.class) {
                        values.add(Boolean.parseBoolean(args[next++]));
                    } else {
                        // Any other parameter type, or running out of words, stops the filling,
                        // and the check below then leaves this overload out.
                        break;
                    }
                }
                // A method fits only when every word is used and every parameter is filled; e.g. a
                // (String, int) method with the words "level_up,3" gets "level_up" and 3.
                if (next == args.length && values.size() == method.getParameterCount()) {
                    // The receiver is null because the method is static.
                    Object value = method.invoke(null, values.toArray());
                    if (method.getReturnType() != void.class) {
                        System.out.println(name + " returned " + value);
                    }
                    return;
                }
            }
        }
        // Reached when no static method of either class fits.
        System.out.println("names nothing: " + name + " skipped");
    }
}
