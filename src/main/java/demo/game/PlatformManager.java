/*
 * Static bridge between the game and the ad demo activity: each show, hide or load method logs a
 * line and forwards to a static method on GameMainActivity, with boolean setters toggling banner,
 * feed and in-feed ads. Video and custom-data requests take callbacks that report back through
 * AppActivity: lookedVideo after a successful reward video, and reposeCustomData with a JSON
 * string. initPlatformSDK sets isInit, which appPause and appResume check. initPlatformSDK reads
 * GameMainActivity.mGameMainActivity directly, so that field must be set before it runs.
 */
package demo.game;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import com.solrivel.union.hnunionsdkdemo.GameMainActivity;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.ylwq.snccc.mi.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

/**
 * 这里是渠道的代码
 */
public class PlatformManager {
    private static final String TAG = "@@_PlatformManager::";
    public static Application application;
    public static String invity_code = "";
    public static String CODE_LOGIN_URL = "http://game-server.example:81/api/game/wxLogin";
    private static final String SERVER_URL = "http://game-server.example:81/api/game/";
    /**
     * Set only by initPlatformSDK; nothing here resets it to false.
     */
    static boolean isInit = false;
    /**
     * Sent as game_greenVersion in the initPlatformSDK parameters.
     */
    public static int isGreen = 1;
    public static String result = "";

    public static void initPlatformSDK(String channel) {
        isInit = true;
        // Collects game, channel and version fields into a JSON object; the channel argument is
        // not read, and SDKConfig.channel() supplies that value instead.
        Map<String, Object> params = new HashMap<>();
        params.put("game", SDKConfig.game);
        params.put("wx_game", SDKConfig.WX_GAME);
        params.put("channel", SDKConfig.channel());
        params.put("os", 0);
        // versionName() returns an empty string if the package lookup throws, so this entry can be
        // empty.
        params.put("version", versionName());
        params.put("game_name", GameMainActivity.mGameMainActivity.getString(R.string.app_name));
        params.put("game_greenVersion", isGreen);
        params.put("log_state",0);
        params.put("test", 1);
        params.put("errorFrame", 0);
        JSONObject jsonObject = new JSONObject(params);
        // Init only logs, and it runs after isInit is already true.
        Init();
    }

    public static void appPause() {
        if (isInit) {

        }
    }

    public static void appResume() {
        if (isInit) {
        }
    }

    /**
     * 渠道初始化
     */
    public static void Init() {
        Log.d(TAG, "Init: ");
    }

    /**
     * 显示 banner 广告
     */
    public static void showBannerAd() {
        Log.d(TAG, "showBannerAd: ");
        GameMainActivity.setBannerShow(true);
    }

    /**
     * 隐藏 banner 广告
     */
    public static void hideBannerAd() {
        Log.d(TAG, "hideBannerAd: ");
        GameMainActivity.setBannerShow(false);
    }

    /**
     * 关闭 banner 广告
     */
    public static void closeBannerAd(){
        // Unlike hideBannerAd, this only logs and does not call GameMainActivity.setBannerShow.
        Log.d(TAG, "closeBannerAd: ");
    }

    /**
     * 显示原生广告
     */
    public static void showNativeAd() {
        Log.d(TAG, "showNativeAd: ");
        GameMainActivity.setFeedShow(true);
    }

    /**
     * 隐藏原生广告
     */
    public static void hideNativeAd(){
        Log.d(TAG, "hideNativeAd: ");
        GameMainActivity.setFeedShow(false);
    }

    /**
     * 显示原生广告2
     */
    public static void showNativeAd2(){
        Log.d(TAG, "showNativeAd2: ");
        GameMainActivity.setFeedShow2(true);
    }

    /**
     * 隐藏原生广告2
     */
    public static void hideNativeAd2(){
        Log.d(TAG, "hideNativeAd2: ");
        GameMainActivity.setFeedShow2(false);
    }

    /**
     * 插屏广告1
     */
    public static void showInteractionAd(){
        Log.d(TAG, "showInteractionAd: ");
        GameMainActivity.showInterstitialAd();
    }

    /**
     * 插屏广告2
     */
    public static void showInteractionAd2(){
        Log.d(TAG, "showInteractionAd2: ");
        GameMainActivity.showInterstitialAd2();
    }

    /**
     * 插屏广告3
     */
    public static void showInteractionAd3(){
        Log.d(TAG, "showInteractionAd3: ");
        GameMainActivity.showInterstitialAd3();
    }

