/*
 * Reads three URL strings from a JSON object, each under a key made by decode; a null object
 * leaves all three null.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;

import org.json.JSONObject;

public final class EventUrls {
    private static long key = 9031260147079570488L;
    private String clickUrl;
    private String impressionUrl;
    private String viewUrl;

    public EventUrls(JSONObject json) {
        if (json != null) {
            this.impressionUrl = json.optString(decode("", TextUtils.indexOf("", "", 0, 0)).intern());
            this.clickUrl = json.optString(decode("", Color.alpha(0)).intern());
            float minVolume = AudioTrack.getMinVolume();
            this.viewUrl = json.optString(decode("", minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)).intern());
        }
    }

    // Decodes an obfuscated string constant; the first four chars are a header and are skipped.
    private static String decode(String encoded, int offset) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The lock serialises calls, since DecodeBuffer's read and write indices are shared static
        // fields.
        synchronized (DecodeBuffer.lock) {
            char[] decoded = DecodeBuffer.unpack(key, chars, offset);
            // Starting at index 4 leaves the first four chars unchanged so they can act as a
            // repeating key: each later char at i is XORed with the char at i % 4 and with (i - 4)
            // times key, cut to 16 bits.
            DecodeBuffer.readIndex = 4;
            while (DecodeBuffer.readIndex < decoded.length) {
                DecodeBuffer.writeIndex = DecodeBuffer.readIndex - 4;
                // For example, at i = 6 the char is XORed with decoded[2] and with 2 * key.
                decoded[DecodeBuffer.readIndex] = (char) ((int) ((decoded[DecodeBuffer.readIndex] ^ decoded[DecodeBuffer.readIndex % 4]) ^ (DecodeBuffer.writeIndex * key)));
                DecodeBuffer.readIndex = DecodeBuffer.readIndex + 1;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    public final String getImpressionUrl() {
        return this.impressionUrl;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final String getViewUrl() {
        return this.viewUrl;
    }
}
