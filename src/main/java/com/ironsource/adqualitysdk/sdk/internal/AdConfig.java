/*
 * Holds one configuration entry read from a JSON object: the constructor reads an id, an enabled
 * flag, a list of strings, a list of items and two keyed maps, each under a key produced by
 * decode, and the getters return them. Lists are built by JsonUtils.parseList with a reader per
 * element, and maps by JsonUtils.parseMap with a reader per key. The scope argument is not stored;
 * it only goes to ScopedRuleReader so each rule carries it. Getters return the stored collections
 * themselves, not copies.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdConfig {
    /**
     * Subtracted from every character in decode after the shift is added, so each character
     * changes by shift minus this value; it is static and not final, so changing it affects every
     * later decode.
     */
    private static int charOffset = 86;
    private String name;
    private String id;
    private boolean enabled;
    private List<String> names;
    private List<ConfigItem> items;
    private Map<String, RuleSet> objects;
    private Map<String, JsonRule> rules;

    /**
     * json must be non-null because methods are called on it directly; name comes from the
     * argument, not from json.
     */
    public AdConfig(String scope, String name, JSONObject json) {
        this.name = Strings.normalize(name);
        // optString yields an empty string when the key is absent, and that empty string is what
        // gets normalized.
        this.id = Strings.normalize(json.optString(decode(false, MotionEvent.axisFromString("") + 6, 3 - ImageFormat.getBitsPerPixel(0), ExpandableListView.getPackedPositionGroup(0L) + 197, "").intern()));
        // optBoolean yields false when the key is absent or its value cannot be read as a boolean.
        this.enabled = json.optBoolean(decode(false, 7 - MotionEvent.axisFromString(""), Color.argb(0, 0, 0, 0) + 8, MotionEvent.axisFromString("") + 193, "").intern());
        int namesKeyLength = TextUtils.indexOf("", "", 0) + 7;
        int namesKeyRotation = TextUtils.lastIndexOf("", '0', 0, 0) + 6;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Whatever parseList returns for the names array, nonNullList turns a null into an empty
        // ArrayList, so getNames never returns null.
        this.names = nonNullList(JsonUtils.parseList(json.optJSONArray(decode(true, namesKeyLength, namesKeyRotation, 193 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), "").intern()), new StringItemReader()));
        this.items = nonNullList(JsonUtils.parseList(json.optJSONArray(decode(false, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 5, 4 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 198, "").intern()), new ConfigItemReader()));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Each key of the nested object maps to a RuleSet built by RuleSetReader from the object
        // under that key.
        this.objects = nonNullMap(JsonUtils.parseMap(json.optJSONObject(decode(true, 7 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), View.MeasureSpec.getMode(0) + 1, 195 - TextUtils.indexOf("", '0'), "").intern()), new RuleSetReader()));
        // ScopedRuleReader passes the constructor's scope and the map key into every JsonRule it
        // builds.
        this.rules = nonNullMap(JsonUtils.parseMap(json.optJSONObject(decode(false, View.MeasureSpec.makeMeasureSpec(0, 0) + 7, 5 - KeyEvent.getDeadChar(0, 0), KeyEvent.getDeadChar(0, 0) + 194, "").intern()), new ScopedRuleReader(scope)));
    }

    // Decodes an obfuscated string constant: shifts each char, rotates the result and optionally reverses it.
    private static String decode(boolean reverse, int length, int rotation, int shift, String encoded) {
        // The loop indexes source up to length, so encoded must hold at least length characters.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The lock is shared with ResponseValidator.decode because both write the same static
        // ShiftDecoderState fields, which concurrent calls would otherwise overwrite mid-loop.
        synchronized (ShiftDecoderState.lock) {
            char[] decoded = new char[length];
            ShiftDecoderState.index = 0;
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = source[ShiftDecoderState.index];
                // Example: 'A' (65) with shift 90 and charOffset 86 gives 65 + 90 - 86 = 69, 'E';
                // the cast to char wraps values modulo 65536.
                decoded[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + shift);
                decoded[ShiftDecoderState.index] -= charOffset;
                ShiftDecoderState.index++;
            }
            // This is a left rotation: "abcde" with rotation 2 becomes "cdeab". rotation must not
            // exceed length, or arraycopy throws IndexOutOfBoundsException.
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                System.arraycopy(copy, ShiftDecoderState.rotation, decoded, 0, length - ShiftDecoderState.rotation);
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < length) {
                    reversed[ShiftDecoderState.index] = decoded[length - ShiftDecoderState.index - 1];
                    ShiftDecoderState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Replaces a null list with a new empty ArrayList and passes any other list through unchanged.
     */
    private static <T> List<T> nonNullList(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    private static <K, V> Map<K, V> nonNullMap(Map<K, V> map) {
        return map != null ? map : new HashMap<K, V>();
    }

    public final Map<String, RuleSet> getObjects() {
        return this.objects;
    }

    public final List<ConfigItem> getItems() {
        return this.items;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final List<String> getNames() {
        return this.names;
    }

    public final Map<String, JsonRule> getRules() {
        return this.rules;
    }

    public final String getName() {
        return this.name;
    }

    public final String getId() {
        return this.id;
    }
}
