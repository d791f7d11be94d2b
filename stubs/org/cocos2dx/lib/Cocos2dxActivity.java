/*
 * Stand-in for the Cocos engine's activity: a plain Activity, no engine or renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
