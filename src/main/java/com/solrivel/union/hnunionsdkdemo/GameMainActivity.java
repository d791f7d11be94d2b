/*
 * Glue between a Cocos game activity, an ad SDK (HNAd) and a union SDK (HNCUnionSDK) that handles
 * login, payment, analytics, subscriptions and quitting. onCreate stores the running instance in a
 * static field, asks for custom parameters, builds every ad object in initAd and then starts
 * login. The static show/load/visibility helpers all reach the ads through that static instance,
 * so they can only run after onCreate. Ad listeners write back into shared fields: pending
 * visibility flags, the banner-closed flag and the video result callbacks. Each lifecycle override
 * passes its event to the union SDK and then to the ad objects it covers.
 */
package com.solrivel.union.hnunionsdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

/**
 * Extends the Cocos AppActivity, so the game engine's own activity setup runs through the super
 * calls in each override.
 */
public class GameMainActivity extends AppActivity {

    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate and read by every static helper; a helper called before onCreate has run
     * would dereference null.
     */
    public static GameMainActivity mGameMainActivity;

    // 广告对象
    private HNAd bannerAd;
    /**
     * Each HNAd is built once in initAd with its own listener and ad type, and then kept for the
     * life of the activity.
     */
    private HNAd fullVideoAd;
    private HNAd rewardVideoAd;
    private HNAd interstitialAd;
    private HNAd interstitialAd2;
    private HNAd interstitialAd3;
    private HNAd interstitialAd4;
    private HNAd infeedAd;
    private HNAd feedAd;
    private HNAd feedAd2;

    /**
     * Set when the banner listener reports a dismissal; setBannerShow reads it to call showAd
     * again instead of only making the old view visible, then clears it.
     */
    private boolean bannerClosed = false;



    /**
     * Time in milliseconds of the last show request that passed the 3-second throttle; 0 means no
     * request has passed yet. The fields are static, so the throttle is shared by every instance
     * of the activity.
     */
    private static long mFullVideoTime;
    private static long mRewardVideoTime;

    /**
     * Result callbacks for the video in progress; the video listeners call them with "success" or
     * "failed".
     */
    private CallBack fullVideoFunc;
    private CallBack rewardVideoFunc;
    private closeBCallBack bannerFunc;

    /**
     * Last visibility the game asked for, kept even while the ad is not ready, so onAdReady can
     * apply it later.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    private boolean mFeedIsShow2;
    private boolean mInfeedIsShow;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate=============");
        // Must come before requestCustomData and initAd, because both of them (through
        // loadRewardVideoAd) read the static instance rather than this.
        mGameMainActivity = this;

        // sdk onCreate生命周期通知
        HNCUnionSDK.onMainActivityCreate(this);

        //请求自定义参数
        requestCustomData(this,new IHNCustomListener() {
            @Override
            public void onSuccess(String customDataStr) {
                Log.i(TAG, "custom data str : "+customDataStr);
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });

        //加载广告
        initAd();

        //游戏登录（调用SDK登录接口）
        login();

    }


    /**
     * 请求自定义参数
     */
    public static void requestCustomData(Activity activity, IHNCustomListener iHNCustomListener) {
        // Passes the stored static instance to the SDK, not the activity argument, so it relies on
        // onCreate having already set that field.
        HNCUnionSDK.requestCustomData(mGameMainActivity,iHNCustomListener);
    }

