// Stand-in for the Fyber ad SDK's banner requester: it answers with a banner ad of the sizes asked
// for.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.banners.BannerAd;
import com.fyber.ads.banners.NetworkBannerSize;

import java.util.ArrayList;
import java.util.List;

public class BannerRequester extends Requester<BannerRequester> {
    private final AdRequestCallback callback;
    private final List<NetworkBannerSize> sizes = new ArrayList<>();

    private BannerRequester(AdRequestCallback callback) {
        this.callback = callback;
    }

    public static BannerRequester create(AdRequestCallback callback) {
        return new BannerRequester(callback);
    }

    public BannerRequester withNetworkSize(NetworkBannerSize size) {
        sizes.add(size);
        return this;
    }

    @Override
    public void request(Context context) {
        if (context == null) {
            callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            return;
        }
        // Answers at once, with no network fetch and never onAdNotAvailable, unlike the real SDK.
        callback.onAdAvailable(new BannerAd(sizes));
    }
}
