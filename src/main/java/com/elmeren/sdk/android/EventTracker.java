package com.elmeren.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the open, close, session and retention events to the server, in order, while there is
 * connectivity. An event that fails stays queued and is sent again every retryIntervalSecs.
 * Retention is recorded at most once per recordRetentionAfterSecs, and a session that was in the
 * background for resetSessionAfterSecs or longer is ended and a new one started on return. A null
 * setting means no such limit. All state is used on the main thread.
 */
class EventTracker {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String appId;
    private final String appKey;
    private final String deviceId;
    private Double recordRetentionAfterSecs;
    private Double resetSessionAfterSecs;
    private double retryIntervalSecs;

    private final List<JSONObject> pending = new ArrayList<>();
    private boolean hasNetworkConnectivity = false;
    private boolean sending = false;
    private boolean retryScheduled = false;
    private boolean sessionActive = false;
    private long backgroundSince = -1;
    private long lastRetentionAt = -1;

    EventTracker(String appId, String appKey, String deviceId, Double recordRetentionAfterSecs, Double resetSessionAfterSecs, double retryIntervalSecs) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        updateSettings(recordRetentionAfterSecs, resetSessionAfterSecs, retryIntervalSecs);
    }

    /** Called by LifecycleTracker when new settings have been stored. */
    void updateSettings(Double recordRetentionAfterSecs, Double resetSessionAfterSecs, double retryIntervalSecs) {
        this.recordRetentionAfterSecs = recordRetentionAfterSecs;
        this.resetSessionAfterSecs = resetSessionAfterSecs;
        this.retryIntervalSecs = retryIntervalSecs;
    }

    void onOpen() {
        track("open");
    }

    void onClose() {
        track("close");
    }

    void onSessionStarted() {
        sessionActive = true;
        track("session_start");
    }

    void onSessionEnded() {
        sessionActive = false;
        track("session_end");
    }

    void recordRetention() {
        long now = SystemClock.elapsedRealtime();
        if (recordRetentionAfterSecs != null && lastRetentionAt >= 0 && now - lastRetentionAt < recordRetentionAfterSecs * 1000) {
            ElmerenSdk.logDebug("Retention already recorded");
            return;
        }
        lastRetentionAt = now;
        track("retention");
    }

    void setIsInForeground(boolean isInForeground) {
        long now = SystemClock.elapsedRealtime();
        if (!isInForeground) {
            backgroundSince = now;
            return;
        }
        if (sessionActive && resetSessionAfterSecs != null && backgroundSince >= 0
                && now - backgroundSince >= resetSessionAfterSecs * 1000) {
            track("session_end");
            track("session_start");
        }
        backgroundSince = -1;
    }

    void setHasNetworkConnectivity(boolean hasNetworkConnectivity) {
        this.hasNetworkConnectivity = hasNetworkConnectivity;
        flush();
    }

    private void track(String type) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            event.put("deviceId", deviceId);
            event.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            ElmerenSdk.logError("Failed to create event", e);
            return;
        }
        pending.add(event);
        flush();
    }

    private void flush() {
        if (!hasNetworkConnectivity || sending || pending.isEmpty()) return;
        sending = true;
        JSONObject event = pending.get(0);
        ServerApi.call(appId, appKey, "POST", "/api/sdk/events", event, "send event",
                response -> onSendFinished(event, response != null));
    }

    private void onSendFinished(JSONObject event, boolean success) {
        sending = false;
        if (success) {
            pending.remove(event);
            flush();
        } else if (!retryScheduled) {
            retryScheduled = true;
            mainHandler.postDelayed(() -> {
                retryScheduled = false;
                flush();
            }, (long) (retryIntervalSecs * 1000));
        }
    }
}
