// Stand-in for the ad-quality SDK's public log level, which Unity hands to initialize.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityLogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE
}
