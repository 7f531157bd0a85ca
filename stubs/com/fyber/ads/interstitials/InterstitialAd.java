// Stand-in for the Fyber ad SDK's interstitial ad: starting it shows it and tells the listener.
package com.fyber.ads.interstitials;

import android.app.Activity;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;

public class InterstitialAd extends Ad<InterstitialAdListener> {
    public InterstitialAd() {
        super(AdFormat.INTERSTITIAL);
    }

    @Override
    public void start(Activity activity) {
        if (listener != null) listener.onAdShown(this);
    }
}
