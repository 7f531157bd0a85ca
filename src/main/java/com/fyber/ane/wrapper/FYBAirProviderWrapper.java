/*
 * Turns Fyber SDK requests for the offer wall, interstitials, rewarded videos, virtual currency
 * and banners into status events, each sent through FyberContext.Instance as a pair of format
 * string and event string. Each request method records currentFormat and starts a requester with
 * this object as the callback. The SDK callbacks store the returned ad or intent in a field and
 * dispatch an "available" event. The matching show method then uses that stored value and clears
 * it, so each successful request allows one show. Banner state stays in fields across show, hide
 * and destroy calls.
 */
package com.fyber.ane.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.BannerAd;
import com.fyber.ads.banners.BannerAdListener;
import com.fyber.ads.banners.NetworkBannerSize;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.ads.interstitials.InterstitialAdListener;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBErrorEvents;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBResultEvents;
import com.fyber.ane.enums.FYBStatusEvents;
import com.fyber.ane.objects.FYBVirtualCurrencyResponse;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.BannerRequester;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;

import java.util.List;
import java.util.Map;

/**
 * Wraps the Fyber requesters and ad listeners and forwards their results as status events.
 */
public class FYBAirProviderWrapper implements RequestCallback, VirtualCurrencyCallback, AdRequestCallback, InterstitialAdListener, BannerAdListener {

    public static final String TAG = "FYB.ProviderWrapper";

    /**
     * Shared instance, created with an empty listener name.
     */
    public static final FYBAirProviderWrapper INSTANCE = new FYBAirProviderWrapper("");


    /**
     * Only stored by the constructor and returned by the getter in this class.
     */
    protected String listenerObjectName;
    /**
     * Set only by launchOfferWall and read in onAdAvailable(Intent) to start the offer wall proxy,
     * so it must still be non-null when the offer wall intent arrives.
     */
    private Activity wrapperActivity;
    /**
     * Null until the first request method runs; onRequestError calls toString on it, so an error
     * callback needs an earlier request.
     */
    private FYBFormats currentFormat;
    /**
     * Filled by onAdAvailable(Intent) for rewarded videos and cleared by showRewardedVideo.
     */
    private Intent rewardedVideoIntent;
    /**
     * Filled by onAdAvailable(Ad) for interstitials and cleared by showInterstitial.
     */
    private Ad interstitialAd;

    private BannerAd bannerAd;
    private boolean bannerStarted = false;
    private boolean bannerLoaded = false;
    /**
     * Holds an android.view.Gravity constant from withBannerPosition; it stays 0 if that method is
     * never called before showBanner.
     */
    private int bannerPosition;

    public FYBAirProviderWrapper (String listenerObjectName) {
        this.listenerObjectName = listenerObjectName;
    }
    protected String getListenerObjectName() {
        return listenerObjectName;
    }

    /**
     * The result arrives later in onAdAvailable(Intent), onAdNotAvailable or onRequestError. An
     * exception thrown while building or sending the request is only logged, so no event reaches
     * the listener in that case.
     */
    public void launchOfferWall(boolean shouldCloseOfferWallAfterExit, Map<String, String> customParameters,
                                Activity activity) {
        wrapperActivity = activity;

        currentFormat = FYBFormats.OFFER_WALL;
        try {
            OfferWallRequester.create(this)
                    .closeOnRedirect(shouldCloseOfferWallAfterExit)
                    .addParameters(customParameters)
                    .withCallback(this)
                    .request(wrapperActivity.getApplicationContext());
            // These log lines are inside the try, so a null customParameters that gets past the
            // request still throws here and ends in the catch.
            FyberLogger.i(TAG, "shouldCloseOfferWall " + shouldCloseOfferWallAfterExit);
            FyberLogger.i(TAG, "customParameters " + customParameters.toString());


        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", ex);
        }

        FyberLogger.v(TAG, "Launch Offer Wall");
    }


    /**
     * There is no try/catch here, so SDK exceptions reach the caller. An available interstitial
     * comes back through onAdAvailable(Ad).
     */
    public void requestInterstitial(Activity activity, Map<String, String> customParameters) {

        currentFormat = FYBFormats.INTERSTITIAL;
        InterstitialRequester interstitialRequester = InterstitialRequester.create(this);
        interstitialRequester.addParameters(customParameters)
                .request(activity.getApplicationContext());

        FyberLogger.v(TAG, "Request Interstitial");
    }



    public void showInterstitial(Activity activity) {

        // With nothing stored, either no ad has arrived yet or it was already shown, and the
        // listener gets INTERSTITIAL_ERROR.
        if (interstitialAd == null) {
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_ERROR.toString());
            return;
        }

        // The listener is attached before start so that the shown, clicked, closed and error
        // callbacks below fire for this ad.
        interstitialAd.withListener(this);
        interstitialAd.start(activity);
        // Cleared after starting, so a second show without a new request reports
        // INTERSTITIAL_ERROR.
        interstitialAd = null;

