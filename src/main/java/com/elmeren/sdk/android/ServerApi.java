package com.elmeren.sdk.android;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The sub-components' calls to the SDK's server. The server is https:// and the app's domain,
 * unless the system property elmeren.server, read only here, gives another base URL. Calls run one
 * at a time, in order, on one background thread.
 */
final class ServerApi {
    static final String SERVER_PROPERTY = "elmeren.server";

    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Gets the response body on the main thread, or null when the call failed. */
    interface Result {
        void onResult(String body);
    }

    private ServerApi() {}

    static String baseUrl(String appId) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server != null ? server : "https://" + SupportViewConfiguration.domainFor(appId);
    }

    /**
     * Makes the call on the background thread and hands its result to the main thread. A failure
     * is logged as a warning, naming what the call was for.
     */
    static void call(String appId, String appKey, String method, String path, JSONObject body, String what, Result result) {
        executor.execute(() -> {
            String response;
            try {
                response = request(appId, appKey, method, path, body);
            } catch (Exception e) {
                ElmerenSdk.logWarning("Failed to " + what + ": " + e);
                response = null;
            }
            String delivered = response;
            mainHandler.post(() -> result.onResult(delivered));
        });
    }

    /**
     * Returns the response body. A failed connection or a status other than 2xx throws.
     */
    static String request(String appId, String appKey, String method, String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl(appId) + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("X-App-Id", appId);
            connection.setRequestProperty("X-App-Key", appKey);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + method + " " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
