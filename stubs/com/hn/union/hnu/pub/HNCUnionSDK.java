/*
 * Stand-in for the union SDK: no sign-in, billing or analytics service is reached. It prints what
 * it is asked and answers through the given listeners. Settings (system properties):
 * hn.customData, the custom parameters; hn.userId and hn.userName, the signed-in user. Payment
 * always answers unpaid.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";

    private static void print(String what) {
        Log.i(TAG, what);
    }

    public static void onMainActivityCreate(Activity activity) {
        print("onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        String data = System.getProperty("hn.customData");
        print("requestCustomData: " + data);
        if (data == null) {
            listener.onFail("no custom data is set");
        } else {
            listener.onSuccess(data);
        }
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        String userId = System.getProperty("hn.userId");
        print("login: " + userId);
        if (TextUtils.isEmpty(userId)) {
            listener.onFailure("no user is signed in");
        } else {
            listener.onSuccess(new UserInfo(userId, System.getProperty("hn.userName", "")));
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, IHNEPayResultListener listener) {
        print("pay " + payInfo.getCpOrderId() + " " + payInfo.getPayCode());
        listener.onFailure("unpaid: order " + payInfo.getCpOrderId() + ", pay code " + payInfo.getPayCode());
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        print("checkMissingOrders");
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        print("querySubscriptionStatus");
        listener.onSuccess(new ArrayList<>());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        print("querySubscriptionRecords");
        listener.onSuccess(new ArrayList<>());
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        print("quit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> {
                    print("quit answered: quit");
                    listener.onQuit();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    print("quit answered: cancel");
                    listener.onCancel();
                })
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        print("jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, Object> params) {
        print("reportUserGameInfoData " + params);
    }

    public static void onEvent(Activity activity, String eventId) {
        print("onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> map) {
        print("onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> map, int value) {
        print("onEventValue " + eventId + " " + map + " " + value);
    }

    public static void onStart(Activity activity) {
        print("onStart");
    }

    public static void onRestart(Activity activity) {
        print("onRestart");
    }

    public static void onResume(Activity activity) {
        print("onResume");
    }

    public static void onPause(Activity activity) {
        print("onPause");
    }

    public static void onStop(Activity activity) {
        print("onStop");
    }

    public static void onDestroy(Activity activity) {
        print("onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        print("onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        print("onConfigurationChanged orientation " + newConfig.orientation);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        print("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        print("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }
}