    /**
     * 插屏广告4
     */
    public static void showInteractionAd4(){
        Log.d(TAG, "showInteractionAd4: ");
        GameMainActivity.showInterstitialAd4();
    }

    /**
     * 加载全屏视频
     */
    public static void loadFullVideoAd(){
        Log.d(TAG, "loadFullVideoAd: ");
        GameMainActivity.loadFullVideoAd();
    }

    /**
     * 播放全屏视频
     */
    public static void showFullVideoAd(){
        Log.d(TAG, "showFullVideoAd: ");
        // The completion type is ignored, so no game callback follows a full-screen video, unlike
        // showRewardVideoAd.
        GameMainActivity.showFullVideoAd(new GameMainActivity.CallBack() {
            @Override
            public void onPlayComplete(String type) {
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd(){
        Log.d(TAG, "loadRewardVideoAd: ");
        GameMainActivity.loadRewardVideoAd();
    }

    /**
     * 播放激励视频广告
     */
    public static void showRewardVideoAd(){
        Log.d(TAG, "showRewardVideoAd: ");
        GameMainActivity.showRewardVideoAd(new GameMainActivity.CallBack() {
            @Override
            public void onPlayComplete(String type) {
                // Only the exact string "success" triggers the reward; any other type skips it,
                // and a null type is safe because equals is called on the literal.
                if("success".equals(type)){
                    AppActivity.lookedVideo();
                }
            }
        });
    }

    /**
     * 显示自渲染广告
     */
    public static void showInFeedAd(){
        Log.d(TAG, "showInFeedAd: ");
        GameMainActivity.setInfeedShow(true);
    }

    /**
     * 隐藏自渲染广告
     */
    public static void hideInFeedAd(){
        Log.d(TAG, "hideInFeedAd: ");
        GameMainActivity.setInfeedShow(false);
    }

    /**
     * 请求自定义数据，成功时把结果以json串回传给游戏
     */
    public static void requestCustomData(){
        Log.d(TAG, "requestCustomData: ");
        // Passes null as the first argument. On success the returned data is wrapped as JSON with
        // keys msg and data and stored in CustomData, then handed to AppActivity.reposeCustomData;
        // for example, customData abc gives msg success and data abc.
        GameMainActivity.requestCustomData(null, new IHNCustomListener() {
            @Override
            public void onSuccess(String customData) {
                HashMap<String, String> resultMap = new HashMap<>();
                resultMap.put("msg", "success");
                resultMap.put("data", customData);
                JSONObject customRequestResultSuccessJson = new JSONObject(resultMap);
                Log.d(TAG, "requestCustomData:_onSuccess_"+customRequestResultSuccessJson );
                // Stored before the hand-off below, so CustomData holds the latest successful
                // result after the callback returns.
                CustomData = customRequestResultSuccessJson.toString();
                Log.d(TAG, "requestCustomData:-------"+CustomData );
                //把json串传给cocos
                AppActivity.reposeCustomData(PlatformManager.CustomData);
            }

            @Override
            public void onFail(String failMsg) {
                // Failure builds the same msg/data shape with msg failed and hands it to the game;
                // CustomData keeps its previous value.
                HashMap<String, String> resultMap = new HashMap<>();
                resultMap.put("msg", "failed");
                resultMap.put("data", failMsg);
                JSONObject customRequestResultFailJson = new JSONObject(resultMap);
                Log.d(TAG, "requestCustomData:_onFail_"+customRequestResultFailJson.toString());
                AppActivity.reposeCustomData(customRequestResultFailJson.toString());
            }
        });
    }

    /**
     * 事件统计，目前只打印日志
     */
    public static void statisticalYMEvents(String eventId,String eventValue){
        Log.d(TAG, "statisticalYMEvents evenid :"+eventId+ " value:"+eventValue);
        // The map holds one entry, eventId mapped to eventValue, and is local to this call.
        HashMap<String, String> defaultParam = new HashMap<>();
        defaultParam.put(eventId,eventValue);
    }

    public static String notice(String msg){
        return "";
    }

    /**
     * 检查网络状态，目前始终返回 false
     */
    public static boolean networkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return false;
    }

    public static void systemInfo(String msg) {

    }

    /**
     * Empty until the first successful requestCustomData; after that it holds the JSON string from
     * the most recent success.
     */
    public static String CustomData="";



    public static String versionName() {
        // Falls back to the empty string only when the lookup throws; the catch of Exception also
        // covers a null GameMainActivity.mGameMainActivity on the next line.
        String versionName = "";
        try {
            PackageManager pm= GameMainActivity.mGameMainActivity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(GameMainActivity.mGameMainActivity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