    /**
     * 初始化广告
     */
    public void initAd() {
        Log.i(TAG, "initAd");
        // Every block is guarded by a null check, so a second call to initAd keeps the existing ad
        // objects and listeners. The banner is created without loading; its first showAd comes
        // from loadBanner, which setBannerShow calls while the banner is not ready.
        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Applies whatever visibility the game asked for while the banner was still
                    // loading, for example setBannerShow(false) called during the load hides the
                    // banner as soon as it becomes ready.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // After a dismissal, the pending flag goes false and bannerClosed goes true,
                    // so the next setBannerShow(true) on a ready banner calls showAd again instead
                    // of only setVisibility(true).
                    mBannerIsShow = false;
                    Log.d(TAG,"closeBannerAd");
                    bannerClosed = true;
                    AppActivity.closeBanner();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    if (interstitialAd != null) {
                        // Starts loading the next interstitial as soon as this one closes, so the
                        // next showInterstitialAd call is likely to find it ready.
                        interstitialAd.loadAd(AdConstant.INTERSTITIAL_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            // Interstitials are preloaded right after creation, unlike the banner and the feed
            // ads.
            interstitialAd.loadAd(AdConstant.INTERSTITIAL_ID);
        }

        if (interstitialAd2 == null) {
            interstitialAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    if (interstitialAd2 != null) {
                        // The same reload-on-close pattern as the first interstitial, using this
                        // ad's own id for both loadAd and showAd.
                        interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
        }

        if (interstitialAd3 == null) {
            interstitialAd3 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitialAd3 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitialAd3 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitialAd3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitialAd3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitialAd3 onAdDismissed");
                    if (interstitialAd3 != null) {
                        // Reloads the third interstitial on close so that showInterstitialAd3 can
                        // usually show it at once.
                        interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitialAd3 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
        }

        if (interstitialAd4 == null) {
            interstitialAd4 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitialAd4 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitialAd4 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitialAd4 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitialAd4 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitialAd4 onAdDismissed");
                    if (interstitialAd4 != null) {
                        // Reloads the fourth interstitial on close so that showInterstitialAd4 can
                        // usually show it at once.
                        interstitialAd4.loadAd(AdConstant.INTERSTITIAL_ID4);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitialAd4 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd4.loadAd(AdConstant.INTERSTITIAL_ID4);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    // Reports "failed" only if showRewardVideoAd has registered a callback, which
                    // is then dropped so that one call gets at most one result.
                    if (rewardVideoFunc != null) {
                        rewardVideoFunc.onPlayComplete("failed");
                        rewardVideoFunc = null;
                    }
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    if (rewardVideoAd != null) {
                        // Reloading on close means that after one reward video ends, the next
                        // showRewardVideoAd call can show a new one without first taking the load
                        // path.
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    // Reports "success" to the callback stored by the most recent
                    // showRewardVideoAd call, then drops it so the reload on close can't fail it.
                    if (rewardVideoFunc != null) {
                        rewardVideoFunc.onPlayComplete("success");
                        rewardVideoFunc = null;
                    }
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.REWARDVIDEO);
            // Loads through the static helper, which works here because onCreate has already set
            // mGameMainActivity.
            loadRewardVideoAd();
        }

        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    if (fullVideoFunc != null) {
                        fullVideoFunc.onPlayComplete("failed");
                        // Clearing the callback after it fires means one showFullVideoAd call gets
                        // at most one result, whether from onAdFailed or onAdReward.
                        fullVideoFunc = null;
                    }
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        // Reloads the full-screen video on close so the next showFullVideoAd call
                        // is likely to find it ready.
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    if (fullVideoFunc != null) {
                        fullVideoFunc.onPlayComplete("success");
                        // A full-screen video reports "success" through the reward event, and the
                        // callback is then dropped so no later event reaches it.
                        fullVideoFunc = null;
                    }
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }

        // Both feed ads and the in-feed ad are created but not loaded; loading starts from
        // loadFeedAd, loadFeedAd2 or loadInfeedAd, which the setters call while the ad is not ready.
        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Replays the last requested visibility. For example, setFeedShow(true) before
                    // the ad is ready starts a load; when the ad is ready this call finds isReady
                    // true and makes it visible.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // Clears the pending flag so that a later onAdReady does not show a feed ad
                    // the user has closed.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        if (feedAd2 == null) {
            feedAd2 = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    // Same replay as the first feed ad, using the flag for the second feed ad.
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                    mFeedIsShow2 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "infeed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                    mInfeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, HNAdType.INFEED);
        }
    }

    /**
     * 加载feed广告
     */
    public static void loadFeedAd() {
        Log.i(TAG, "加载feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            // Despite the method name, this calls showAd; setFeedShow uses it as its path for
            // loading an ad that is not ready.
            mGameMainActivity.feedAd.showAd(AdConstant.FEED_ID);
        }
    }

    /**
     * 加载feed2广告
     */
    public static void loadFeedAd2() {
        Log.i(TAG, "加载feed2广告---->");
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd(AdConstant.FEED_ID2);
        }
    }

    // feed广告是否显示
    public static void setFeedShow(boolean isShow) {
        // The flag is stored first and even when the ad object is null, so the request is not lost
        // and onAdReady can apply it later.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            // Showing a ready ad only changes its visibility. Showing an ad that is not ready
            // starts loadFeedAd, and the stored flag is applied later by onAdReady. Hiding always
            // goes through setVisibility.
            if (isShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    GameMainActivity.loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    // feed2广告是否显示
    public static void setFeedShow2(boolean isShow) {
        // Same flow as setFeedShow, using the second feed ad and its own flag.
        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed2广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    GameMainActivity.loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }

    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            // Only starts a load; the full-screen video is shown by showFullVideoAd.
            mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * 展示全屏视频广告
     */
    public static void showFullVideoAd(final CallBack callBack) {
        // The callback is replaced before the throttle check, so even an ignored call changes
        // which callback receives the result of a video already in progress.
        mGameMainActivity.fullVideoFunc = callBack;
        long nowTime = System.currentTimeMillis();
        // 距上次展示不超过3秒的调用被忽略
        if (0 == mFullVideoTime || nowTime - mFullVideoTime > 3000) {
            mFullVideoTime = nowTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // When the ad is not ready, this call only starts a load and shows nothing;
                    // the game has to call again after the ad becomes ready.
                    mGameMainActivity.fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            // Only starts a load; the reward video is shown by showRewardVideoAd.
            mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }
    /**
     * 展示激励视频广告
     */
    public static void showRewardVideoAd(final CallBack callBack) {
        // Like the full-screen path, the callback is replaced even when the throttle then ignores
        // this call.
        mGameMainActivity.rewardVideoFunc = callBack;
        long nowTime = System.currentTimeMillis();
        // 距上次展示不超过3秒的调用被忽略
        if (0 == mRewardVideoTime || nowTime - mRewardVideoTime > 3000) {
            mRewardVideoTime = nowTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                }
            }
        }
    }


    /**
     * 视频播放结果回调接口
     */
    public interface CallBack {
        /**
         * Receives "success" or "failed" from the video listeners in initAd.
         */
        void onPlayComplete(String msg);
    }

    public interface closeBCallBack {
        void onCloseBanner(String msg);
    }

    /**
     * 展示插屏
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            // A call that finds the ad not ready only starts a load, so nothing appears until a
            // later call. The same applies to interstitials 2 to 4.
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏---->");
                mGameMainActivity.interstitialAd.showAd(AdConstant.INTERSTITIAL_ID);
            } else {
                Log.i(TAG, "加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd(AdConstant.INTERSTITIAL_ID);
            }
        }
    }

    /**
     * 展示插屏
     */
    public static void showInterstitialAd2() {
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏2---->");
                mGameMainActivity.interstitialAd2.showAd(AdConstant.INTERSTITIAL_ID2);
            } else {
                Log.i(TAG, "加载插屏2---->");
                mGameMainActivity.interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
            }
        }
    }

