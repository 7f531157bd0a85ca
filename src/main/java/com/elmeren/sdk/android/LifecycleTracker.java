/*
 * Decides when settings are fetched from four flags. Connectivity reports fetch only until a
 * response has parsed, while every return to the foreground fetches again. Each fetched field is
 * written to the ConfigStore only if its decode status is VALID. The EventTracker's timings are
 * then read back from the store, so a field the server left out keeps its earlier stored value.
 * Callbacks from ServerApi and the setters share these flags without locking.
 */
package com.elmeren.sdk.android;

import org.json.JSONException;

/**
 * Fetches the SDK settings from the server when connectivity first allows and on each return to
 * the foreground, stores them in the ConfigStore (read by initialize and SupportViewActivity) and
 * hands the timings to the EventTracker. A value the server sends as null is removed; a missing or
 * invalid one leaves what is stored.
 */
class LifecycleTracker {
    private final String appId;
    private final String appKey;
    private final ConfigStore configStore;
    private final EventTracker tracker;

    private boolean hasNetworkConnectivity = false;
    /**
     * Starts true, so connectivity reported before any foreground change can already trigger the
     * first fetch.
     */
    private boolean inForeground = true;
    private boolean fetching = false;
    /**
     * Set only after a response parses; a failed or unparsable fetch leaves it false, so the next
     * connectivity report tries again.
     */
    private boolean fetched = false;

    LifecycleTracker(String appId, String appKey, ConfigStore configStore, EventTracker tracker) {
        this.appId = appId;
        this.appKey = appKey;
        this.configStore = configStore;
        this.tracker = tracker;
    }

    void setHasNetworkConnectivity(boolean hasNetworkConnectivity) {
        this.hasNetworkConnectivity = hasNetworkConnectivity;
        if (!fetched) fetchSettings();
    }

    void setIsInForeground(boolean isInForeground) {
        inForeground = isInForeground;
        if (isInForeground) fetchSettings();
    }

    private void fetchSettings() {
        // A request made while a fetch is already running is dropped, not queued, so at most one
        // settings request is in flight.
        if (!hasNetworkConnectivity || !inForeground || fetching) return;
        fetching = true;
        ServerApi.call(appId, appKey, "GET", "/api/sdk/settings", null, "fetch SDK settings", this::onSettingsFetched);
    }

    private void onSettingsFetched(String response) {
        fetching = false;
        // A null response means the call failed; no retry is scheduled here, so the next trigger
        // is a connectivity or foreground change.
        if (response == null) return;
        SdkSettingsResponse settings;
        try {
            settings = SdkSettingsResponse.parseFromJson(response);
        } catch (JSONException e) {
            ElmerenSdk.logWarning("Invalid SDK settings: " + e);
            return;
        }
        fetched = true;

        // Each field has its own status, so an invalid field does not block the valid ones from
        // being stored.
        if (settings.recordRetentionStatus == SdkSettingsResponse.DecodeStatus.VALID) {
            configStore.putDouble("recordRetentionAfterSecs", settings.recordRetentionSecs);
        }
        if (settings.resetSessionStatus == SdkSettingsResponse.DecodeStatus.VALID) {
            configStore.putDouble("resetSessionAfterSecs", settings.resetSessionSecs);
        }
        if (settings.retryIntervalStatus == SdkSettingsResponse.DecodeStatus.VALID) {
            configStore.putDouble("retryIntervalSecs", settings.retryIntervalSecs);
        }
        if (settings.brandingStatus == SdkSettingsResponse.DecodeStatus.VALID) {
            // A VALID but null branding becomes an empty Branding, whose null fields remove all
            // four stored branding keys.
            Branding branding = settings.branding != null ? settings.branding : new Branding();
            configStore.putString("textColor", branding.textColor);
            configStore.putString("accentColor", branding.accentColor);
            configStore.putString("backgroundColor", branding.backgroundColor);
            configStore.putString("themeMode", branding.themeMode);
        }
        ElmerenSdk.logInfo("SDK settings stored");

        // Reading back from the store gives the tracker the merged values; for example, the
        // server's retryIntervalSecs 30 is stored as 30.0 and passed on, and 300 seconds is used
        // only when nothing has ever been stored.
        tracker.updateSettings(configStore.getOptionalDouble("recordRetentionAfterSecs"),
                configStore.getOptionalDouble("resetSessionAfterSecs"),
                configStore.getDouble("retryIntervalSecs", 300.0));
    }
}
