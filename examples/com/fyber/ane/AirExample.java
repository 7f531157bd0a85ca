/*
 * Drives the ANE's functions the way an AIR host would. The extension is initialized, a context is
 * created from it and given an activity. Then each function is looked up by name and called,
 * covering interstitials, rewarded video, the offer wall, virtual currency and banners. Activities
 * the functions start are built from their intents and closed with a result, so the code that
 * handles those results runs. The context is disposed at the end.
 */
package com.fyber.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.fyber.ane.wrapper.FYBAirOfferWallProxy;
import com.fyber.ane.wrapper.FYBAirRewardedVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the AIR host's part for the extension: loads it, takes the context with an activity, calls
 * the functions for each format and lets the screens they open return. The host stand-in prints
 * each status event that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AirExample {
    /**
     * Set once in run and shared by every call() invocation.
     */
    private FREContext context;

    /**
     * Looks the function up by name in the context's function map and calls it with this context;
     * a name that is not in the map gives null, and the call then throws NullPointerException.
     */
    private FREObject call(String function, FREObject... args) {
        System.out.println("[AIR] call " + function);
        return context.getFunctions().get(function).call(context, args);
    }

    @Test
    public void run() {
        FREExtension extension = new FyberExtension();
        extension.initialize();
        context = extension.createContext("");
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The activity must be set before any function runs, because the functions start screens
        // from it.
        context.setActivity(activity);

        // These show calls come before any request, so they print what happens when nothing has
        // been loaded yet.
        call("showInterstitial");
        call("showRewardedVideo");

        call("launchOfferWall", FREObject.newObject(true), FREArray.newArray(FREObject.newObject("pub0"), FREObject.newObject("example")));
        // The offer wall is reached through FYBAirOfferWallProxy, started for a result, and that
        // proxy is built from the captured intent.
        ShadowActivity.IntentForResult proxyStart = shadowOf(activity).getNextStartedActivityForResult();
        FYBAirOfferWallProxy proxy = Robolectric.buildActivity(FYBAirOfferWallProxy.class, proxyStart.intent).setup().get();
        Intent offerWall = shadowOf(proxy).getNextStartedActivity();
        System.out.println("[AIR] offer wall opened: " + offerWall.getComponent().getShortClassName() + ", closing it");
        // Passing RESULT_OK back to the proxy for the offer wall's intent stands for the user
        // closing the offer wall.
        shadowOf(proxy).receiveResult(offerWall, Activity.RESULT_OK, null);

        call("requestInterstitial");
        call("showInterstitial");

        call("requestRewardedVideo", FREObject.newObject(true), FREObject.newObject(true), FREObject.newObject(true));
        call("showRewardedVideo");
        // showRewardedVideo started this activity; closing it with the finished value runs the
        // completion path.
        Intent video = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(FYBAirRewardedVideoActivity.class, video).setup().get()
                .closeWith(FYBAirRewardedVideoActivity.REQUEST_STATUS_PARAMETER_FINISHED_VALUE);
        // The response comes back as an FREObject and is read with getAsString.
        System.out.println("[AIR] virtual currency response: " + call("getVirtualCurrencyResponse").getAsString());

        call("requestVirtualCurrency", FREObject.newObject(false), FREObject.newObject("coins"));
        call("requestVirtualCurrency", FREObject.newObject(false), FREObject.newObject("gems"));

        call("requestBanner", FREArray.newArray(FREObject.newObject("network"), FREObject.newObject(320), FREObject.newObject(50)));
        call("withBannerPosition", FREObject.newObject("banner_top"));
        call("withBannerPosition", FREObject.newObject("banner_middle"));
        call("showBanner");
        call("hideBanner");
        call("destroyBanner");
        // Disposing ends the context's lifecycle after the last banner call.
        context.dispose();
    }
}
