/*
 * Drives AppLovin MAX rewarded and interstitial ads for a Cocos2d-x game and reports ad state to
 * the JavaScript side by passing script strings to callJsFunction_fromOutside. initAds starts the
 * SDK, and 6000 ms after the SDK reports ready, initMaxAds builds both ads and their listeners and
 * initStep becomes 4, which the handle methods require before touching the ads. Each show sets the
 * shared ad_on_play flag and a time token. A delayed guard then treats the show as failed if no
 * display callback has cleared that token. Rewarded reloads go through scheduleRewardFetch, which
 * allows at most one load per 30 seconds on each path.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivity.callJsFunction_fromOutside;
import static org.cocos2dx.javascript.CommonFunc.gameReadyStatus;
import static org.cocos2dx.lib.Cocos2dxActivity.ad_on_play;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * One instance serves one Activity, which is handed to the SDK calls and to both ad objects.
 */
class AdController {

    // rewardStatus: 0=no ad, 1=rewarded video ready
    private static int rewardStatus = 0;

    private final Activity activity;

    /**
     * Serves both as the retry delay after a rewarded load failure and as the time an interstitial
     * has to report being displayed.
     */
    private final int shortDelayMs = 3000;
    /**
     * Minimum gap between rewarded loads: with the last fetch 12,000 ms ago a request is skipped,
     * while at 31,000 ms it loads.
     */
    private final int fetchIntervalMs = 30000;
    private final String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    private final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private boolean autoReload = true;
    private boolean logEnabled = false;
    /**
     * Set to 1 while an interstitial load is in flight, so handlePreloadAdBigPic reports not-ready
     * and starts a load only once; load success, load failure and a new show reset it to 0.
     */
    private int bigPicNotifyFlag = 0;
    /**
     * Keeps setAdPlayed to at most once per rewarded show; handleShowAd resets it, and whichever
     * of onUserRewarded or the watch-time check in onAdHidden runs first sets it.
     */
    private int playFlagSent = 0;
    /**
     * 0 from the start of an interstitial show until it is hidden; while 0, clicks and failures
     * are forwarded as setAdHiddenBigPic results.
     */
    private int interPlayed = 0;
    private long rewardShowStartTime = 0L;

    private MaxRewardedAd rewardedAd;
    private MaxInterstitialAd interstitialAd;
    /**
     * 1 while a rewarded show is in progress; handleShowAd does nothing while it is 1.
     */
    private int rewardOnPlay = 0;
    /**
     * Becomes 1 once the current rewarded show has been reported hidden by a hide, a display
     * failure or the play guard, so later hide callbacks return early and clicks stop being
     * forwarded.
     */
    private int setAdHiddenFlag = 0;
    /**
     * Time of the last primary rewarded load; 0 makes the next scheduleRewardFetch(1) load,
     * because the gap then exceeds fetchIntervalMs.
     */
    private long rewardFetchTime = 0L;
    /**
     * Throttle timestamp for flag 2, the path taken for ad unit ids other than rewardedAdUnitId.
     */
    private long secondaryFetchTime = 0L;
    /**
     * Consecutive load failures per path; below 4, the throttle timestamp is cleared so the
     * delayed retry is not throttled.
     */
    private int rewardLoadFailCount1 = 0;
    private int rewardLoadFailCount2 = 0;
    /**
     * Token of the pending interstitial show; onAdDisplayed clears it to 0, so a nonzero value
     * means display was never reported.
     */
    private long interShowTime = 0L;
    private long rewardShowTime = 0L;
    /**
     * 0 before initAds, 1 while the SDK starts, and 4 once the ad objects exist.
     */
    private int initStep = 0;

    AdController(Activity activity) {
        this.activity = activity;
    }

    static int getRewardStatus() {
        return rewardStatus;
    }

    // ==================== Init & Callback ====================

    private AppLovinSdk.SdkInitializationListener createInitListener() {
        return config -> onSdkInitialized(config);
    }

