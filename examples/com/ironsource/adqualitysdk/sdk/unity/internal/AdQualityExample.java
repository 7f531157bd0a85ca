/*
 * Calls UnityAdQualityBridge the way Unity would, after setting UnityPlayer.currentActivity and an
 * init listener. initialize2 is called three times with different arguments, and after each call
 * printSdk reads the IronSourceAdQuality singleton, so each line shows the state that call left.
 * Consent, user-id and revenue calls follow, and their effect is printed together at the end.
 */
package com.ironsource.adqualitysdk.sdk.unity.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.unity.UnityISAdQualityInitListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the Unity host's part for the ad-quality bridge and prints what the listener heard and
 * what reached the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdQualityExample {

    /**
     * The config may be null, and in that case its test mode, log level and listener are left out
     * of the line rather than read.
     */
    static void printSdk(String after) {
        IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();
        ISAdQualityConfig config = sdk.getConfig();
        // listener prints true or false, showing only whether a listener reached the config.
        System.out.println("[ad-quality] after " + after + ": appKey=" + sdk.getAppKey()
                + " userId=" + sdk.getUserId() + " consent=" + sdk.getUserConsent()
                + (config == null ? "" : " testMode=" + config.isTestMode() + " logLevel=" + config.getLogLevel()
                        + " listener=" + (config.getAdQualityInitListener() != null))
                + " revenues=" + sdk.getRevenues());
    }

    @Test
    public void run() {
        // The bridge reads the activity from UnityPlayer.currentActivity, so it is set before any
        // bridge call.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is set before the first initialize2, so any success or failure callback
        // from it is printed.
        UnityAdQualityBridge.setInitListener(new UnityISAdQualityInitListener() {
            @Override
            public void adQualitySdkInitSuccess() {
                System.out.println("[ad-quality] listener: adQualitySdkInitSuccess");
            }

            @Override
            public void adQualitySdkInitFailed(int error, String message) {
                System.out.println("[ad-quality] listener: adQualitySdkInitFailed error=" + error + " message=" + message);
            }
        });

        UnityAdQualityBridge.initialize2("app-key-123", "player-1", true, true, ISAdQualityLogLevel.DEBUG, true);
        printSdk("initialize2 with listener and user id");
        // Same app key with a null user id and other flags, to compare what printSdk shows with
        // the first call.
        UnityAdQualityBridge.initialize2("app-key-123", null, false, false, ISAdQualityLogLevel.INFO, false);
        printSdk("initialize2 without listener or user id");
        // An empty app key, so the next line shows what state the SDK keeps after it.
        UnityAdQualityBridge.initialize2("", null, false, false, ISAdQualityLogLevel.ERROR, true);
        printSdk("initialize2 with an empty app key");

        UnityAdQualityBridge.setUserConsent2(true);
        UnityAdQualityBridge.changeUserId2("player-2");
        // All three calls are made before one printSdk, so the printed revenues reflect this call
        // after consent and user id have changed.
        UnityAdQualityBridge.sendMediationRevenue(2, 4, "level_end", 0.012);
        printSdk("setUserConsent2, changeUserId2 and sendMediationRevenue(2, 4)");
    }
}
