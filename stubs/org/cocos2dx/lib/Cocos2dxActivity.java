// Stand-in for the Cocos2d-x engine's activity (the engine can't be had here): only what the game's code calls.
// There is no GL thread here, so GL-thread work runs on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    // true while a full-screen ad plays
    public static boolean ad_on_play = false;

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
