package com.fyber.ane.enums;

/**
 * The ad formats as the AIR side names them. The integer value is the request code of the
 * activity a format opens for a result.
 */
public enum FYBFormats {
    OFFER_WALL(1),
    INTERSTITIAL(2),
    REWARDED_VIDEO(3),
    VCS(4),
    BANNER(5);

    private final int integerValue;

    FYBFormats(int integerValue) {
        this.integerValue = integerValue;
    }

    public int getIntegerValue() {
        return integerValue;
    }
}
