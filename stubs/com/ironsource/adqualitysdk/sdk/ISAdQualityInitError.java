// Stand-in for the ad-quality SDK's public init error: the one failure the stand-in reports, with
// the int value that the Unity bridge passes on.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    ILLEGAL_APP_KEY(1);

    private final int value;

    ISAdQualityInitError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
