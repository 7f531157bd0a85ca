// Stand-in for the ad-quality SDK's public ad type: the types its code names, looked up by their
// int value from Unity; an unknown value gives UNKNOWN.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    UNKNOWN,
    INTERSTITIAL,
    REWARDED,
    VIDEO,
    REWARDED_VIDEO;

    public static ISAdQualityAdType fromInt(int value) {
        ISAdQualityAdType[] types = values();
        return value >= 0 && value < types.length ? types[value] : UNKNOWN;
    }
}