        FyberLogger.v(TAG, "Show Interstitial ");

    }



    public void requestRewardedVideo(final Activity activity, boolean shouldRequestVirtualCurrency, boolean shouldNotifyUserOnReward,
                                     boolean shouldNotifyUserOnCompletion, Map<String, String> customParameters) {

        currentFormat = FYBFormats.REWARDED_VIDEO;
        RewardedVideoRequester rewardedVideoRequester = RewardedVideoRequester.create(this);
        // Attaching a VirtualCurrencyRequester routes the reward after the video to onSuccess or
        // onError.
        if (shouldRequestVirtualCurrency) {
            rewardedVideoRequester.withVirtualCurrencyRequester(VirtualCurrencyRequester.create(this).notifyUserOnReward(shouldNotifyUserOnReward));
        }

        rewardedVideoRequester.notifyUserOnCompletion(shouldNotifyUserOnCompletion).
                addParameters(customParameters);

        // The resulting intent is delivered to onAdAvailable(Intent) as REWARDED_VIDEO.
        rewardedVideoRequester.request(activity.getApplicationContext());
        FyberLogger.v(TAG, "Request Rewarded Video ");
    }




    public void showRewardedVideo(Activity activity) {

        if (rewardedVideoIntent == null) {
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(), FYBResultEvents.RV_ERROR.toString());
            return;
        }

        // Redirects the SDK intent to FYBAirRewardedVideoActivity, so its onCreate and
        // setResultAndClose dispatch the started and close events.
        activity.startActivity(rewardedVideoIntent.setClass(activity, FYBAirRewardedVideoActivity.class));
        rewardedVideoIntent = null;
        FyberLogger.v(TAG, "Show Rewarded Video ");
    }

    /**
     * withCallback(this) sends the result to onSuccess or onError. As with the offer wall, an
     * exception here is only logged.
     */
    public void requestVirtualCurrency(boolean notifyUserOnReward, String forCurrencyId, Map<String, String> customParameters, Activity activity){
        currentFormat = FYBFormats.VCS;

        try {
            VirtualCurrencyRequester.create(this)
                    .notifyUserOnReward(notifyUserOnReward)
                    .forCurrencyId(forCurrencyId)
                    .addParameters(customParameters)
                    .withCallback(this)
                    .request(activity.getApplicationContext());
        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", ex);
        }
        FyberLogger.v(TAG, "Request Virtual currency");
    }

    public void requestBanner(Activity activity, List<NetworkBannerSize> networkSizes, Map<String, String> customParameters) {
        currentFormat = FYBFormats.BANNER;
        BannerRequester requester = BannerRequester.create(this);
        // Sizes are added in list order; an empty list adds none, and a null list throws before
        // the request.
        for (NetworkBannerSize networkSize : networkSizes) {
            requester.withNetworkSize(networkSize);
        }
        requester.addParameters(customParameters)
                .request(activity);
        FyberLogger.v(TAG, "Request Banner ");
    }

    public void withBannerPosition(String bannerPosition){
        // Null or "banner_bottom" gives BOTTOM and "banner_top" gives TOP. Any other string leaves
        // the previous position unchanged and dispatches BANNER_ERROR.
        if (bannerPosition == null || bannerPosition.equals("banner_bottom"))
        {
            this.bannerPosition = Gravity.BOTTOM;
        }
        else if (bannerPosition.equals("banner_top"))
        {
            this.bannerPosition = Gravity.TOP;
        }
        else
        {
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_ERROR.toString());
        }
    }

    public void showBanner(Activity activity) {
        if (bannerAd == null) {
            return;
        }
        // The position is applied on every call, so a withBannerPosition call made between shows
        // takes effect on the next show.
        bannerAd.withPosition(bannerPosition);

        // The first successful call starts the banner, and later calls only re-show it. Example:
        // available, then show (start, bannerStarted becomes true), then hide, then show, which
        // takes the show() branch.
        if (bannerStarted) {
            bannerAd.show();
        } else if (bannerAd.canStart()) {
            bannerAd.start(activity);
            bannerStarted = true;
        } else {
            // No event is sent here, so the caller is not told that the show did nothing.
            FyberLogger.i(TAG, "Banner Ad is not ready to show yet.");
        }
    }

    public void hideBanner() {
        if (bannerAd == null) {
            return;
        }
        // Keeps bannerAd and bannerStarted, so the next showBanner calls show() again.
        bannerAd.hide();
    }

    public void destroyBanner() {
        if (bannerAd == null) {
            return;
        }
        // bannerAd stays set after destroy, so a later showBanner goes through the canStart branch
        // on the same object unless a new banner arrives through onAdAvailable(Ad).
        bannerAd.destroy();
        bannerStarted = false;
    }



