package com.elmeren.sdk.android;

import org.json.JSONObject;

/**
 * Sends the push token and its platform to the server once it has the ids and connectivity. A
 * token is sent once; one that failed is sent again on the next change of connectivity or return
 * to the foreground.
 */
class PushRegistrar {
    private String appId;
    private String appKey;
    private String deviceId;
    private String token;
    private String platform;
    private String sentRegistration;
    private boolean hasNetworkConnectivity = false;
    private boolean sending = false;

    PushRegistrar(String appId, String appKey, String deviceId) {
        // Made after initialize, it has missed the connectivity that initialize reported, so it
        // starts from what the other sub-components were told.
        hasNetworkConnectivity = ElmerenSdk.inAppMessenger != null && ElmerenSdk.inAppMessenger.hasNetworkConnectivity;
        configure(appId, appKey, deviceId);
    }

    void configure(String appId, String appKey, String deviceId) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        send();
    }

    void register(String token, String platform) {
        this.token = token;
        this.platform = platform;
        send();
    }

    void setHasNetworkConnectivity(boolean hasNetworkConnectivity) {
        this.hasNetworkConnectivity = hasNetworkConnectivity;
        send();
    }

    void setIsInForeground(boolean isInForeground) {
        if (isInForeground) send();
    }

    private void send() {
        if (appId == null || appKey == null || deviceId == null || token == null || !hasNetworkConnectivity || sending) return;
        String registration = platform + ":" + token;
        if (registration.equals(sentRegistration)) return;
        sending = true;
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", deviceId);
            body.put("token", token);
            body.put("platform", platform);
        } catch (Exception e) {
            sending = false;
            ElmerenSdk.logError("Failed to create push registration", e);
            return;
        }
        ServerApi.call(appId, appKey, "POST", "/api/sdk/push-tokens", body, "register push token", response -> {
            sending = false;
            if (response != null) {
                sentRegistration = registration;
                send();
            }
        });
    }
}
