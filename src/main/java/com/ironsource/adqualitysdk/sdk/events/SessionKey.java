/*
 * Pairs a string key with a number, and toString joins them with a decoded string in between.
 * Instances come only from create, which returns null whenever NetworkState's instance reports
 * disabled, so callers must check for null.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class SessionKey {
    private String key;
    private int number;

    private SessionKey(String key, int number) {
        this.key = key;
        this.number = number;
    }

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses.
    private static String decode(int rotation, boolean reverse, int length, int shift, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The lock guards CharDecodeState's static index and scratch fields, which each call
        // reuses.
        synchronized (CharDecodeState.lock) {
            char[] out = new char[length];
            CharDecodeState.index = 0;
            // Each char is raised by shift and lowered by 93; with shift 100 the net change is +7,
            // so 'a' (97) becomes 'h' (104).
            while (CharDecodeState.index < length) {
                CharDecodeState.current = chars[CharDecodeState.index];
                out[CharDecodeState.index] = (char) (CharDecodeState.current + shift);
                out[CharDecodeState.index] = (char) (out[CharDecodeState.index] - 93);
                CharDecodeState.index = CharDecodeState.index + 1;
            }
            // A rotation r moves the first r chars to the end, so r must not exceed length; with r
            // = 2, "abcde" becomes "cdeab".
            if (rotation > 0) {
                CharDecodeState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(out, 0, copy, 0, length);
                System.arraycopy(copy, 0, out, length - CharDecodeState.shift, CharDecodeState.shift);
                System.arraycopy(copy, CharDecodeState.shift, out, 0, length - CharDecodeState.shift);
            }
            char[] result = out;
            // Reversal applies to the chars that have already been shifted and rotated.
            if (reverse) {
                char[] reversed = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    reversed[CharDecodeState.index] = out[(length - CharDecodeState.index) - 1];
                    CharDecodeState.index = CharDecodeState.index + 1;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    public static SessionKey create(String key, int number) {
        if (NetworkState.getInstance().isEnabled()) {
            return new SessionKey(key, number);
        }
        return null;
    }

    @Override
    public final String toString() {
        // intern keeps one shared instance of the decoded text, though decode still runs on every
        // toString call.
        return this.key + decode(TextUtils.getCapsMode("", 0, 0) + 1, false, 1 - (ViewConfiguration.getEdgeSlop() >> 16), 151 - Color.alpha(0), "").intern() + this.number;
    }

    public final int getNumber() {
        return this.number;
    }
}
