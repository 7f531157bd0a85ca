/*
 * Gives Unity static entry points that forward calls to the IronSourceAdQuality singleton, turning
 * ints and flags into SDK types. initialize2 builds an ISAdQualityConfig from its arguments and
 * uses UnityPlayer.currentActivity as the activity. When sdkInitListenerSet is true it installs a
 * listener that, on each callback, forwards the init result to whatever
 * UnityISAdQualityInitListener is stored at that moment. setInitListener stores that Unity
 * listener on the single static instance, so it may be set before or after initialize2; only the
 * latest one gets callbacks.
 */
package com.ironsource.adqualitysdk.sdk.unity.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.unity.UnityISAdQualityInitListener;
import com.unity3d.player.UnityPlayer;

public class UnityAdQualityBridge {

    /**
     * Created once when the class loads; it exists only to hold the Unity init listener.
     */
    private static final UnityAdQualityBridge instance = new UnityAdQualityBridge();

    /**
     * Null until setInitListener is called; init callbacks that arrive while it is null are
     * dropped.
     */
    private UnityISAdQualityInitListener initListener = null;

    private static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    private static synchronized UnityAdQualityBridge getInstance() {
        return instance;
    }

    private static UnityISAdQualityInitListener getInitListener() {
        return getInstance().initListener;
    }

    public static void setUserConsent2(boolean consent) {
        IronSourceAdQuality.getInstance().setUserConsent(consent);
    }

    /**
     * userIdWasSet lets the caller leave the id unset as distinct from passing null or an empty
     * string; userId is applied only when the flag is true.
     */
    public static void initialize2(String appKey, String userId, boolean userIdWasSet, boolean testMode, ISAdQualityLogLevel logLevel, boolean sdkInitListenerSet) {
        Activity activity = getActivity();
        ISAdQualityConfig.Builder configBuilder = new ISAdQualityConfig.Builder().setTestMode(testMode).setLogLevel(logLevel);
        if (sdkInitListenerSet) {
            configBuilder.setAdQualityInitListener(new ISAdQualityInitListener() {
                @Override
                public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
                    UnityISAdQualityInitListener unityListener = UnityAdQualityBridge.getInitListener();
                    if (unityListener != null) {
                        // The error enum is passed to Unity as its int value from getValue.
                        unityListener.adQualitySdkInitFailed(error.getValue(), message);
                    }
                }

                @Override
                public void adQualitySdkInitSuccess() {
                    UnityISAdQualityInitListener unityListener = UnityAdQualityBridge.getInitListener();
                    if (unityListener != null) {
                        unityListener.adQualitySdkInitSuccess();
                    }
                }
            });
        }
        if (userIdWasSet) {
            configBuilder.setUserId(userId);
        }
        IronSourceAdQuality.getInstance().initialize(activity, appKey, configBuilder.build());
    }

    public static void changeUserId2(String newId) {
        IronSourceAdQuality.getInstance().changeUserId(newId);
    }

    public static void sendMediationRevenue(int network, int adType, String placement, double revenue) {
        // network and adType arrive as ints and are mapped with fromInt before the revenue object
        // is built.
        IronSourceAdQuality.getInstance().sendCustomMediationRevenue(new ISAdQualityCustomMediationRevenue.Builder().setMediationNetwork(ISAdQualityMediationNetwork.fromInt(network)).setAdType(ISAdQualityAdType.fromInt(adType)).setPlacement(placement).setRevenue(revenue).build());
    }

    public static void setInitListener(UnityISAdQualityInitListener initListener) {
        getInstance().initListener = initListener;
    }
}