    /**
     * 展示插屏
     */
    public static void showInterstitialAd3() {
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏3---->");
                mGameMainActivity.interstitialAd3.showAd(AdConstant.INTERSTITIAL_ID3);
            } else {
                Log.i(TAG, "加载插屏3---->");
                mGameMainActivity.interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
            }
        }
    }

    /**
     * 展示插屏
     */
    public static void showInterstitialAd4() {
        if (mGameMainActivity.interstitialAd4 != null) {
            if (mGameMainActivity.interstitialAd4.isReady()) {
                Log.i(TAG, "展示插屏4---->");
                mGameMainActivity.interstitialAd4.showAd(AdConstant.INTERSTITIAL_ID4);
            } else {
                Log.i(TAG, "加载插屏4---->");
                mGameMainActivity.interstitialAd4.loadAd(AdConstant.INTERSTITIAL_ID4);
            }
        }
    }

    /**
     * 展示banner广告
     */
    public static void loadBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            // Both the first banner display and a load of a banner that is not ready go through
            // showAd.
            mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
        } else {
            Log.i(TAG, "bannerAd is null");
        }
    }

    // banner广告是否显示
    public static void setBannerShow(boolean isShow) {
        // The flag is saved even when the banner object is null, so onAdReady can apply it later.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    Log.i(TAG, "show banner");
                    // After a dismissal, the old banner view is not made visible again; a new
                    // showAd is issued and the flag is cleared, so later show requests go back to
                    // setVisibility.
                    if (mGameMainActivity.bannerClosed) {
                        mGameMainActivity.bannerAd.showAd(AdConstant.BANNER_ID);
                        mGameMainActivity.bannerClosed = false;
                    }else {
                        mGameMainActivity.bannerAd.setVisibility(true);
                    }
                } else {
                    // A banner that is not ready goes through loadBanner (showAd); when it becomes
                    // ready, onAdReady calls setBannerShow again with the saved flag.
                    GameMainActivity.loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    public static void loadInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd(AdConstant.INFEED_ID);
        }
    }

    /**
     * infeed广告是否显示
     */
    public static void setInfeedShow(boolean isShow) {
        // Same flow as setFeedShow, using the in-feed ad and its own flag.
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.infeedAd.isReady()) {
                    mGameMainActivity.infeedAd.setVisibility(true);
                } else {
                    GameMainActivity.loadInfeedAd();
                }
            } else {
                mGameMainActivity.infeedAd.setVisibility(false);
            }
        }
    }

    /**
     * 计费
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        // Each payment gets a new order number from getOrderIdByTime, made of the current time and
        // a random suffix.
        payInfo.setCpOrderId(getOrderIdByTime());//订单流水号
        payInfo.setPayCode("test1");
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo payResultInfo) {
                Log.i(TAG, "pay onSuccess " + payResultInfo.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * 根据时间生成订单号
     */
    public static String getOrderIdByTime() {
        // Produces a 17-digit timestamp (year, month, day, hour, minute, second, millisecond); the
        // hh field is the hour in 1–12 form.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom rand = new SecureRandom();
        // nextInt() % 100000 falls between -99999 and 99999, and the sign flip maps it into
        // 0..99999. Example: -1234567 % 100000 is -34567, which becomes 34567.
        int rand_num = rand.nextInt() % 100000;
        if (rand_num < 0) {
            rand_num = -rand_num;
        }
        // %05d pads the suffix to five digits (for example 42 becomes 00042), so every order
        // number is 22 characters long.
        return String.format("%s%05d", df.format(new Date()), rand_num);
    }

    /**
     * 补单接口
     */
    public static void checkMissingOrders() {
        // Asks the SDK about payments that were not delivered before; each result arrives through
        // onSuccess or onFailure.
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo payResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + payResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    //登录
    public static void login() {
        // Called once from onCreate after initAd; the result arrives asynchronously through the
        // listener.
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // The user info is guarded against null before it is logged and read.
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errorMsg);
            }
        });
    }

    //跳转特殊地区
    public static void jumpSpecialArea() {
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * 上报角色信息
     */
    public static void reportUserGameInfoData() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", "");
        params.put("roleName", "");
        params.put("roleLevel", "");
        params.put("areaId", "");
        params.put("areaName", "");
        params.put("chapter", "");
        params.put("combatValue", "");
        params.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, params);
    }

    public static void onEvent(String eventId) {
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    public static void onEventObject(String eventId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, map);
    }

    public static void onEventValue(String eventId, int num) {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty attribute map with the numeric value.
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, map, num);
    }

    /**
     * 查询订阅状态
     */
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subsList) {
                // A null list is skipped; otherwise each subscription entry is read in order.
                if (subsList != null) {
                    for (int i = 0; i < subsList.size(); i++) {
                        EPSubscriptionInfo ePSubscriptionInfo = subsList.get(i);
                        String payCode = ePSubscriptionInfo.getPayCode();//计费点
                        boolean isSubsValid = ePSubscriptionInfo.isSubsValid();
                        long purchaseTime = ePSubscriptionInfo.getPurchaseTime();
                        long expirationDate = ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * 查询订阅记录
     */
    public static void querySubscriptionRecords() {
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subsList) {
                // Same null guard and loop as the status query, but without reading the validity
                // flag.
                if (subsList != null) {
                    for (int i = 0; i < subsList.size(); i++) {
                        EPSubscriptionInfo ePSubscriptionInfo = subsList.get(i);
                        String payCode = ePSubscriptionInfo.getPayCode();
                        long purchaseTime = ePSubscriptionInfo.getPurchaseTime();
                        long expirationDate = ePSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    // 返回键监听
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the key-down half of a back press; the matching key-up is not checked
        // here and falls through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            HNCUnionSDK.quit(this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // Only on a confirmed quit: the activity finishes, then the process is killed
                    // and the VM exits, so nothing after this runs.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Returning true consumes the back-key down event, so the default back handling in
            // super never sees it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback runs super first, then the union SDK, then the ad objects that
        // are not null.
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The SDK and the ads are told about the destruction before super.onDestroy, the reverse
        // of the order in the other lifecycle methods.
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onDestroy();
        }
        if (interstitialAd4 != null) {
            interstitialAd4.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Passes the new intent to the union SDK first and then to each non-null ad object covered
        // here.
        HNCUnionSDK.onNewIntent(this, newIntent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(newIntent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(newIntent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(newIntent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(newIntent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(newIntent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(newIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Super runs first, then each covered ad object writes its own state into the same
        // outState bundle.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the configuration change to the union SDK first and then to each non-null ad
        // object covered here.
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the union SDK after super has handled them.
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to the union SDK after super has handled them.
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 获取清单文件里指定key的值
     */
    public static String getMetaDataFromApplication(Context context, String key, String defValue) {
        String value = "";
        // A null context or an empty key skips the lookup, and the method returns the empty string
        // it started with, not defValue.
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    // An app without meta-data has no bundle, so the key counts as missing. Any
                    // exception thrown during the lookup (for example, a missing package) is
                    // caught below, and the method returns the empty string.
                    Object metaValue = info.metaData == null ? null : info.metaData.get(key);
                    // defValue is used only when the key is missing or maps to an empty String;
                    // any other stored object, such as the Integer 5, is returned as its
                    // String.valueOf text, "5".
                    if (metaValue == null || (metaValue instanceof String && ((String) metaValue).isEmpty())) {
                        value = defValue;
                    } else {
                        value = String.valueOf(metaValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
