// Stand-in for the Fyber ad SDK's banner listener: only the members that are called.
package com.fyber.ads.banners;

public interface BannerAdListener {
    void onAdLoaded(BannerAd ad);

    void onAdClicked(BannerAd ad);

    void onAdLeftApplication(BannerAd ad);

    void onAdError(BannerAd ad, String error);
}
