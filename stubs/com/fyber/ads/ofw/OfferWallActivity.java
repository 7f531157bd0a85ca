// Stand-in for the Fyber ad SDK's offer wall screen: the activity that the offer wall opens in.
// The wall itself is served by the ad network and is not rebuilt here.
package com.fyber.ads.ofw;

import android.app.Activity;

public class OfferWallActivity extends Activity {
    public static final String EXTRA_CLOSE_ON_REDIRECT = "com.fyber.ads.ofw.CLOSE_ON_REDIRECT";
}
