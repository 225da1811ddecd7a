// Stand-in for the AppLovin MAX SDK (the ad service can't be had here): every load fills and reports on the
// main looper; showing a ready ad reports it displayed and then hidden, and it must be loaded again.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd implements MaxAd {

    private final String adUnitId;
    MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("MaxAd", "loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(this, new MaxError("ad not ready"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(this);
        onPlayed();
        listener.onAdHidden(this);
    }

    void onPlayed() {
    }
}
