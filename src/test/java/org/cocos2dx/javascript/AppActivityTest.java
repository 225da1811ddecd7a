/*
 * Holds the helpers that the other tests share and checks when the ads start. script() reads back
 * and drains the script strings that the bridge stub logs, waitFor advances the main looper's
 * simulated clock, and launch builds a fully set-up AppActivity. The test checks that, with the
 * game ready, both ads report ready six seconds after launch and not before.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() {
        CommonFunc.gameReadyStatus = 0;
        ShadowLog.clear();
    }

    // the script strings the game's script has received since the last look
    static List<String> script() {
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            received.add(item.msg);
        }
        // ShadowLog.clear() empties the log of every tag, not only the script's, so a second call
        // never returns the same strings again.
        ShadowLog.clear();
        return received;
    }

    static void waitFor(long seconds) {
        // Runs each task posted or delayed up to the new clock time, in order, which is how the
        // SDK stub's posted callbacks get delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static ActivityController<AppActivity> launch() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void startLoadsTheAdsSixSecondsAfterTheAdSdkInitializesOnceTheGameIsReady() {
        ActivityController<AppActivity> controller = launch();
        CommonFunc.setGameReady();
        // At five seconds nothing has been sent yet; the sixth second brings the rewarded ad's
        // ready report and then the interstitial's, in that order.
        waitFor(5);
        assertEquals(List.of(), script());
        waitFor(1);
        assertEquals(List.of("GameCtr.dataCtr.setAdReady()", "GameCtr.dataCtr.setAdReadyBigPic()"), script());
        // Tears the activity down, since this test launched it itself.
        controller.pause().stop().destroy();
    }
}
