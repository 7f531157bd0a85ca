// Stand-in for the ad-quality SDK's public mediation network: the networks its code names, looked
// up by their int value from Unity; an unknown value gives OTHER.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityMediationNetwork {
    LEVEL_PLAY,
    MAX,
    ADMOB,
    UNITY,
    DT_FAIR_BID,
    HELIUM,
    SELF_MEDIATED,
    OTHER;

    public static ISAdQualityMediationNetwork fromInt(int value) {
        ISAdQualityMediationNetwork[] networks = values();
        return value >= 0 && value < networks.length ? networks[value] : OTHER;
    }
}