    /**
     * Runs shortDelayMs after handleShowAdBigPic. If a show is still flagged as playing and
     * interShowTime still holds this show's token, no display callback arrived, so the ad is
     * reloaded and the failure reported. A newer show replaces the token, so a stale guard does
     * nothing.
     */
    private void checkInterPlayGuard(long token) {
        if (ad_on_play && interShowTime == token) {
            log("Ads:", "interPlayGuard play fail mInterstitial_show:" + interShowTime);
            if (autoReload) {
                bigPicNotifyFlag = 1;
                interstitialAd.loadAd();
            }
            ad_on_play = false;
            if (interPlayed == 0) {
                // Reported only while this show has not yet been hidden.
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"fail_to_show\")");
            }
        }
    }

    /**
     * The ad objects are created before initStep reaches 4, so the handle methods never see null
     * ads.
     */
    private void onSdkReady() {
        initMaxAds();
        initStep = 4;
    }

    private void onSdkInitialized(AppLovinSdkConfiguration config) {
        // AppLovin SDK is initialized, start loading ads after a delay
        log("Ads:", "onSdkInitialized");
        // new Handler() binds to the Looper of the thread running this callback, and that thread
        // must have one.
        new android.os.Handler().postDelayed(this::onSdkReady, 6000);
    }


    /**
     * Builds listeners for both formats, creates the interstitial and the rewarded instance,
     * resets rewarded throttling, and starts the first loads only if gameReadyStatus is 1.
     */
    private void initMaxAds() {
        log("Ads:", "maxInit");
        MaxAdListener mMaxAdListener = new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                log("Ads:", "mMaxAdListener onAdClicked");
                if (interPlayed == 0) {
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"didClick\")");
                }
                callJsFunction_fromOutside("GameCtr.adCtr.setAdClick(\"Interstitial\")");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log("Ads:", "mMaxAdListener onAdDisplayFailed errorCode:" + error.getMessage());
                if (autoReload) {
                    // Marks a load in flight so handlePreloadAdBigPic does not start a second one.
                    bigPicNotifyFlag = 1;
                    interstitialAd.loadAd();
                }
                ad_on_play = false;

                if (interPlayed == 0) {
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"fail_to_show\")");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log("Ads:", "mMaxAdListener onAdDisplayed");
                // Clearing the token tells both checkInterPlayGuard and onAdHidden that this show
                // was displayed.
                interShowTime = 0;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log("Ads:", "mMaxAdListener onAdHidden");
                if (autoReload) {
                    bigPicNotifyFlag = 1;
                    interstitialAd.loadAd();
                }
                interPlayed = 1;
                ad_on_play = false;

                // A token still nonzero at hide means display was never confirmed, so the hide is
                // reported as fail_to_show rather than success.
                if (interShowTime == 0) {
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"success\")");
                } else {
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"fail_to_show\")");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log("Ads:", "mMaxAdListener onAdLoadFailed errorCode:" + error.getMessage());
                bigPicNotifyFlag = 0;

                // The value is read before clearing, so only a load failure during a pending show
                // reports fail_to_show; a background reload failing stays silent.
                boolean wasOnPlay = ad_on_play;
                ad_on_play = false;
                if (interPlayed == 0 && wasOnPlay) {
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"fail_to_show\")");
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log("Ads:", "mMaxAdListener onAdLoaded");
                bigPicNotifyFlag = 0;
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdReadyBigPic()");
            }
        };

        MaxRewardedAdListener mMaxRewardedAdListener = new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                log("Ads:", "mMaxRewardedAdListener onAdClicked setAdHiddenFlay:" + setAdHiddenFlag);
                // Clicks that arrive after the show was reported hidden are not forwarded.
                if (setAdHiddenFlag == 0) {
                    callJsFunction_fromOutside("GameCtr.adCtr.setAdClick(\"Reward\")");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                rewardOnPlay = 0;
                // Marking the show hidden makes a later onAdHidden for the same show return early.
                setAdHiddenFlag = 1;
                ad_on_play = false;
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");
                if (ad.getAdUnitId().equals(rewardedAdUnitId)) {
                    log("Ads:", "mMaxRewardedAdListener onAdDisplayFailed1 errorCode:" + error.getMessage());
                    scheduleRewardFetch(1);
                } else {
                    log("Ads:", "mMaxRewardedAdListener onAdDisplayFailed2 errorCode:" + error.getMessage());
                    scheduleRewardFetch(2);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Clearing rewardShowTime stops checkRewardPlayGuard from firing for this show.
                rewardShowTime = 0;
                if (ad.getAdUnitId().equals(rewardedAdUnitId)) {
                    log("Ads:", "mMaxRewardedAdListener onAdDisplayed1");
                    // Display on one path schedules a fetch on the other path, subject to that
                    // path's own throttle.
                    scheduleRewardFetch(2);
                } else {
                    log("Ads:", "mMaxRewardedAdListener onAdDisplayed2");
                    scheduleRewardFetch(1);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Guards against a second hide report for the same show, for example after
                // onAdDisplayFailed or checkRewardPlayGuard has already sent setAdHidden.
                if (setAdHiddenFlag == 1) {
                    log("Ads:", "mMaxRewardedAdListener onAdHidden setAdHiddenFlay==1");
                    return;
                } else {
                    setAdHiddenFlag = 1;
                }

                rewardOnPlay = 0;
                ad_on_play = false;

                // An ad shown for more than 20 seconds counts as played
                long timePass = System.currentTimeMillis() - rewardShowStartTime;
                // Example: shown at S and hidden at S+25000, timePass is 25000 and setAdPlayed is
                // sent unless onUserRewarded already sent it; hidden at S+15000, nothing is sent
                // here.
                if (timePass > 20000 && playFlagSent == 0) {
                    playFlagSent = 1;
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdPlayed(\"supersonic\")");
                }

                if (ad.getAdUnitId().equals(rewardedAdUnitId)) {
                    log("Ads:", "mMaxRewardedAdListener onAdHidden1 timePass" + timePass + ",setPlayFlag:" + playFlagSent);
                    rewardStatus = 0;
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");
                    // Zeroing the timestamp makes the following scheduleRewardFetch(1) load at
                    // once.
                    rewardFetchTime = 0;
                    scheduleRewardFetch(1);
                } else {
                    log("Ads:", "mMaxRewardedAdListener onAdHidden2 timePass" + timePass + ",setPlayFlag:" + playFlagSent);
                    // On the other path, readiness is reported lost only if the primary rewarded
                    // ad is not ready.
                    if (!rewardedAd.isReady()) {
                        rewardStatus = 0;
                        callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
                    }

                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");

                    secondaryFetchTime = 0;
                    scheduleRewardFetch(2);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (adUnitId.equals(rewardedAdUnitId)) {
                    log("Ads:", "mMaxRewardedAdListener onAdLoadFailed1 errorCode:" + error.getMessage() + ",adUnitId:" + adUnitId);
                    rewardStatus = 0;
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
                    ++rewardLoadFailCount1;

                    // Example: the 4th straight failure keeps rewardFetchTime; if the load began
                    // at T and failed at T+2000, the retry at T+5000 sees a gap of 5000 and is
                    // skipped.
                    if (rewardLoadFailCount1 < 4) {
                        rewardFetchTime = 0;
                    }
                } else {
                    log("Ads:", "mMaxRewardedAdListener onAdLoadFailed2 errorCode:" + error.getMessage() + ",adUnitId:" + adUnitId);
                    if (!rewardedAd.isReady()) {
                        rewardStatus = 0;
                        callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
                    }

                    ++rewardLoadFailCount2;
                    if (rewardLoadFailCount2 < 4) {
                        secondaryFetchTime = 0;
                    }
                }

                // Retries after shortDelayMs on the path that failed.
                new android.os.Handler().postDelayed(() -> {
                            retryFetch(adUnitId);
                        }
                        ,
                        shortDelayMs);
            }

            private void retryFetch(String adUnitId) {
                if (adUnitId.equals(rewardedAdUnitId)) {
                    scheduleRewardFetch(1);
                } else {
                    scheduleRewardFetch(2);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                rewardStatus = 1;
                if (ad.getAdUnitId().equals(rewardedAdUnitId)) {
                    log("Ads:", "mMaxRewardedAdListener onAdLoaded1");
                    rewardLoadFailCount1 = 0;
                } else {
                    log("Ads:", "mMaxRewardedAdListener onAdLoaded2");
                    rewardLoadFailCount2 = 0;
                }

                // new fetch will happen in onAdDisplayed()
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdReady()");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                log("Ads:", "mMaxRewardedAdListener onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                log("Ads:", "mMaxRewardedAdListener onRewardedVideoStarted");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log("Ads:", "mMaxRewardedAdListener onUserRewarded");
                rewardOnPlay = 0;

                // onUserRewarded and the watch-time check in onAdHidden share playFlagSent, so
                // only one setAdPlayed goes out per show.
                if (playFlagSent == 0) {
                    playFlagSent = 1;
                    callJsFunction_fromOutside("GameCtr.dataCtr.setAdPlayed(\"supersonic\")");
                    // If the hide was already reported, setAdHidden is sent again so that in the
                    // calls JS receives it follows setAdPlayed.
                    if (setAdHiddenFlag == 1) {
                        callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");
                    }
                }
            }
        };



        interstitialAd = new MaxInterstitialAd(interstitialAdUnitId, activity);
        // Listeners are attached before any loadAd, so no load callback can be missed.
        interstitialAd.setListener(mMaxAdListener);

        rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity);
        rewardedAd.setListener(mMaxRewardedAdListener);

        // Zeroed timestamps make the first fetch on each path unthrottled.
        rewardOnPlay = 0;
        rewardFetchTime = 0;
        secondaryFetchTime = 0;

        // then fetch ads if the game is ready
        if (gameReadyStatus == 1) {
            scheduleRewardFetch(1);
            if (autoReload) {
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Throttles rewarded fetches per path: a fetch is acted on only when more than fetchIntervalMs
     * have passed since that path's timestamp. Flag 1 then records the time and loads rewardedAd;
     * any other flag only records the time.
     */
    private void scheduleRewardFetch(int flag) {
        long currentTime = System.currentTimeMillis();
        if (flag == 2) {
            long timePass = currentTime - secondaryFetchTime;

            if (timePass > fetchIntervalMs) {
                log("Ads:", "onRewardedViewFetch2:" + timePass);
                secondaryFetchTime = currentTime;
            } else {
                log("Ads:", "onRewardedViewFetch2 timePass:" + timePass);
            }
        } else {
            long timePass = currentTime - rewardFetchTime;

            if (timePass > fetchIntervalMs) {
                log("Ads:", "onRewardedViewFetch:" + timePass);
                rewardFetchTime = currentTime;
                rewardedAd.loadAd();
            } else {
                log("Ads:", "onRewardedViewFetch timePass:" + timePass);
            }
        }
    }

    /**
     * Runs 30000 ms after handleShowAd. If the show is still flagged as playing with this token
     * unchanged, it ends the show as hidden and schedules a primary fetch.
     */
    private void checkRewardPlayGuard(long token) {
        if (ad_on_play && rewardShowTime == token) {
            // ad play fail
            log("Ads:", "rewardPlayGuard play fail mReward_show:" + rewardShowTime);
            rewardOnPlay = 0;
            setAdHiddenFlag = 1;
            ad_on_play = false;

            callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");
            scheduleRewardFetch(1);
        }
    }

    // ==================== Public API ====================

    void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Reports rewarded readiness to JS. When the ad is not ready, it also triggers a fetch.
     */
    void handlePreloadAd() {
        log("Ads:", "handle_PreloadAD");
        if (initStep != 4) {
            log("Ads:", "handle_PreloadAD ad not ready initFinish != 4");
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
            return;
        }

        if (rewardedAd.isReady()) {
            log("Ads:", "handle_PreloadAD ad ready");
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdReady()");
        } else {
            log("Ads:", "handle_PreloadAD ad not ready");
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
            // An expired primary throttle routes to path 1, which loads; for example, a last load
            // 10,000 ms ago routes to path 2.
            if (System.currentTimeMillis() - rewardFetchTime > fetchIntervalMs) {
                scheduleRewardFetch(1);
            } else {
                scheduleRewardFetch(2);
            }
        }
    }

    /**
     * Reports interstitial readiness to JS. When the ad is not ready, it reports not-ready and
     * starts a load only if none is in flight.
     */
    void handlePreloadAdBigPic() {
        log("Ads:", "handle_PreloadAD_BigPic");
        if (initStep != 4) {
            log("Ads:", "handle_PreloadAD_BigPic ad not ready initFinish != 4");
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReadyBigPic()");
            return;
        }
        if (interstitialAd.isReady()) {
            log("Ads:", "handle_PreloadAD_BigPic setAdReadyBigPic");
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdReadyBigPic()");
        } else {
            if (bigPicNotifyFlag == 0) {
                bigPicNotifyFlag = 1;
                log("Ads:", "handle_PreloadAD_BigPic setAdNotReadyBigPic");
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReadyBigPic()");
                if (autoReload) {
                    interstitialAd.loadAd();
                }
            }
        }
    }

    /**
     * Starts a rewarded show, or reports not-ready and hidden when it cannot. While rewardOnPlay
     * is 1, it sends no JS callback at all.
     */
    void handleShowAd(String param) {
        log("Ads:", "handle_ShowAD");
        if (initStep != 4) {
            rewardStatus = 0;
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");
            return;
        }

        if (rewardOnPlay == 0) {
            if (rewardedAd.isReady()) {
                log("Ads:", "handle_ShowAD ad1");
                rewardShowStartTime = System.currentTimeMillis();

                ad_on_play = true;
                // Both times are wall-clock ms; the token identifies this show to
                // checkRewardPlayGuard.
                long token = System.currentTimeMillis();
                rewardShowTime = token;

                rewardOnPlay = 1;
                playFlagSent = 0;
                setAdHiddenFlag = 0; // reset setAdHidden flag

                // State is reset before showAd, so callbacks fired during the show see this show's
                // flags.
                rewardedAd.showAd();

                // Recover if the ad never reports being shown
                new android.os.Handler().postDelayed(() -> {
                    checkRewardPlayGuard(token);
                }, 30000);
            } else {
                log("Ads:", "handle_ShowAD can not play now, rewardOnplay:" + rewardOnPlay);

                rewardStatus = 0;
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdNotReady()");
                callJsFunction_fromOutside("GameCtr.dataCtr.setAdHidden()");
                // Uses the same routing as handlePreloadAd: path 1 when the primary throttle has
                // expired, path 2 otherwise.
                if (System.currentTimeMillis() - rewardFetchTime > fetchIntervalMs) {
                    scheduleRewardFetch(1);
                } else {
                    scheduleRewardFetch(2);
                }
                return;
            }
        }
    }

    void handleShowAdBigPic(String param) {
        log("Ads:", "handle_ShowAD_BigPic");
        // initStep is checked first, so interstitialAd is never used before initMaxAds has created
        // it.
        if (initStep == 4 && interstitialAd.isReady()) {
            bigPicNotifyFlag = 0;
            interPlayed = 0;
            long token = System.currentTimeMillis();
            interShowTime = token;

            ad_on_play = true;
            interstitialAd.showAd();

            new android.os.Handler().postDelayed(() -> {
                checkInterPlayGuard(token);
            }, shortDelayMs);
        } else {
            callJsFunction_fromOutside("GameCtr.dataCtr.setAdHiddenBigPic(\"not_ready\")");
        }
    }

    /**
     * Refreshes the static rewardStatus from the live ad. When the ad is not ready, it also clears
     * rewardOnPlay so handleShowAd accepts a new request.
     */
    void handleUpdateAdStatus() {
        log("Ads:", "handle_UpdateAdStatus");
        if (initStep == 4 && rewardedAd.isReady()) {
            rewardStatus = 1;
        } else {
            rewardStatus = 0;
            rewardOnPlay = 0;
        }
    }

    void onPause() {
    }

    void onResume() {
    }

    void initAds() {
        // Runs once: initStep moves from 0 to 1 before the SDK call, so repeated calls return
        // early.
        if (initStep != 0) {
            return;
        }
        ++initStep;
        log("Ads:", "adInit");

        // The mediation provider is set before initializeSdk, so the SDK starts with MAX
        // mediation.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, createInitListener());
    }

    void setUserConsent(boolean granted) {
        log("Ads:", "setConsent status:" + granted);
        // Granting sets consent and clears do-not-sell together; refusing does the reverse.
        AppLovinPrivacySettings.setHasUserConsent(granted, activity);
        AppLovinPrivacySettings.setDoNotSell(!granted, activity);
    }

    // ==================== Helpers ====================

    private void log(String tag, String content) {
        // Output is produced only after setLogEnabled(true).
        if (logEnabled) {
            Log.d(tag, content);
        }
    }

}
