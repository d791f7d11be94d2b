/*
 * Stand-in for the ad SDK's ad object: no ad network is reached. A load ends on the main looper:
 * ready, or failed when the id is empty or the setting hn.ad.noFill is true. Interstitials and
 * videos play to their end at once, as if watched and closed. Banner, feed and in-feed ads are a
 * "Close ad" button on the activity, tagged with the ad id, that the person can press.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {
    private static final String TAG = "HNAd";
    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final boolean plays;
    private boolean ready;
    private Button view;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        plays = type == HNAdType.INTERSTITIAL || type == HNAdType.REWARDVIDEO || type == HNAdType.FULLVIDEO;
    }

    /**
     * Why an ad with this id can't be had, or null when it can.
     */
    static HNAdError error(String id) {
        if (TextUtils.isEmpty(id)) {
            return new HNAdError("empty ad id");
        }
        return Boolean.getBoolean("hn.ad.noFill") ? new HNAdError("no ad to fill " + id) : null;
    }

    public void loadAd(String id) {
        load(id, false);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        Log.i(TAG, type + " showAd " + id);
        if (!ready) {
            load(id, true);
            return;
        }
        if (!plays) {
            display(id);
        }
        shown();
    }

    private void load(final String id, final boolean thenShow) {
        Log.i(TAG, type + " loadAd " + id);
        final HNAdError error = error(id);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            ready = true;
            if (thenShow && !plays) {
                display(id);
            }
            listener.onAdReady();
            if (thenShow) {
                shown();
            }
        });
    }

    private void display(String id) {
        if (view == null) {
            view = new Button(activity);
            view.setText("Close ad");
            view.setTag(id);
            view.setOnClickListener(v -> {
                Log.i(TAG, type + " closed by the person");
                view.setVisibility(View.GONE);
                listener.onAdDismissed();
            });
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setVisibility(View.VISIBLE);
    }

    private void shown() {
        listener.onAdShow();
        if (plays) {
            if (type != HNAdType.INTERSTITIAL) {
                listener.onAdReward();
            }
            ready = false;
            listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        Log.i(TAG, type + " setVisibility " + visible);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onStart() {
        Log.i(TAG, type + " onStart");
    }

    public void onRestart() {
        Log.i(TAG, type + " onRestart");
    }

    public void onResume() {
        Log.i(TAG, type + " onResume");
    }

    public void onPause() {
        Log.i(TAG, type + " onPause");
    }

    public void onStop() {
        Log.i(TAG, type + " onStop");
    }

    public void onDestroy() {
        Log.i(TAG, type + " onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, type + " onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, type + " onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, type + " onConfigurationChanged orientation " + newConfig.orientation);
    }
}
