// Stand-in for the Fyber ad SDK's rewarded-video requester: it answers with an intent for the
// rewarded-video screen. A finished video earns REWARD coins, and the virtual currency requester
// of the request, if one was added, then claims them.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.ads.videos.RewardedVideoActivity;

public class RewardedVideoRequester extends Requester<RewardedVideoRequester> {
    public static final String EXTRA_NOTIFY_ON_COMPLETION = "com.fyber.ads.videos.NOTIFY_ON_COMPLETION";
    public static final double REWARD = 10;

    private static VirtualCurrencyRequester pendingCurrencyRequester;

    private final RequestCallback callback;
    private VirtualCurrencyRequester currencyRequester;
    private boolean notifyUserOnCompletion;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester requester) {
        currencyRequester = requester;
        return this;
    }

    public RewardedVideoRequester notifyUserOnCompletion(boolean notify) {
        notifyUserOnCompletion = notify;
        return this;
    }

    @Override
    public void request(Context context) {
        if (context == null) {
            callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            return;
        }
        pendingCurrencyRequester = currencyRequester;
        callback.onAdAvailable(new Intent(context, RewardedVideoActivity.class)
                .putExtra(AdFormat.EXTRA_AD_FORMAT, AdFormat.REWARDED_VIDEO.name())
                .putExtra(EXTRA_NOTIFY_ON_COMPLETION, notifyUserOnCompletion));
    }

    /** Called by the rewarded-video screen when the video was watched to the end. */
    public static void onVideoFinished(Context context) {
        VirtualCurrencyRequester.credit(VirtualCurrencyRequester.DEFAULT_CURRENCY, REWARD);
        VirtualCurrencyRequester requester = pendingCurrencyRequester;
        pendingCurrencyRequester = null;
        if (requester != null) requester.request(context);
    }
}
