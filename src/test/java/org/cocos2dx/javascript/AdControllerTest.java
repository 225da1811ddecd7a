/*
 * Drives the ad calls that the game's script makes on AppActivity through the stubbed ad SDK. It
 * checks the script strings sent back, the reward status, the privacy settings and the debug logs.
 * Each test starts from a freshly launched activity with the game not ready and the log empty,
 * then moves the main looper on with waitFor. A call's own answer appears in the script at once,
 * while a load's result appears only after a waitFor.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.launch;
import static org.cocos2dx.javascript.AppActivityTest.script;
import static org.cocos2dx.javascript.AppActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @Before
    public void setUp() {
        // Set before launch so that the activity starts with the game not ready, whatever an
        // earlier test left in this static field.
        CommonFunc.gameReadyStatus = 0;
        launch();
        // Drops what launch logged, so that only strings written during the test are counted.
        ShadowLog.clear();
    }

    // the script receives what the calls answer, then what the ad SDK reports back
    private static void assertScript(String... expected) {
        // script() drains the log, so each check sees only what arrived since the previous one,
        // and assertScript() with no arguments asserts that nothing arrived.
        assertEquals(List.of(expected), script());
    }

    @Test
    public void aGameNotReadyGetsNoAdAtInitAndTheRewardStatusFollowsTheLoadedAd() {
        assertEquals(0, AppActivity.getRewardStatus());
        // With the game not ready, six seconds bring no script string and no loaded ad, so the
        // reward status stays 0.
        waitFor(6);
        assertScript();
        assertEquals(0, AppActivity.getRewardStatus());

        // An explicit preload loads the rewarded ad even though the game is not ready, and one
        // looper second later the status is 1.
        AppActivity.preloadAd();
        waitFor(1);
        assertEquals(1, AppActivity.getRewardStatus());
    }

    @Test
    public void rewardedPreloadAnswersNotReadyUntilInitAndAReadyAdOnceLoaded() {
        AppActivity.preloadAd();
        assertScript("GameCtr.dataCtr.setAdNotReady()");

        // The preload made before init loaded nothing: six seconds pass and the next check shows
        // only the new preload's not-ready answer, with no ready report.
        waitFor(6);
        AppActivity.preloadAd();
        assertScript("GameCtr.dataCtr.setAdNotReady()");
        waitFor(1);
        assertScript("GameCtr.dataCtr.setAdReady()");
        // With an ad already loaded, a preload answers ready at once.
        AppActivity.preloadAd();
        assertScript("GameCtr.dataCtr.setAdReady()");
    }

    @Test
    public void rewardedShowPlaysAReadyAdAndFetchesTheNext() {
        waitFor(6);
        // Showing with no ready ad answers not ready and hidden, and still starts a load whose
        // ready report follows a second later.
        AppActivity.showAd("shop");
        assertScript("GameCtr.dataCtr.setAdNotReady()", "GameCtr.dataCtr.setAdHidden()");
        waitFor(1);
        assertScript("GameCtr.dataCtr.setAdReady()");

        AppActivity.showAd("shop");
        // A ready ad reports setAdPlayed first, then not ready and hidden, and a new load replaces
        // the ad that was used.
        assertScript("GameCtr.dataCtr.setAdPlayed(\"supersonic\")", "GameCtr.dataCtr.setAdNotReady()",
                "GameCtr.dataCtr.setAdHidden()");
        waitFor(1);
        assertScript("GameCtr.dataCtr.setAdReady()");
    }

    @Test
    public void interstitialLoadsOnPreloadAndShowsWhenReady() {
        // An interstitial shown before init is answered as hidden with "not_ready".
        AppActivity.showAdBigPic("level");
        assertScript("GameCtr.dataCtr.setAdHiddenBigPic(\"not_ready\")");

        waitFor(6);
        AppActivity.preloadAdBigPic();
        assertScript("GameCtr.dataCtr.setAdNotReadyBigPic()");
        waitFor(1);
        assertScript("GameCtr.dataCtr.setAdReadyBigPic()");
        AppActivity.preloadAdBigPic();
        assertScript("GameCtr.dataCtr.setAdReadyBigPic()");

        AppActivity.showAdBigPic("level");
        // A successful show answers "success", and the next ad is ready within three looper
        // seconds.
        assertScript("GameCtr.dataCtr.setAdHiddenBigPic(\"success\")");
        waitFor(3);
        assertScript("GameCtr.dataCtr.setAdReadyBigPic()");
    }

    @Test
    public void consentReachesTheAdSdkAsConsentAndDoNotSell() {
        // One choice sets both flags in opposite ways: consent true means do-not-sell false, and
        // the reverse.
        AppActivity.setUserConsent(true);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()));
        assertFalse(AppLovinPrivacySettings.isDoNotSell(RuntimeEnvironment.getApplication()));

        AppActivity.setUserConsent(false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()));
        assertTrue(AppLovinPrivacySettings.isDoNotSell(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void debugLogsAppearOnlyOnceTurnedOn() {
        AppActivity.setLogEnabled(false);
        AppActivity.preloadAd();
        AppActivity.billInit("gems");
        assertTrue(ShadowLog.getLogsForTag("Ads:").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("BillingManager").isEmpty());

        AppActivity.setLogEnabled(true);
        AppActivity.preloadAd();
        AppActivity.billInit("gems");
        // Logging is turned back off before the assertions, so that a failing assertion does not
        // leave it on.
        AppActivity.setLogEnabled(false);
        assertFalse(ShadowLog.getLogsForTag("Ads:").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("BillingManager").isEmpty());
    }
}
