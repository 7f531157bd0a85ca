/*
 * Robolectric tests for FYBAirProviderWrapper, whose shared INSTANCE links functions called from
 * the AIR extension context with SDK callbacks and status events. Each test creates a fresh
 * extension context bound to a plain activity, calls named context functions as the AIR side
 * would, and feeds SDK callbacks straight into the shared wrapper. It then compares the ordered
 * status events, written as "FORMAT:EVENT", with an expected list. Started activities, toasts and
 * banner views are read through Robolectric shadows.
 */
package com.fyber.ane.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.fyber.ads.AdFormat;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.ane.FyberExtension;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyErrorResponse.ErrorType;
import com.fyber.requesters.RequestError;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FYBAirProviderWrapperTest {
    private FREContext context;
    private Activity activity;
    /**
     * The wrapper is a shared instance rather than one created per test, so any state it keeps can
     * carry over between tests in the same class loader.
     */
    private final FYBAirProviderWrapper wrapper = FYBAirProviderWrapper.INSTANCE;

    /**
     * Binding the activity to the context gives the wrapper an activity to start intents from and
     * to attach banner views to.
     */
    @Before
    public void loadExtension() {
        context = new FyberExtension().createContext("");
        activity = Robolectric.setupActivity(Activity.class);
        context.setActivity(activity);
    }

    /**
     * Looks up a function by the name the AIR side uses and invokes it with the given arguments. A
     * name that is not registered fails the test with a NullPointerException.
     */
    private void call(String function, FREObject... args) {
        context.getFunctions().get(function).call(context, args);
    }

    private List<String> events() {
        return context.getStatusEvents();
    }

    @Test
    public void offerWallOpensThroughTheProxyAndReportsItsClose() throws Exception {
        // The array holds key/value pairs: "pub0" becomes the extra key and "level-3" its value.
        // The leading true is expected to come through as EXTRA_CLOSE_ON_REDIRECT on the offer
        // wall intent.
        call("launchOfferWall", FREObject.newObject(true),
                FREArray.newArray(FREObject.newObject("pub0"), FREObject.newObject("level-3")));

        ShadowActivity.IntentForResult proxyStart = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FYBAirOfferWallProxy.class.getName(), proxyStart.intent.getComponent().getClassName());
        assertEquals(FYBFormats.OFFER_WALL.getIntegerValue(), proxyStart.requestCode);
        assertEquals("level-3", proxyStart.intent.getStringExtra("pub0"));

        // The proxy is run through its own lifecycle so it can start the real OfferWallActivity.
        FYBAirOfferWallProxy proxy = Robolectric.buildActivity(FYBAirOfferWallProxy.class, proxyStart.intent).setup().get();
        Intent offerWall = shadowOf(proxy).getNextStartedActivity();
        assertEquals(OfferWallActivity.class.getName(), offerWall.getComponent().getClassName());
        assertTrue(offerWall.getBooleanExtra(OfferWallActivity.EXTRA_CLOSE_ON_REDIRECT, false));

        Intent result = new Intent().putExtra("reward", 5);
        // Once the offer wall returns, the proxy reports OFW_CLOSED, finishes, and passes the same
        // result Intent and code back to its caller. The private wrapperActivity field is read
        // reflectively to confirm the wrapper released its activity reference.
        shadowOf(proxy).receiveResult(offerWall, Activity.RESULT_OK, result);
        assertEquals(List.of("OFFER_WALL:OFW_CLOSED"), events());
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
        assertSame(result, shadowOf(proxy).getResultIntent());
        Field wrapperActivity = FYBAirProviderWrapper.class.getDeclaredField("wrapperActivity");
        wrapperActivity.setAccessible(true);
        assertNull(wrapperActivity.get(wrapper));
    }

    @Test
    public void manifestDeclaresTheWrapperActivities() throws Exception {
        // Both activities are checked against manifest themes: the proxy is translucent and the
        // rewarded video activity is full screen.
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar, activity.getPackageManager()
                .getActivityInfo(new ComponentName(activity, FYBAirOfferWallProxy.class), 0).theme);
        assertEquals(android.R.style.Theme_Black_NoTitleBar_Fullscreen, activity.getPackageManager()
                .getActivityInfo(new ComponentName(activity, FYBAirRewardedVideoActivity.class), 0).theme);
    }

    @Test
    public void interstitialIsShownOnceThenShowReportsAnError() {
        // One request allows one show. The second showInterstitial is expected to produce
        // INTERSTITIAL_ERROR, and each close reason maps to its own dismiss event.
        call("requestInterstitial");
        call("showInterstitial");
        call("showInterstitial");
        wrapper.onAdClosed(null, InterstitialAdCloseReason.ReasonVideoEnded);
        wrapper.onAdClosed(null, InterstitialAdCloseReason.ReasonUnknown);

        assertEquals(List.of("INTERSTITIAL:INTERSTITIAL_AVAILABLE", "INTERSTITIAL:INTERSTITIAL_STARTED",
                "INTERSTITIAL:INTERSTITIAL_ERROR", "INTERSTITIAL:INTERSTITIAL_DISMISS_REASON_VIDEO_ENDED",
                "INTERSTITIAL:INTERSTITIAL_DISMISS_UNKNOWN"), events());
    }

    /**
     * Requests a rewarded video with the three flags, shows it, checks that it opens
     * FYBAirRewardedVideoActivity, and closes that activity with the finished status. Toasts and
     * currency events depend on the flags.
     */
    private void watchRewardedVideo(boolean requestCurrency, boolean notifyOnReward, boolean notifyOnCompletion) {
        call("requestRewardedVideo", FREObject.newObject(requestCurrency), FREObject.newObject(notifyOnReward),
                FREObject.newObject(notifyOnCompletion));
        call("showRewardedVideo");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FYBAirRewardedVideoActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FYBAirRewardedVideoActivity.class, started).setup().get()
                .closeWith(FYBAirRewardedVideoActivity.REQUEST_STATUS_PARAMETER_FINISHED_VALUE);
    }

    @Test
    public void rewardedVideoShowsInItsActivityAndAFinishedVideoPaysCurrency() {
        // Flags (true, true, false): currency is requested and the reward toast reads "You earned
        // 10.0 coins". A show with no new request then gives RV_ERROR.
        watchRewardedVideo(true, true, false);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("You earned 10.0 coins", ShadowToast.getTextOfLatestToast());
        call("showRewardedVideo");

        assertEquals(List.of("REWARDED_VIDEO:RV_AVAILABLE", "REWARDED_VIDEO:RV_STARTED",
                "REWARDED_VIDEO:RV_CLOSE_FINISHED", "VCS:VCS_SUCCESS", "REWARDED_VIDEO:RV_ERROR"), events());
        // The stored currency response is read back as a string and is expected to name the
        // currency and the 10.0 delta.
        String response = context.getFunctions().get("getVirtualCurrencyResponse").call(context, new FREObject[0]).getAsString();
        assertTrue(response, response.contains("currencyID=coins") && response.contains("deltaOfCoins=10.0"));

        // Flags (false, true, true) show the completion toast instead of the reward toast,
        // bringing the toast count to 2.
        watchRewardedVideo(false, true, true);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Thanks for watching!", ShadowToast.getTextOfLatestToast());
        call("requestVirtualCurrency", FREObject.newObject(false), FREObject.newObject("coins"));
        // With every flag false, neither this video nor the earlier requestVirtualCurrency with
        // false shows a toast. Only requestVirtualCurrency with true raises the count to 3.
        watchRewardedVideo(false, false, false);
        assertEquals(2, ShadowToast.shownToastCount());
        call("requestVirtualCurrency", FREObject.newObject(true), FREObject.newObject("coins"));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("You earned 10.0 coins", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedVideoCloseResultsMapToEvents() {
        // The activity is started directly with the ad format extra, so only RV_STARTED and its
        // close event appear, not RV_AVAILABLE. An unrecognised close status maps to RV_ERROR.
        Intent intent = new Intent().putExtra(AdFormat.EXTRA_AD_FORMAT, AdFormat.REWARDED_VIDEO.name());
        Robolectric.buildActivity(FYBAirRewardedVideoActivity.class, intent).setup().get()
                .closeWith(FYBAirRewardedVideoActivity.REQUEST_STATUS_PARAMETER_ABORTED_VALUE);
        Robolectric.buildActivity(FYBAirRewardedVideoActivity.class, intent).setup().get().closeWith("SOMETHING_ELSE");

        assertEquals(List.of("REWARDED_VIDEO:RV_STARTED", "REWARDED_VIDEO:RV_CLOSE_ABORTED",
                "REWARDED_VIDEO:RV_STARTED", "REWARDED_VIDEO:RV_ERROR"), events());
    }

    @Test
    public void virtualCurrencyErrorsMapToEvents() {
        // Five events are expected from the request and the four errors, in this order, so one of
        // the calls yields more than one event.
        call("requestVirtualCurrency", FREObject.newObject(false), FREObject.newObject("gems"));
        wrapper.onError(new VirtualCurrencyErrorResponse(ErrorType.SERVER_RETURNED_ERROR, "ERROR_INVALID_SIGNATURE", "bad"));
        wrapper.onError(new VirtualCurrencyErrorResponse(ErrorType.ERROR_INVALID_RESPONSE_SIGNATURE, "", ""));
        wrapper.onError(new VirtualCurrencyErrorResponse(ErrorType.ERROR_INVALID_RESPONSE, "", ""));
        wrapper.onError(new VirtualCurrencyErrorResponse(ErrorType.ERROR_OTHER, "", ""));

        assertEquals(List.of("VCS:VCS_SERVER_ERROR", "VCS:VCS_INVALID_SIGNATURE", "VCS:VCS_INVALID_SIGNATURE",
                "VCS:VCS_INVALID_RESPONSE", "VCS:VCS_UNKNOWN_ERROR"), events());
    }

    @Test
    public void bannerIsPlacedShownHiddenAndDestroyed() {
        // The array gives the network and the banner size. The height is expected in pixels,
        // scaled from 90 by the display density.
        call("requestBanner", FREArray.newArray(FREObject.newObject("network"), FREObject.newObject(320), FREObject.newObject(90)));
        call("withBannerPosition", FREObject.newObject("banner_top"));
        call("showBanner");
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals((int) (90 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);

        // Neither "middle" nor a null position is recognised. The banner is expected to end up at
        // Gravity.BOTTOM.
        call("withBannerPosition", FREObject.newObject("middle"));
        call("withBannerPosition", new FREObject[] {null});
        call("showBanner");
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        banner.performClick();
        call("hideBanner");
        assertEquals(View.GONE, banner.getVisibility());
        // After destroyBanner, the banner view is removed from the layout, and the following
        // showBanner does not put it back.
        call("destroyBanner");
        call("showBanner");
        assertNull(banner.getParent());

        assertEquals(List.of("BANNER:BANNER_AVAILABLE", "BANNER:BANNER_LOADED", "BANNER:BANNER_ERROR",
                "BANNER:BANNER_CLICKED", "BANNER:BANNER_AD_LEFT_APP"), events());
    }

    @Test
    public void notAvailableAndRequestErrorsAreLabelledWithTheirFormat() {
        wrapper.onAdNotAvailable(AdFormat.OFFER_WALL);
        wrapper.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
        wrapper.onAdNotAvailable(AdFormat.BANNER);
        wrapper.onAdNotAvailable(AdFormat.INTERSTITIAL);
        // Request errors carry the INTERSTITIAL label once requestInterstitial has run. An error
        // with no matching name, such as MISMATCH_CALLBACK_TYPE, is expected as UNKNOWN_ERROR.
        call("requestInterstitial");
        wrapper.onRequestError(RequestError.CONNECTION_ERROR);
        wrapper.onRequestError(RequestError.MISMATCH_CALLBACK_TYPE);

        assertEquals(List.of("OFFER_WALL:OFW_FAILURE", "REWARDED_VIDEO:RV_UNAVAILABLE", "BANNER:BANNER_UNAVAILABLE",
                "INTERSTITIAL:INTERSTITIAL_UNAVAILABLE", "INTERSTITIAL:INTERSTITIAL_AVAILABLE",
                "INTERSTITIAL:CONNECTION_ERROR", "INTERSTITIAL:UNKNOWN_ERROR"), events());
    }
}
