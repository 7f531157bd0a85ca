// Stand-in for the Fyber ad SDK's ad: an ad of one format that is started in an activity and
// reports to its listener.
package com.fyber.ads;

import android.app.Activity;

public abstract class Ad<L> {
    private final AdFormat adFormat;
    protected L listener;

    protected Ad(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public Ad<L> withListener(L listener) {
        this.listener = listener;
        return this;
    }

    public abstract void start(Activity activity);
}
