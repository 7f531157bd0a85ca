/*
 * Handles the HTTP result of a configuration request and always sets up the next request through a
 * delayed ReloadTask. A 2xx response is stored, enriched with client data and headers, and handed
 * to the callbacks. Other statuses, and calls with no response, go through onFailure, which logs
 * and retries unless the status is 403. The callbacks object is both the lock and the source of
 * the retry and refresh delays. The string keys used here come from transformText.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

final class AdResponseHandler implements ResponseListener {
    final AdManager.AdManagerCallbacks callbacks;
    final Context context;
    final ConfigHolder config;
    /**
     * Four fixed 16-bit key words used by transformText: the third and fourth mix into updates of
     * the second char of each pair, the first and second into updates of the first.
     */
    private static char cipherKey1 = '\uC5CD';
    private static char cipherKey2 = '\u7E41';
    private static char cipherKey3 = '\uF4E4';
    private static char cipherKey4 = '\u7C18';

    AdResponseHandler(AdManager.AdManagerCallbacks callbacks, Context context, ConfigHolder config) {
        this.callbacks = callbacks;
        this.context = context;
        this.config = config;
    }

    /**
     * Takes the callbacks lock so the access$29600 check and the post happen together. Nothing is
     * scheduled while that accessor returns null.
     */
    private void scheduleDelayed(int delay) {
        synchronized (this.callbacks) {
            if (AdManager.AdManagerCallbacks.access$29600(this.callbacks) != null) {
                Dispatcher2.postDelayed(new ReloadTask(this), delay);
            }
        }
    }

    /**
     * Works on the input in pairs of chars and returns only the first length chars of the result.
     * The input must have an even length of at least length. The static ShiftCipherState.index is
     * shared, so every use stays inside its lock.
     */
    private static String transformText(String input, int length) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized (ShiftCipherState.lock) {
            // Decryption setup
            char[] resultChars = new char[inputChars.length];
            ShiftCipherState.index = 0;
            char[] entryChars = new char[2];
            while (ShiftCipherState.index < inputChars.length) {
                entryChars[0] = inputChars[ShiftCipherState.index];
                entryChars[1] = inputChars[ShiftCipherState.index + 1];
                // Each pair starts from the same sum, and the constant below is subtracted from it
                // after each of the 16 rounds. Both steps of a round use the half that was just
                // updated.
                int sum = 58224;

                // TEA-style decryption rounds
                for (int i = 0; i < 16; i++) {
                    entryChars[1] = (char) (entryChars[1] - ((entryChars[0] + sum) ^ ((entryChars[0] << 4) + cipherKey3) ^ ((entryChars[0] >>> 5) + cipherKey4)));
                    entryChars[0] = (char) (entryChars[0] - ((entryChars[1] + sum) ^ ((entryChars[1] << 4) + cipherKey1) ^ ((entryChars[1] >>> 5) + cipherKey2)));
                    sum = (sum - 40503);
                }

                resultChars[ShiftCipherState.index] = entryChars[0];
                resultChars[ShiftCipherState.index + 1] = entryChars[1];
                ShiftCipherState.index += 2;
            }

            return new String(resultChars, 0, length);
        }
    }




    /**
     * A null response is logged with status -1. Any status other than 403, including -1, schedules
     * a retry after the callbacks' retry delay.
     */
    @Override
    public final void onFailure(HttpResponse response, String errorMessage) {
        int statusCode;
        if (response != null) {
            statusCode = response.getStatus().getCode();
        } else {
            statusCode = -1;
        }

        String message = new StringBuilder()
                .append(transformText("", (byte) KeyEvent.getModifierMetaStateMask() + 35).intern())
                .append(statusCode).toString();
        EventLogger.log(transformText("", 12 - KeyEvent.normalizeMetaState(0)).intern(), message);
        if (statusCode != 403) {
            this.scheduleDelayed(this.callbacks.getRetryDelay());
        }

    }

    /**
     * Only 2xx codes are parsed. Other codes go to onFailure and return early, so the refresh
     * scheduling at the end is skipped. An exception while handling a 2xx response is reported and
     * then falls through to that refresh scheduling.
     */
    @Override
    public final void onSuccess(HttpResponse response) {
        try {
            int code = response.getStatus().getCode();
            String responseData = response.getStatus().getMessage();
            if (code >= 200 && code <= 299) {
                JSONObject configData = response.getJson();
                if (configData.optBoolean(transformText("", 3 - Color.blue(0)).intern())) {
                    SessionTracker.getInstance().enable();
                }

                EventLogger.logJson(transformText("", 11 - ImageFormat.getBitsPerPixel(0)).intern(),
                        transformText("", 29 - View.getDefaultSize(0, 0)).intern(), configData);
                // The copy is taken before the client info and details are added below, so the
                // stored string holds only the server data minus one removed key.
                JSONObject adObject = JsonUtils.copy(configData);
                adObject.remove(transformText("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3).intern());
                AdManager.AdManagerCallbacks.access$30200(this.callbacks)
                        .store(transformText("", 13 - View.getDefaultSize(0, 0)).intern(), adObject.toString(), null);
                configData.put(transformText("", 2 - View.combineMeasuredStates(0, 0)).intern(), ClientInfo.getInfo());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The key length comes from the sign of elapsedRealtime plus one. A positive
                // uptime gives 1 + 1 = 2.
                configData.put(transformText("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1).intern(),
                        ClientInfo.getDetails());
                // The response headers are applied to configData before handleConfig sees it.
                AdManager.AdManagerCallbacks.access$30400(configData, response.getHeaders());
                this.callbacks.handleConfig(configData);
            } else {
                this.onFailure(response, responseData);
                return;
            }
        } catch (Exception exception) {
            ErrorReporter.report(transformText("", 12 - (android.os.Process.myTid() >> 22)).intern(),
                    transformText("", 32 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), exception, false, true);
        }

        // Reached after a handled 2xx response or a caught exception, then a reload is queued
        // after the refresh delay.
        AdManager.AdManagerCallbacks.access$30100(this.callbacks);
        this.scheduleDelayed(this.callbacks.getRefreshDelay());
    }
}
