// Stand-in for the Cocos2d-x engine's bridge into the game's JavaScript (the engine can't be had here):
// each script string it is handed is logged under TAG, and that log is what the game's script receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "jsb.evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
