/*
 * Stand-in for the Cocos engine's script bridge: no script engine runs; evalString prints the
 * script that the game would be handed.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
