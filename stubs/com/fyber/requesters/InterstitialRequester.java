// Stand-in for the Fyber ad SDK's interstitial requester: it answers with an interstitial ad.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.interstitials.InterstitialAd;

public class InterstitialRequester extends Requester<InterstitialRequester> {
    private final AdRequestCallback callback;

    private InterstitialRequester(AdRequestCallback callback) {
        this.callback = callback;
    }

    public static InterstitialRequester create(AdRequestCallback callback) {
        return new InterstitialRequester(callback);
    }

    @Override
    public void request(Context context) {
        if (context == null) {
            callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            return;
        }
        // Answers at once with no network fetch, unlike the real SDK.
        callback.onAdAvailable(new InterstitialAd());
    }
}
