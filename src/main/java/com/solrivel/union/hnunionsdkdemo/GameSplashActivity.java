/*
 * Splash-screen activity whose onCreate registers a logging listener with the HNSplashMgr
 * singleton, names GameMainActivity as the class to enter afterwards, and then shows the splash ad
 * for AdConstant.SPLASH_ID.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * 开屏页Activity，展示开屏广告后进入GameMainActivity
 */
public class GameSplashActivity extends HNSplashActivity{

    private static final String TAG = GameSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every callback only logs, so failure and dismissal handling is left to HNSplashMgr. The
        // listener is registered before showSplash, so it is already in place when the show
        // starts.
        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError hnAdError) {
                Log.i(TAG, "splash onAdFailed: " + hnAdError.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        // Set before showSplash so the manager already holds the entry class name when the splash
        // is shown.
        HNSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());
        showSplash();
    }

    /**
     * 展示自定义闪屏页
     */
    private void showSplash(){
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

}
