package com.ironsource.adqualitysdk.sdk.unity;

/**
 * The init listener that the Unity side hands to UnityAdQualityBridge.setInitListener. The error
 * arrives as the int value of the SDK's init error.
 */
public interface UnityISAdQualityInitListener {
    void adQualitySdkInitSuccess();

    void adQualitySdkInitFailed(int error, String message);
}