//region Listeners

    @Override
    public void onAdAvailable(Intent intent) {

        // A null format only logs, and no event is dispatched.
        AdFormat adFormat = AdFormat.fromIntent(intent);
        if (adFormat == null) {
            FyberLogger.d(TAG, "Unknown intent!");
        } else {
            switch (adFormat) {
                case OFFER_WALL:
                    FyberLogger.i(TAG, "OfferWall available.");
                    // Copies the SDK intent's extras into FYBAirOfferWallProxy, started for a
                    // result with the OFFER_WALL integer value as the request code.
                    Intent newIntent = new Intent(wrapperActivity, FYBAirOfferWallProxy.class);
                    newIntent.putExtras(intent);
                    wrapperActivity.startActivityForResult(newIntent, FYBFormats.OFFER_WALL.getIntegerValue());
                    break;

                case REWARDED_VIDEO:
                    FyberLogger.i(TAG, "Rewarded Video available.");
                    // Kept until showRewardedVideo; a newer available intent replaces an unshown
                    // one.
                    rewardedVideoIntent = intent;
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(), FYBResultEvents.RV_AVAILABLE.toString());
                    break;

                default:
                    FyberLogger.i(TAG, "Unsupported format received! " + adFormat);
                    break;
            }
            FyberLogger.v(TAG, "Ad available " + adFormat + ".");
        }
    }

    @Override
    public void onAdAvailable(Ad ad) {

        // Only BANNER and INTERSTITIAL are handled; any other format falls through to the log line
        // alone.
        switch (ad.getAdFormat()) {
            case BANNER:
                // The listener is attached here so that onAdError, onAdClicked,
                // onAdLeftApplication and onAdLoaded fire for this banner.
                bannerAd = (BannerAd) ad;
                bannerAd.withListener(this);
                FyberLogger.i(TAG, "Banner available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_AVAILABLE.toString());
                break;
            case INTERSTITIAL:
                FyberLogger.i(TAG, "Interstitial available.");
                // Replaces any interstitial that was not yet shown.
                interstitialAd = ad;
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_AVAILABLE.toString());
                break;
        }
        FyberLogger.v(TAG, "Ad available for Ad " + ad.toString() + " and Ad Format " + ad.getAdFormat() + ".");
    }



    @Override
    public void onAdNotAvailable(AdFormat adFormat) {

        switch (adFormat) {
            case OFFER_WALL:
                FyberLogger.i(TAG, "OfferWall not available.");
                // The offer wall reports a status event (OFW_FAILURE), while the other formats
                // report result events.
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.OFFER_WALL.toString(), FYBStatusEvents.OFW_FAILURE.toString());
                break;
            case REWARDED_VIDEO:
                FyberLogger.i(TAG, "Rewarded Video not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(), FYBResultEvents.RV_UNAVAILABLE.toString());
                break;
            case BANNER:
                FyberLogger.i(TAG, "Banner not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_UNAVAILABLE.toString());
                break;
            case INTERSTITIAL:
                FyberLogger.i(TAG, "Interstitial not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_UNAVAILABLE.toString());
                break;
            default:
                FyberLogger.i(TAG, "Unsupported format received! " + adFormat);
                break;
        }
        FyberLogger.v(TAG, "Ad not available " + adFormat);
    }

    @Override
    public void onRequestError(RequestError error) {

        // The format comes from the most recent request method and not from the failing request.
        // For example, if requestBanner and then requestInterstitial are called and the banner
        // request then fails, the error is tagged INTERSTITIAL.
        String format = currentFormat.toString();

        // Each RequestError maps to the FYBErrorEvents value of the same name. UNKNOWN_ERROR and
        // MISMATCH_CALLBACK_TYPE share UNKNOWN_ERROR, and any other value is only logged.
        switch (error) {
            case CONNECTION_ERROR:
                FyberContext.Instance.dispatchStatusEventAsync(format,  FYBErrorEvents.CONNECTION_ERROR.toString());
                break;
            case SDK_NOT_STARTED:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.SDK_NOT_STARTED.toString());
                break;
            case DEVICE_NOT_SUPPORTED:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.DEVICE_NOT_SUPPORTED.toString());
                break;
            case NULL_CONTEXT_REFERENCE:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.NULL_CONTEXT_REFERENCE.toString());
                break;
            case SECURITY_TOKEN_NOT_PROVIDED:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.SECURITY_TOKEN_NOT_PROVIDED.toString());
                break;
            case ERROR_REQUESTING_ADS:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.ERROR_REQUESTING_ADS.toString());
                break;
            case UNABLE_TO_REQUEST_ADS:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.UNABLE_TO_REQUEST_ADS.toString());
                break;
            case UNKNOWN_ERROR:
            case MISMATCH_CALLBACK_TYPE:
                FyberContext.Instance.dispatchStatusEventAsync(format, FYBErrorEvents.UNKNOWN_ERROR.toString());
                break;
            default:
                FyberLogger.d(TAG, "Unexpected RequestError while using " + format + " :" + error.toString());
                break;
        }
        FyberLogger.d(TAG, error.getDescription());
    }

    @Override
    public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
        FyberLogger.d(TAG, "Virtual Currency error response : Error: " + virtualCurrencyErrorResponse.getError().toString() + " Error code: " + virtualCurrencyErrorResponse.getErrorCode() + " Error message: " + virtualCurrencyErrorResponse.getErrorMessage());

        // Every branch dispatches under the VCS format whatever currentFormat holds.
        switch (virtualCurrencyErrorResponse.getError()) {
            case ERROR_INVALID_RESPONSE:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_INVALID_RESPONSE.toString());
                break;
            case ERROR_INVALID_RESPONSE_SIGNATURE:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_INVALID_SIGNATURE.toString());
                break;
            case SERVER_RETURNED_ERROR: {
                // A server error whose code string is ERROR_INVALID_SIGNATURE is reported like a
                // local signature failure, and every other server error code becomes
                // VCS_SERVER_ERROR.
                if (virtualCurrencyErrorResponse.getErrorCode().equals("ERROR_INVALID_SIGNATURE")) {
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_INVALID_SIGNATURE.toString());
                } else {
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_SERVER_ERROR.toString());
                }
            }
            break;
            case ERROR_OTHER:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_UNKNOWN_ERROR.toString());
                break;
            default:
                // Any other error kind is reported as VCS_NO_ERROR.
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_NO_ERROR.toString());
        }
    }

    @Override
    public void onSuccess(VirtualCurrencyResponse vcsResponse) {

        // The values are copied into the shared FYBVirtualCurrencyResponse before VCS_SUCCESS is
        // dispatched, so a listener reading it on that event sees this response. Each success
        // overwrites the previous values.
        FYBVirtualCurrencyResponse.getInstance().setTransactionID(vcsResponse.getLatestTransactionId());
        FYBVirtualCurrencyResponse.getInstance().setCurrencyID(vcsResponse.getCurrencyId());
        FYBVirtualCurrencyResponse.getInstance().setCurrencyName(vcsResponse.getCurrencyName());
        FYBVirtualCurrencyResponse.getInstance().setDeltaOfCoins(vcsResponse.getDeltaOfCoins());

        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(), FYBResultEvents.VCS_SUCCESS.toString());
        FyberLogger.v(TAG, "VCS success " + FYBVirtualCurrencyResponse.getInstance().toString());
    }

    /**
     * After this call, an offer wall intent needs a new launchOfferWall to set the activity again.
     */
    void purgeWrapperActivity() {
        wrapperActivity = null;
        FyberLogger.v(TAG, "Purged unused activities ");
    }
