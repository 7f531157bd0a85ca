/*
 * Static JSON helpers for the events code. They merge one object's entries into another, copy an
 * object through a serialize-and-parse round trip, and turn objects and arrays into maps and lists
 * through small mapper callbacks. Other helpers match a string against an array of regular
 * expressions, pick the first present key and build a four-entry metadata object. A sanitizing
 * pass walks nested objects and arrays and cuts long string values to a maximum length with a
 * suffix added. Key names and log texts come from decryptString, whose keystream runs under a
 * shared lock; two static counters are stepped modulo 128 on many calls.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Together with cipherSeedLow and cipherSalt, mixed by XOR into every character decryptString
     * produces, on top of the per-position keystream.
     */
    private static long cipherSeedHigh;
    private static int cipherSeedLow;
    private static char cipherSalt = '\u873b';
    // Counters behind the opaque branch checks; some parities deliberately dereference null.
    private static int pathCounter;
    private static int stepCounter = 1;

    /**
     * Callback used by mapArray, called once per index in order; returning null drops that element
     * from the result list.
     */
    public interface ArrayElementMapper<T> {
        T elementAt(JSONArray jSONArray, int i);
    }

    /**
     * Callback used by mapValues, called once per key; whatever it returns, null included, is
     * stored under that key.
     */
    public interface ValueMapper<T> {
        T valueFor(JSONObject jSONObject, String str);
    }

    /**
     * Writes every entry of json2 into json1, which is changed in place and returned. The third
     * argument follows the counter: with stepCounter at 1, next is 120, even, so the ternary
     * yields 9 and removeResults is false; an odd next yields 93 and the results key is then
     * removed.
     */
    public static JSONObject merge(JSONObject json1, JSONObject json2) {
        int next = stepCounter + 119;
        pathCounter = next % 128;
        JSONObject mergeJson = mergeJson(json1, json2, (next % 2 != 0 ? 93 : 9) != 9);
        int after = pathCounter + 7;
        stepCounter = after % 128;
        return mergeJson;
    }

    /**
     * Returns an independent copy via copyObject with the results key kept; a null input yields an
     * empty object rather than null.
     */
    public static JSONObject copy(JSONObject json) {
        int next = stepCounter + 59;
        pathCounter = next % 128;
        return copyObject(json, false);
    }

    /**
     * Maps every key to optString(key, null), so values of other types come back in string form; a
     * null json gives a null map, not an empty one.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> mapValues = mapValues(json, new ValueMapper<String>() {
            @Override
            public String valueFor(JSONObject json, String key) {
                return json.optString(key, null);
            }
        });
        int next = stepCounter + 27;
        pathCounter = next % 128;
        if (next % 2 == 0) {
            return mapValues;
        }
        ((JsonUtils) null).baseHashCode();
        return mapValues;
    }

    /**
     * Returns fallback when the key is missing or its value is not an array; otherwise the
     * elements as stored, with Java-null entries dropped by mapArray.
     */
    public static List<String> optStringList(JSONObject json, String key, List<String> fallback) {
        int next = pathCounter + 71;
        stepCounter = next % 128;
        JSONArray optJSONArray = json.optJSONArray(key);
        if (optJSONArray == null) {
            int step = pathCounter + 43;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
                return fallback;
            }
            return fallback;
        }
        return toStringList(optJSONArray);
    }

    /**
     * A null array yields null rather than an empty list, so callers must check the result.
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        int next = stepCounter + 89;
        pathCounter = next % 128;
        if (jsonArray != null) {
            return toList(jsonArray);
        }
        int step = pathCounter + 105;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Each element is returned exactly as stored, with no conversion, so the caller's T must match
     * what the array actually holds or later use of the list fails with a cast error.
     */
    public static <T> List<T> toList(JSONArray jsonArray) {
        List<T> mapArray = mapArray(jsonArray, new ArrayElementMapper<T>() {
            @Override
            public T elementAt(JSONArray jsonArray, int i) {
                return (T) jsonArray.opt(i);
            }
        });
        int next = stepCounter + 97;
        pathCounter = next % 128;
        if ((next % 2 != 0 ? 29 : 42) != 42) {
            ((JsonUtils) null).baseHashCode();
            return mapArray;
        }
        return mapArray;
    }

    /**
     * Builds a four-entry object from storage size, connected count, free RAM and total RAM. A
     * freeRam of -1 or below means the data is unavailable, and then all four keys are written as
     * -1 whatever the other arguments are; freeRam 0 still counts as available. Each put in the
     * first branch pairs with one in the second through the same base offset and seed, so both
     * branches write the same four key names.
     */
    public static JSONObject buildMetadata(int storageSize, int connectedCount, long freeRam, long totalRam) {
        JSONObject jSONObject = new JSONObject();
        boolean unavailable = freeRam <= -1L;
        try {
            if (unavailable) {
                jSONObject.put(decryptString(-1887216298 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "",
                        (char) (61140 - (ViewConfiguration.getEdgeSlop() >> 16)), "", "").intern(), -1);
                jSONObject.put(decryptString((android.os.Process.myTid() >> 22) - 554988916, "",
                        (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 21368), "", "").intern(), -1);
                int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1761129919;
                long uptimeMillis = SystemClock.uptimeMillis();
                jSONObject.put(decryptString(offset, "",
                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4892), "", "").intern(), -1);
                int offset2 = 1060376151 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                jSONObject.put(decryptString(offset2, "",
                        (char) (19209 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), "", "").intern(), -1);
            } else {
                jSONObject.put(decryptString(-1887216298 - (KeyEvent.getMaxKeyCode() >> 16), "",
                        (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 61140), "", "").intern(), storageSize);
                long uptimeMillis = SystemClock.uptimeMillis();
                jSONObject.put(decryptString(-554988915 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "",
                        (char) (21367 - TextUtils.indexOf("", '0')), "", "").intern(), connectedCount);
                int offset = 1761129919 - TextUtils.getTrimmedLength("");
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                jSONObject.put(decryptString(offset, "",
                        (char) (4894 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), "", "").intern(), freeRam);
                int offset2 = 1060376151 - View.resolveSize(0, 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                jSONObject.put(decryptString(offset2, "",
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 19207), "", "").intern(), totalRam);
                int next = pathCounter + 89;
                stepCounter = next % 128;
            }
        } catch (JSONException e) {
            Logger.e(decryptString((ViewConfiguration.getFadingEdgeLength() >> 16) + 1852693674, "",
                    (char) KeyEvent.getDeadChar(0, 0), "", "").intern(),
                    decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) - 65184577, "",
                    (char) (18059 - (ViewConfiguration.getPressedStateDuration() >> 16)), "", "").intern(), e);
        }
        int next = stepCounter + 99;
        pathCounter = next % 128;
        return jSONObject;
    }

    /**
     * String.matches needs the whole string to match, so "abc" fails against "ab" but passes
     * against "a.*". The first matching pattern ends the loop; null inputs or an empty array give
     * false, and an invalid pattern throws PatternSyntaxException.
     */
    public static boolean matchesAny(String maybeMatch, JSONArray regs) {
        if (maybeMatch != null && regs != null) {
            for (int i = 0; i < regs.length(); i++) {
                if (maybeMatch.matches(regs.optString(i))) {
                    int next = stepCounter + 117;
                    pathCounter = next % 128;
                    return true;
                }
            }
        }
        int next = pathCounter + 111;
        stepCounter = next % 128;
        return false;
    }

    /**
     * Produces one map entry per key of json, in the order json.keys() returns them; a null json
     * yields null, and an empty object yields an empty map.
     */
    public static <T> Map<String, T> mapValues(JSONObject json, ValueMapper<T> valueMapper) {
        if (json != null) {
            Map<String, T> values = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                int next = pathCounter + 77;
                stepCounter = next % 128;
                String key = keys.next();
                values.put(key, valueMapper.valueFor(json, key));
            }
            return values;
        }
        int next = stepCounter + 111;
        pathCounter = next % 128;
        if (next % 2 != 0) {
            ((JsonUtils) null).baseHashCode();
            return null;
        }
        return null;
    }

    /**
     * Calls the mapper once per index and keeps only non-null results, so indices can shift: for
     * [a, x, b] with x mapped to null the list is [a, b], size 2. A null array gives null.
     */
    public static <T> List<T> mapArray(JSONArray jsonArray, ArrayElementMapper<T> elementMapper) {
        int next = stepCounter + 71;
        pathCounter = next % 128;
        if (jsonArray != null) {
            List<T> elements = new ArrayList<>();
            int i2 = 0;
            while (i2 < jsonArray.length()) {
                int step = pathCounter + 73;
                stepCounter = step % 128;
                T elementAt;
                if (step % 2 != 0) {
                    elementAt = elementMapper.elementAt(jsonArray, i2);
                    if (elementAt != null) {
                        elements.add(elementAt);
                    }
                } else {
                    elementAt = elementMapper.elementAt(jsonArray, i2);
                    int length = ((Object[]) null).length;
                    if (elementAt != null) {
                        elements.add(elementAt);
                    }
                }
                i2++;
                int after = pathCounter + 55;
                stepCounter = after % 128;
            }
            return elements;
        }
        return null;
    }

    /**
     * Entries of json2 overwrite same-named entries in json; json must be non-null whenever json2
     * is. When json2 is null, json is returned untouched and the results key is not removed even
     * if removeResults is set.
     */
    public static JSONObject mergeJson(JSONObject json, JSONObject json2, boolean removeResults) {
        int next = pathCounter + 61;
        stepCounter = next % 128;
        if (json2 != null) {
            Iterator<String> keys = json2.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    json.put(key, json2.get(key));
                } catch (JSONException e) {
                    int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1852693674;
                    float minVolume = AudioTrack.getMinVolume();
                    Logger.e(decryptString(offset, "", (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            "", "").intern(),
                            decryptString((ViewConfiguration.getJumpTapTimeout() >> 16) + 220452602, "",
                            (char) (TextUtils.getOffsetBefore("", 0) + 57769), "", "").intern(), e);
                }
            }
            if (!removeResults) {
                return json;
            }
            int step = stepCounter + 59;
            pathCounter = step % 128;
            // Runs after merging, so a results entry that came in from json2 is removed as well.
            json.remove(MessageKeys.RESULTS);
            int after = pathCounter + 35;
            stepCounter = after % 128;
            return json;
        }
        return json;
    }

    /**
     * Copies by printing json to text and parsing it back, so nested objects and arrays in the
     * copy are new instances and later edits do not reach the source. A null input or a parse
     * failure yields an empty object; removeResults drops only the top-level results key.
     */
    public static JSONObject copyObject(JSONObject json, boolean removeResults) {
        if (json != null) {
            JSONObject jsonCopy;
            try {
                jsonCopy = new JSONObject(new String(json.toString()));
            } catch (JSONException e) {
                return new JSONObject();
            }
            if (removeResults) {
                int step = stepCounter + 93;
                pathCounter = step % 128;
                jsonCopy.remove(MessageKeys.RESULTS);
            }
            int next = pathCounter + 83;
            stepCounter = next % 128;
            return jsonCopy;
        }
        return new JSONObject();
    }

    /**
     * Walks a snapshot of the top-level names and sanitizes each value in place; json must be
     * non-null. Names in exclusions are skipped only at this level, because nested objects go
     * through the overload that passes null exclusions. A JSONException ends the walk for the
     * remaining keys and is logged.
     */
    public static void sanitizeKeys(JSONObject json, int maxLength, List<String> exclusions) {
        try {
            JSONArray names = json.names();
            if (names == null) {
                return;
            }
            for (int i2 = 0; i2 < names.length(); i2++) {
                int next = stepCounter + 49;
                pathCounter = next % 128;
                String optString = names.optString(i2);
                if (exclusions != null) {
                    int step = stepCounter + 65;
                    pathCounter = step % 128;
                    boolean contains;
                    if (step % 2 == 0) {
                        contains = exclusions.contains(optString);
                    } else {
                        contains = exclusions.contains(optString);
                        int length = ((Object[]) null).length;
                    }
                    if (contains) {
                        continue;
                    }
                }
                sanitizeField(json, optString, maxLength);
            }
        } catch (JSONException e) {
            int offset = 1852693674 - Color.argb(0, 0, 0, 0);
            float minVolume = AudioTrack.getMinVolume();
            Logger.e(decryptString(offset, "", (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "",
                    "").intern(),
                    decryptString(-1720016607 - (ViewConfiguration.getFadingEdgeLength() >> 16), "",
                    (char) TextUtils.getTrimmedLength(""), "", "").intern(), e);
        }
    }

    /**
     * Returns a replacement string only for String values; nested objects and arrays are sanitized
     * in place and null is returned, so callers leave them as they are. With maxLength 5,
     * "abcdefgh" becomes "abcde" plus the suffix, while a string of exactly 5 characters is
     * returned unchanged; maxLength must not be negative, or substring throws.
     */
    private static String sanitizeValue(Object value, int maxLength) throws JSONException {
        if (value instanceof JSONObject) {
            int next = stepCounter + 39;
            pathCounter = next % 128;
            int parity = next % 2 != 0 ? 30 : 49;
            sanitizeKeys((JSONObject) value, maxLength);
            if (parity != 49) {
                int length = ((Object[]) null).length;
            }
        } else if (value instanceof JSONArray) {
            int next = stepCounter + 1;
            pathCounter = next % 128;
            if (next % 2 == 0) {
                sanitizeArray((JSONArray) value, maxLength);
            } else {
                sanitizeArray((JSONArray) value, maxLength);
                ((JsonUtils) null).baseHashCode();
            }
        } else if (value instanceof String) {
            int next = pathCounter + 23;
            stepCounter = next % 128;
            String str = (String) value;
            return str.length() > maxLength
                    ? new StringBuilder().append(str.substring(0, maxLength))
                    .append(decryptString(Color.alpha(0), "",
                    (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 29714), "", "")
                    .intern()).toString() : str;
        }
        return null;
    }

    /**
     * Unchanged strings are also written back under the same name, and null from sanitizeValue
     * leaves the entry as it is.
     */
    private static void sanitizeField(JSONObject targetObj, String name, int maxLength) throws JSONException {
        int next = stepCounter + 25;
        pathCounter = next % 128;
        String sanitizeValue = sanitizeValue(targetObj.opt(name), maxLength);
        if (sanitizeValue != null) {
            int step = stepCounter + 29;
            pathCounter = step % 128;
            // An empty result clears the key.
            targetObj.put(name, sanitizeValue.equals("") ? null : sanitizeValue);
        }
        int after = stepCounter + 109;
        pathCounter = after % 128;
        if ((after % 2 != 0 ? 49 : 41) != 41) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Entry point for nested objects; it applies the length limit with no exclusions.
     */
    private static void sanitizeKeys(JSONObject json, int maxLength) {
        int next = stepCounter + 75;
        pathCounter = next % 128;
        int parity = next % 2 != 0 ? 43 : 61;
        sanitizeKeys(json, maxLength, null);
        if (parity == 43) {
            ((JsonUtils) null).baseHashCode();
        }
    }

    /**
     * Sanitizes every element by index, in place; length is read on each pass, but no element is
     * removed, so all indices are visited once.
     */
    private static void sanitizeArray(JSONArray jsonArray, int maxLength) throws JSONException {
        int next = pathCounter + 49;
        stepCounter = next % 128;
        int i2;
        if (next % 2 == 0) {
            i2 = 0;
        } else {
            i2 = 0;
        }
        for (; i2 < jsonArray.length(); i2++) {
            int step = stepCounter + 17;
            pathCounter = step % 128;
            sanitizeArrayElement(jsonArray, i2, maxLength);
        }
        int after = stepCounter + 105;
        pathCounter = after % 128;
    }

    /**
     * Unlike sanitizeField, an empty string result is stored as it is here instead of clearing the
     * slot, since array positions cannot be removed without shifting the others.
     */
    private static void sanitizeArrayElement(JSONArray targetArray, int index, int maxLength) throws JSONException {
        int next = stepCounter + 47;
        pathCounter = next % 128;
        String sanitizeValue = sanitizeValue(targetArray.opt(index), maxLength);
        if (sanitizeValue != null) {
            int step = stepCounter + 89;
            pathCounter = step % 128;
            int parity = step % 2 != 0 ? 1 : 0;
            targetArray.put(index, sanitizeValue);
            if (parity == 1) {
                ((JsonUtils) null).baseHashCode();
            }
        }
    }

    /**
     * Array order sets priority: for keys ["a", "b"] and an object holding only "b", the result is
     * "b". Non-string entries are read through optString; null inputs or no key present give null.
     */
    public static String firstExistingKey(JSONObject json, JSONArray arrayOfKeys) {
        if (json != null && arrayOfKeys != null) {
            int next = pathCounter + 21;
            stepCounter = next % 128;
            for (int i = 0; i < arrayOfKeys.length(); i++) {
                int step = stepCounter + 71;
                pathCounter = step % 128;
                String str;
                if (step % 2 != 0) {
                    str = arrayOfKeys.optString(i);
                    boolean has = json.has(str);
                    int length = ((Object[]) null).length;
                    if (!has) {
                        continue;
                    }
                } else {
                    str = arrayOfKeys.optString(i);
                    if (!json.has(str)) {
                        continue;
                    }
                }
                int found = stepCounter + 57;
                pathCounter = found % 128;
                return str;
            }
        }
        return null;
    }

    // Decodes an obfuscated string with a keystream seeded from the key arrays.
    private static String decryptString(int offset, String counterKey, char seed, String mixKey, String cipherText) {
        char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
        char[] mixChars = mixKey != null ? mixKey.toCharArray() : null;
        char[] counterChars = counterKey != null ? counterKey.toCharArray() : null;
        String result;
        // The loop keeps its position and current keystream value in shared CipherState fields, so
        // the lock keeps concurrent calls from overwriting each other's progress.
        synchronized (CipherState.lock) {
            char[] mixState = mixChars.clone();
            char[] counterState = counterChars.clone();
            // Folding seed into the first mix slot and offset into the third counter slot makes
            // each (offset, seed) pair start its own stream from the same key arrays.
            mixState[0] = (char) (seed ^ mixState[0]);
            counterState[2] += (char) offset;
            int length = cipherChars.length;
            char[] plain = new char[length];
            CipherState.position = 0;
            while (CipherState.position < length) {
                int carryIndex = (CipherState.position + 2) % 4;
                int targetIndex = (CipherState.position + 3) % 4;
                // A multiply-with-carry step over four rotating slots: the new value is (mix *
                // 32718 + carry) % 65535, and the slot's next carry is the same kind of product
                // divided by 65535. With mix 3 and carry 5 the sum is 98159, so the value is 32624
                // and the quotient is 1.
                CipherState.value = (char) ((mixState[CipherState.position % 4] * 32718 + counterState[carryIndex]) % 65535);
                counterState[targetIndex] = (char) ((mixState[targetIndex] * 32718 + counterState[carryIndex]) / 65535);
                mixState[targetIndex] = CipherState.value;
                int position = CipherState.position;
                char encoded = cipherChars[CipherState.position];
                // Each output character is the fresh keystream value XOR the input character XOR
                // the three static cipher fields; XOR makes the same pass undo itself.
                plain[position] = (char) (int) (mixState[targetIndex] ^ encoded ^ cipherSeedHigh ^ cipherSeedLow ^ cipherSalt);
                CipherState.position++;
            }
            result = new String(plain);
        }
        return result;
    }

    /**
     * Returns Object's identity-based hash, bypassing any override of hashCode.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
