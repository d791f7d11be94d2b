/*
 * The Cocos game activity. Its static methods hand the Java side's events to the game script
 * through the engine's script bridge.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    /**
     * The person closed the banner ad.
     */
    public static void closeBanner() {
        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('closeBanner')");
    }

    /**
     * A reward video was watched to its end.
     */
    public static void lookedVideo() {
        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('lookedVideo')");
    }

    /**
     * Hands the custom data JSON string to the game.
     */
    public static void reposeCustomData(String data) {
        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('reposeCustomData', " + JSONObject.quote(data) + ")");
    }
}
