// Stand-in for the Fyber ad SDK's banner size for one network, in dp.
package com.fyber.ads.banners;

public class NetworkBannerSize {
    private final int height;

    public NetworkBannerSize(String network, int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
