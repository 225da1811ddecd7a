// Stand-in for the AppLovin MAX SDK (the ad service can't be had here): an ad as its listeners see it.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
