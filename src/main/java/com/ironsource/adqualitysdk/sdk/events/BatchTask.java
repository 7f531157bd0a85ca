/*
 * Wraps an already collected JSON array of events into one bulk event. run() has the reporter
 * decorate an empty payload and stores the array in it under a decoded key. It then hands the
 * object to a BatchTaskResult, which TaskRunner executes to notify the callback. decode keeps its
 * key and loop index in shared XorDecoderState fields, so every call holds XorDecoderState.lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transfer data to Events thread
 */
final class BatchTask extends Task {
    private EventReporter reporter;
    /**
     * Package-visible so the BatchTaskResult created in run() can reach the callback.
     */
    final EventReporter.EventCallback callback;
    private JSONArray events;
    private boolean flag;

    private static long seed = -7003600538019689214L;
    private static int stateC = 1;
    private static int counterC;

    BatchTask(EventReporter reporter, boolean flag, JSONArray events, EventReporter.EventCallback callback) {
        this.reporter = reporter;
        this.flag = flag;
        this.events = events;
        this.callback = callback;
    }

    /**
     * Each output char is the input char XORed with index times key and with seed; after the char
     * cast only seed's low 16 bits count, so index 2 with key 3 XORs with 6 and those bits.
     */
    private static String decode(String param, int key) {
        char[] chars = (param != null) ? param.toCharArray() : null;
        String s;
        synchronized (XorDecoderState.lock) {
            XorDecoderState.key = key;
            char[] text = new char[chars.length];
            XorDecoderState.index = 0;

            while (XorDecoderState.index < chars.length) {
                text[XorDecoderState.index] = (char) (int) (chars[XorDecoderState.index] ^ XorDecoderState.index * XorDecoderState.key ^ seed);
                XorDecoderState.index++;
            }
            s = new String(text);
        }
        return s;
    }

    @Override
    public final void run() {
        stateC = (counterC + 89) % 128;
        JSONObject bulkEventJson = reporter.decorate(null, flag, false, false);
        try {
            // If the put fails, the error is logged and the decorated object is still delivered,
            // only without the events.
            bulkEventJson.put(decode("", 45232 - TextUtils.indexOf("", '0', 0)).intern(), events);
        } catch (JSONException e) {
            Logger2.logError(
                    decode("", TextUtils.lastIndexOf("", '0', 0, 0) + 52122).intern(),
                    decode("", -16772037 - Color.rgb(0, 0, 0)).intern(),
                    e);
        }
        TaskRunner.execute(new BatchTaskResult(this, bulkEventJson));
        int check = stateC + 115;
        counterC = check % 128;
        if (check % 2 != 0) {
            ((BatchTask) null).callSuperHashCode();
        }
    }

    private int callSuperHashCode() {
        return super.hashCode();
    }
}
