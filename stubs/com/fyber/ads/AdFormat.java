// Stand-in for the Fyber ad SDK's ad format: the format travels in the intents the SDK hands out.
package com.fyber.ads;

import android.content.Intent;

public enum AdFormat {
    OFFER_WALL,
    REWARDED_VIDEO,
    INTERSTITIAL,
    BANNER;

    public static final String EXTRA_AD_FORMAT = "com.fyber.ads.AD_FORMAT";

    public static AdFormat fromIntent(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_AD_FORMAT);
        return name == null ? null : valueOf(name);
    }
}
