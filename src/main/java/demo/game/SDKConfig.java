/*
 * The game's ids and its channel, read by PlatformManager.initPlatformSDK. The channel is the
 * manifest's CHANNEL meta-data entry.
 */
package demo.game;

import com.solrivel.union.hnunionsdkdemo.GameMainActivity;

public class SDKConfig {
    public static final String game = "snccc";
    public static final String WX_GAME = "snccc_mi";

    public static String channel() {
        return GameMainActivity.getMetaDataFromApplication(GameMainActivity.mGameMainActivity, "CHANNEL", "");
    }
}
