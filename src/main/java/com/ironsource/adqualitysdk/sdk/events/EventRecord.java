/*
 * Wraps a JsonHolder's JSON object as an event record whose fields are read and written under keys
 * decoded at runtime by decrypt. The record orders by a long field, then by an int field, while
 * equality and hashing use the holder's source id. applyStatus hands the JSON, a status code and
 * the MessageKeys field-name list to JsonUtils.sanitizeKeys. The two static counters are shared by
 * every instance and rewritten on most calls, and decrypt's shared position is guarded by
 * DecryptLock.lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord implements Comparable {
    /**
     * Key words mixed into every round of decrypt; all decoded keys in this class depend on these
     * four values.
     */
    private static char teaKeyA = '\u06ac', teaKeyB = '\u79c5', teaKeyC = '\u6690', teaKeyD = '\u9233';

    // Counters driving the branch choices of the control flow below.
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    /**
     * The only per-instance state; every read and write of record data goes through it.
     */
    private JsonHolder holder;

    /**
     * Stores the holder without a null check, though nearly every other method dereferences it.
     */
    public EventRecord(JsonHolder holder) {
        this.holder = holder;
    }

    public final JsonHolder getSource() {
        branchSeed = (branchCounter + 57) % 128;
        JsonHolder _holder = holder;
        branchSeed = (branchCounter + 37) % 128;
        if (branchSeed % 2 == 0) ((EventRecord) null).superHashCode();
        return _holder;
    }

    /**
     * Synchronized on this record, so getJson and applyStatus do not interleave on one instance;
     * each call asks the holder afresh.
     */
    public final synchronized JSONObject getJson() {
        branchSeed = (branchCounter + 115) % 128;

        JSONObject _json = holder.getJson();

        branchSeed = (branchCounter + 25) % 128;

        return _json;
    }

    public final String getName() {
        branchCounter = (branchSeed + 115) % 128;

        // The one-argument optString returns an empty string, not null, when the key is absent; in
        // this branch resolveSizeAndState(0, 0, 0) is 0, so decrypt keeps 4 characters.
        String _name = (branchCounter % 2 == 0 ? getJson().optString(decrypt("\u71e1\u57ee\ua44a\uf05a", 4 - View.resolveSizeAndState(0, 0, 0)).intern()) : getJson().optString(decrypt("\u71e1\u57ee\ua44a\uf05a", 2 + View.resolveSizeAndState(1, 1, 1)).intern()));

        branchCounter = (branchSeed + 99) % 128;

        return _name;
    }

    public final String getValue() {
        branchCounter = (branchSeed + 125) % 128;

        // Passing null as the fallback makes getValue return null for a missing key, unlike
        // getName's empty string.
        String _value = (branchCounter % 2 == 0 ? getJson().optString(decrypt("\uB1A5\u3CEF\u3BAC\u6748", 4 + TextUtils.indexOf("", '0', 0, 0)).intern(), null) : getJson().optString(decrypt("\uB1A5\u3CEF\u3BAC\u6748", 2 * TextUtils.indexOf("", 'c', 1, 0)).intern(), null));

        return _value;
    }

    public final void setValue(String _value) {
        branchCounter = (branchSeed + 93) % 128;
        try {
            // org.json's put removes the mapping when _value is null; a JSONException from put
            // ends the method early with the record unchanged.
            getJson().put(decrypt("\uB1A5\u3CEF\u3BAC\u6748", 4 + MotionEvent.axisFromString("")).intern(), _value);
        } catch (JSONException e) {
            return;

        }
        branchSeed = (branchCounter + 7) % 128;
        if (branchSeed % 2 != 0) return;
        int i = 54 / 0;
    }

    private static List<String> getFieldNames() {
        branchCounter = (53 + branchSeed) % 128;
        // Both branches build the same fixed-size list view over the MessageKeys.FIELD_NAME array.
        List l = (branchCounter % 2 == 0 ? Arrays.asList(MessageKeys.FIELD_NAME) : Arrays.asList(MessageKeys.FIELD_NAME));
        branchSeed = (55 + branchCounter) % 128;
        return l;
    }

    public final synchronized void applyStatus(int _statusCode) {
        // Skips sanitizing when the holder has no JSON object.
        boolean bool = !(null == holder.getJson() == true);
        if (bool) {
            branchCounter = (123 + branchSeed) % 128;
            boolean bool1 = branchCounter % 2 != 0;
            if (!bool1) JsonUtils.sanitizeKeys(holder.getJson(), _statusCode, getFieldNames());
            else { JsonUtils.sanitizeKeys(holder.getJson(), _statusCode, getFieldNames()); int i = 38 / 0; }
            branchCounter = (45 + branchSeed) % 128;
        }
        branchCounter = (13 + branchSeed) % 128;
        boolean bool2 = branchCounter % 2 == 0;
        if (!bool2) ((EventRecord) null).superHashCode();
    }

    private long getTimestamp() {
        branchSeed = (branchCounter + 121) % 128;
        boolean bool = branchSeed % 2 == 0;
        // optLong yields 0 for a missing key, so such a record sorts before any record with a
        // positive value.
        return bool ? getJson().optLong(decrypt("\u3856\u5691", 4 >> ViewConfiguration.getTouchSlop() * 48).intern()) : getJson().optLong(decrypt("\u3856\u5691", 2 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
    }

    private long getPriority() {
        branchSeed = (95 + branchCounter) % 128;
        boolean bool = branchSeed % 2 == 0;
        // optInt yields 0 when absent; the result is widened to long for compareByPriority.
        long l = bool ? getJson().optInt(decrypt("\u8C88\u7C4C", 3 << ViewConfiguration.getKeyRepeatDelay() * 98).intern()) : getJson().optInt(decrypt("\u8C88\u7C4C", 2 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
        branchSeed = (51 + branchCounter) % 128;
        return l;
    }

    private String getSourceId() {
        String _srcId = null;
        branchSeed = (branchCounter + 67) % 128;
        boolean bool = branchSeed % 2 == 0;
        _srcId = bool ? holder.getSourceId() : holder.getSourceId();
        if (bool) ((EventRecord) null).superHashCode();
        return _srcId;
    }

    /**
     * Ascending order by getTimestamp, then getPriority: values 100 vs 200 give -1; equal values
     * with priorities 3 vs 1 give 1.
     */
    private int compareByTime(EventRecord _other) {
        long a = getTimestamp();
        long b = _other.getTimestamp();
        if (!(a < b == true)) {
            if (a == b == true) {
                int result = compareByPriority(_other);
                branchCounter = (39 + branchSeed) % 128;
                if (branchCounter % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                return result;
            }
            else { branchSeed = (25 + branchCounter) % 128; return 1; }
        }
        else return -1;
    }

    /**
     * Plain three-way comparison of the two priorities; it returns 0 only when they are equal.
     */
    private int compareByPriority(EventRecord _other) {
        branchCounter = (43 + branchSeed) % 128;
        boolean eqEnd = branchCounter % 2 != 0;
        long thisPriority = eqEnd ? getPriority() : getPriority();
        long otherPriority = eqEnd ? _other.getPriority() : _other.getPriority();
        if (eqEnd) ((EventRecord) null).superHashCode();
        if (!(thisPriority < otherPriority == true)) {
            if (thisPriority == otherPriority == true) {
                branchCounter = (5 + branchSeed) % 128;
                return 0;
            }
            else return 1;
        }
        else return -1;
    }

    @Override
    public final int compareTo(Object _object) {
        branchCounter = (91 + branchSeed) % 128;
        boolean mensurationBegin = branchCounter % 2 != 0;
        int c = compareByTime((EventRecord) _object);
        if (mensurationBegin) {
            int length = ((Object[]) null).length;
        }
        return c;
    }

    @Override
    public final boolean equals(Object _object) {
        // Identity first, then an exact class match, which excludes subclasses, then string
        // equality of source ids, matching hashCode.
        if (this == _object) {
            branchSeed = (31 + branchCounter) % 128;
            return true;
        }
        if (_object != null) {
            branchSeed = (81 + branchCounter) % 128;
            if (branchSeed % 2 == 0) {
                int i = 51 / 0;
            }
            if (EventRecord.class != _object.getClass()) {
                return false;
            }
            EventRecord er = (EventRecord) _object;
            return getSourceId().equals(er.getSourceId());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        branchSeed = (93 + branchCounter) % 128;
        // Hashes the source id that equals compares; a record without one hashes to 0.
        if (getSourceId() == null) {
            branchCounter = (branchSeed + 3) % 128;
            return 0;
        }
        return getSourceId().hashCode();
    }

    @Override
    public final String toString() {
        branchCounter = (95 + branchSeed) % 128;
        // Serializes the JSON object at call time, so later setValue calls show in the next
        // toString.
        String json = getJson().toString();
        branchCounter = (105 + branchSeed) % 128;
        if (branchCounter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return json;
    }

    // Decodes a TEA-style encoded string and keeps its first _numChars characters.
    private static String decrypt(String _buffer, int _numChars) {
        // Works on pairs of characters, so the input length must be even; _numChars must not
        // exceed that length, or new String throws.
        char[] array = (char[]) (_buffer != null ? _buffer.toCharArray() : _buffer);
        // The loop index lives in a static field, so the lock keeps concurrent decodes from
        // sharing a position.
        synchronized (DecryptLock.lock) {
            char[] dst = new char[array.length];
            for (DecryptLock.position = 0; DecryptLock.position < array.length; DecryptLock.position += 2) {
                char[] output = new char[]{array[DecryptLock.position], array[DecryptLock.position + 1]};
                // Sixteen rounds per pair; sum starts at 58224 and drops by 40503 each round, with
                // char arithmetic wrapping modulo 65536.
                int num = 16, sum = 58224, delta = 40503;
                for (int i = 0; i < num; i++) {
                    // Undoes the second half-word before the first, reversing the order in which
                    // an encoding round would apply them.
                    output[1] -= (char) (((output[0] << 4) + teaKeyC ^ output[0] + sum) ^ (output[0] >>> 5) + teaKeyD);
                    output[0] -= (char) (((output[1] << 4) + teaKeyA ^ output[1] + sum) ^ (output[1] >>> 5) + teaKeyB);
                    sum -= delta;
                }
                dst[DecryptLock.position] = output[0];
                dst[DecryptLock.position + 1] = output[1];
            }
            return new String(dst, 0, _numChars);
        }
    }

    /**
     * Returns Object's identity hash, bypassing the source-id hashCode above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
