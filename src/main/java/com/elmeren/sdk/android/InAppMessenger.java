package com.elmeren.sdk.android;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the unread and unanswered message counts up to date from the server while a session is
 * active: on session start, on each SDK notification, when the support view closes, on return to
 * the foreground and when connectivity comes back. A refresh asked for while a fetch is on its way
 * fetches once more when its answer is in. While the support view is open, the page
 * reports the counts itself. A failed fetch is tried again after retryIntervalSecs. New counts
 * reach ElmerenSdk and the listener as the page's messageCountsChanged does.
 */
class InAppMessenger {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String appId;
    private final String appKey;
    private final String deviceId;
    private final double retryIntervalSecs;

    boolean hasNetworkConnectivity = false;
    private boolean inForeground = true;
    private boolean sessionActive = false;
    private boolean supportOpen = false;
    private boolean fetching = false;
    private boolean fetchAgain = false;
    private boolean retryScheduled = false;

    InAppMessenger(String appId, String appKey, String deviceId, double retryIntervalSecs) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.retryIntervalSecs = retryIntervalSecs;
    }

    void onSessionStarted() {
        sessionActive = true;
        refresh();
    }

    void onSessionEnded() {
        sessionActive = false;
    }

    void onNotificationReceived() {
        refresh();
    }

    void onOpen() {
        supportOpen = true;
    }

    void onClose() {
        supportOpen = false;
        refresh();
    }

    void setHasNetworkConnectivity(boolean hasNetworkConnectivity) {
        this.hasNetworkConnectivity = hasNetworkConnectivity;
        refresh();
    }

    void setIsInForeground(boolean isInForeground) {
        inForeground = isInForeground;
        refresh();
    }

    private void refresh() {
        if (!sessionActive || !hasNetworkConnectivity || !inForeground || supportOpen) return;
        if (fetching) {
            fetchAgain = true;
            return;
        }
        fetching = true;
        String path = "/api/sdk/messages/counts?deviceId=" + Uri.encode(deviceId);
        ServerApi.call(appId, appKey, "GET", path, null, "fetch message counts", this::onCountsFetched);
    }

    private void onCountsFetched(String response) {
        fetching = false;
        boolean again = fetchAgain;
        fetchAgain = false;
        JSONObject counts = null;
        try {
            counts = response != null ? new JSONObject(response) : null;
        } catch (JSONException e) {
            ElmerenSdk.logWarning("Invalid message counts: " + e);
        }
        if (counts == null) {
            if (!retryScheduled) {
                retryScheduled = true;
                mainHandler.postDelayed(() -> {
                    retryScheduled = false;
                    refresh();
                }, (long) (retryIntervalSecs * 1000));
            }
            return;
        }
        if (!sessionActive) return;
        new SupportViewActivity.JavascriptBridge(null).messageCountsChanged(counts.optInt("unread"), counts.optInt("unanswered"));
        if (again) refresh();
    }
}
