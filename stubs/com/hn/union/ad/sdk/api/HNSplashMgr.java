/*
 * Stand-in for the ad SDK's splash manager: shows the splash ad through the listener (or fails as
 * HNAd does), then starts the entry activity and finishes the splash activity.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNSplashMgr {
    private static final HNSplashMgr INSTANCE = new HNSplashMgr();
    Activity activity;
    private IHNAdListener listener;
    private String entryClassName;

    public static HNSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IHNAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String name) {
        entryClassName = name;
    }

    public void showSplash(String id) {
        Log.i("HNSplashMgr", "showSplash " + id + ", then " + entryClassName);
        HNAdError error = HNAd.error(id);
        if (error != null) {
            listener.onAdFailed(error);
        } else {
            listener.onAdReady();
            listener.onAdShow();
            listener.onAdDismissed();
        }
        activity.startActivity(new Intent().setClassName(activity, entryClassName));
        activity.finish();
    }
}
