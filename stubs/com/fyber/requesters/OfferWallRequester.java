// Stand-in for the Fyber ad SDK's offer wall requester: it answers with an intent for the offer
// wall screen that carries the request's settings.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.ads.ofw.OfferWallActivity;

public class OfferWallRequester extends Requester<OfferWallRequester> {
    private RequestCallback callback;
    private boolean closeOnRedirect;

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester().withCallback(callback);
    }

    public OfferWallRequester withCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        this.closeOnRedirect = closeOnRedirect;
        return this;
    }

    @Override
    public void request(Context context) {
        if (context == null) {
            callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            return;
        }
        Intent intent = new Intent(context, OfferWallActivity.class)
                .putExtra(AdFormat.EXTRA_AD_FORMAT, AdFormat.OFFER_WALL.name())
                .putExtra(OfferWallActivity.EXTRA_CLOSE_ON_REDIRECT, closeOnRedirect);
        for (String key : parameters.keySet()) intent.putExtra(key, parameters.get(key));
        // Answers at once with no server request, so onAdNotAvailable never comes, unlike the real
        // SDK.
        callback.onAdAvailable(intent);
    }
}