//endregion

    //region Banner listeners

    @Override
    public void onAdError(BannerAd bannerAd, String error) {
        // The SDK's error text is dropped, and only the event name reaches the listener.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_ERROR.toString());
    }

    @Override
    public void onAdClicked(BannerAd bannerAd) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_CLICKED.toString());
    }

    @Override
    public void onAdLeftApplication(BannerAd bannerAd) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_AD_LEFT_APP.toString());
    }

    @Override
    public void onAdLoaded(BannerAd bannerAd) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(), FYBResultEvents.BANNER_LOADED.toString());
    }
    //endregion

    // region Interstitial listeners

    @Override
    public void onAdError(InterstitialAd interstitialAd, String error) {
        // As with the banner, the error string is not forwarded.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_ERROR.toString());
    }

    @Override
    public void onAdClosed(InterstitialAd interstitialAd, InterstitialAdCloseReason reason) {
        FYBResultEvents event;
        // ReasonUnknown and any value not listed both map to INTERSTITIAL_DISMISS_UNKNOWN.
        switch (reason) {
            case ReasonUserClickedOnAd:
                event = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLICKED;
                break;
            case ReasonUserClosedAd:
                event = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLOSED;
                break;
            case ReasonVideoEnded:
                event = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_VIDEO_ENDED;
                break;
            case ReasonUnknown:
                event = FYBResultEvents.INTERSTITIAL_DISMISS_UNKNOWN;
                break;
            default: {
                event = FYBResultEvents.INTERSTITIAL_DISMISS_UNKNOWN;
            }
        }
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), event.toString());
    }

    @Override
    public void onAdShown(InterstitialAd interstitialAd) {

        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_STARTED.toString());
    }

    @Override
    public void onAdClicked(InterstitialAd interstitialAd) {
        // This sends the same event as a close caused by a click, so the listener cannot tell the
        // two callbacks apart.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLICKED.toString());
    }
    //endregion
}
