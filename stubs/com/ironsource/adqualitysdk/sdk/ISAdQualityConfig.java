// Stand-in for the ad-quality SDK's public config and its builder: it keeps what it is given.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    private final boolean testMode;
    private final ISAdQualityLogLevel logLevel;
    private final ISAdQualityInitListener initListener;
    private final String userId;

    private ISAdQualityConfig(Builder builder) {
        testMode = builder.testMode;
        logLevel = builder.logLevel;
        initListener = builder.initListener;
        userId = builder.userId;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public ISAdQualityLogLevel getLogLevel() {
        return logLevel;
    }

    public ISAdQualityInitListener getAdQualityInitListener() {
        return initListener;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private boolean testMode;
        private ISAdQualityLogLevel logLevel;
        private ISAdQualityInitListener initListener;
        private String userId;

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setLogLevel(ISAdQualityLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setAdQualityInitListener(ISAdQualityInitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
