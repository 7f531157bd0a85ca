// Stand-in for the ad-quality SDK's public entry point, an ad service that is not rebuilt here: it
// keeps what it is given (config, consent, user id, revenues) and answers initialize through the
// config's listener, with success for a usable app key and a failure otherwise.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality instance = new IronSourceAdQuality();

    private String appKey;
    private ISAdQualityConfig config;
    private Boolean userConsent;
    private String userId;
    private final List<ISAdQualityCustomMediationRevenue> revenues = new ArrayList<>();

    public static IronSourceAdQuality getInstance() {
        return instance;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        this.appKey = appKey;
        this.config = config;
        this.userId = config.getUserId();
        ISAdQualityInitListener listener = config.getAdQualityInitListener();
        if (listener == null) return;
        if (appKey != null && !appKey.trim().isEmpty()) {
            listener.adQualitySdkInitSuccess();
        } else {
            listener.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_APP_KEY, "App key is empty");
        }
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public void changeUserId(String userId) {
        this.userId = userId;
    }

    public void sendCustomMediationRevenue(ISAdQualityCustomMediationRevenue revenue) {
        revenues.add(revenue);
    }

    public String getAppKey() {
        return appKey;
    }

    public ISAdQualityConfig getConfig() {
        return config;
    }

    public Boolean getUserConsent() {
        return userConsent;
    }

    public String getUserId() {
        return userId;
    }

    public List<ISAdQualityCustomMediationRevenue> getRevenues() {
        return revenues;
    }
}
