package com.elmeren.sdk.android;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Sends the push token and its platform to the server once it has the ids and connectivity. A
 * token is sent once; one that failed is sent again on the next change of connectivity or return
 * to the foreground.
 */
class PushRegistrar {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String appId;
    private String appKey;
    private String deviceId;
    private String token;
    private String platform;
    private String sentRegistration;
    private boolean hasNetworkConnectivity = false;
    private boolean sending = false;

    PushRegistrar(String appId, String appKey, String deviceId) {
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
        ServerApi.executor.execute(() -> {
            boolean sent;
            try {
                ServerApi.request(appId, appKey, "POST", "/api/sdk/push-tokens", body);
                sent = true;
            } catch (Exception e) {
                ElmerenSdk.logWarning("Failed to register push token: " + e);
                sent = false;
            }
            boolean success = sent;
            mainHandler.post(() -> {
                sending = false;
                if (success) {
                    sentRegistration = registration;
                    send();
                }
            });
        });
    }
}
