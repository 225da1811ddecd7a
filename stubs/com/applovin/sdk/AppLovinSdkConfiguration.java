// Stand-in for the AppLovin SDK (the ad service can't be had here): the configuration handed on at init.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
