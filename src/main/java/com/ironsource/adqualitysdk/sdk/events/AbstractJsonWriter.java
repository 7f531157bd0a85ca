/*
 * Enriches outgoing JSON event objects and forwards them to a pluggable sink. Each field method
 * first adds an entity entry (built by the subclass's serializeValue) and client info when those
 * keys are absent. It then logs the object with the runtime class name and a decoded label, and
 * hands the same object to the delegate set through setDelegate, or to a do-nothing writer if none
 * is set. Label text comes from two static decoders that share lock-guarded static scratch state,
 * so concurrent callers serialize on those locks.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonWriter<K, T> implements JsonFieldSink<K, T> {
    /**
     * Subtracted from every char in decodeRotated, after the caller's shift has been added.
     */
    private static int charBase = 95;
    /**
     * Subtracted from each entry read out of table in decodeIndexed.
     */
    private static int tableBase = 238;
    /**
     * Used by decodeIndexed only when useBytes is false; then chars are read, and if both flags
     * are false the int indices are read.
     */
    private static boolean useChars = true;
    /**
     * When set, decodeIndexed reads the byte input and ignores the other two inputs.
     */
    private static boolean useBytes = true;
    /**
     * Lookup table indexed by decodeIndexed; static, so every instance shares it.
     */
    private static char[] table = {};
    /**
     * Downstream sink; stays null until setDelegate is called, and getDelegate substitutes
     * fallbackWriter while it is null.
     */
    private JsonFieldSink<K, T> delegate;
    private JsonFieldSink<K, T> fallbackWriter = new NoOpJsonWriter();

    /**
     * Returns the delegate, or the no-op writer when it is null, so the field methods can forward
     * unconditionally even before setDelegate runs.
     */
    private JsonFieldSink<K, T> getDelegate() {
        if ((delegate != null ? '@' : '0') != '@') {
            return fallbackWriter;
        }
        return delegate;
    }

    /**
     * May be called again at any time; later field calls go to the newest sink, and passing null
     * reverts to the no-op writer.
     */
    public final void setDelegate(JsonFieldSink<K, T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Not final, unlike most of its siblings, so a subclass may override it; an override that
     * skips super loses the common fields, the logging and the forwarding.
     */
    @Override
    public void addSimpleField(JSONObject jSONObject, K k, T t) {
        // Common fields go in before logging and forwarding, so both the log call and the delegate
        // see the entity and client info.
        putCommonFields(jSONObject, t);
        int i = TextUtils.getCapsMode("", 0, 0) + 127;
        logClassMessage(decodeIndexed(null, i, null, "").intern(), jSONObject);
        getDelegate().addSimpleField(jSONObject, k, t);
    }

    @Override
    public final void addFieldWithArgs(JSONObject jSONObject, K k, Object obj, T t) {
        putCommonFields(jSONObject, t);
        int i = 127 - ExpandableListView.getPackedPositionType(0L);
        logClassMessage(decodeIndexed(null, i, null, "").intern(), jSONObject);
        getDelegate().addFieldWithArgs(jSONObject, k, obj, t);
    }

    @Override
    public final void addStringField(JSONObject jSONObject, K k, T t) {
        putCommonFields(jSONObject, t);
        logClassMessage(decodeIndexed(null, 126 - MotionEvent.axisFromString(""), null, "").intern(), jSONObject);
        getDelegate().addStringField(jSONObject, k, t);
    }

    @Override
    public final void addByteField(JSONObject jSONObject, K k, Object obj, T t) {
        putCommonFields(jSONObject, t);
        logClassMessage(decodeIndexed(null, 127 - KeyEvent.getDeadChar(0, 0), null, "").intern(), jSONObject);
        getDelegate().addByteField(jSONObject, k, obj, t);
    }

    @Override
    public final void addIntField(JSONObject jSONObject, K k, Object obj, T t) {
        putCommonFields(jSONObject, t);
        int i = (ViewConfiguration.getPressedStateDuration() >> 16) + 127;
        logClassMessage(decodeIndexed(null, i, null, "").intern(), jSONObject);
        getDelegate().addIntField(jSONObject, k, obj, t);
    }

    @Override
    public final void addBooleanField(JSONObject jSONObject, K k, T t) {
        putCommonFields(jSONObject, t);
        // Uses the rotating decoder instead of the table decoder, with reversal turned off.
        logClassMessage(decodeRotated(8 - MotionEvent.axisFromString(""), "",
                TextUtils.indexOf("", '0', 0, 0) + 188, false, 5 - Drawable.resolveOpacity(0, 0)).intern(), jSONObject);
        getDelegate().addBooleanField(jSONObject, k, t);
    }

    /**
     * Also overridable, like addSimpleField.
     */
    @Override
    public void addTimeField(JSONObject jSONObject, K k, T t) {
        putCommonFields(jSONObject, t);
        int length = View.resolveSize(0, 0) + 13;
        int shift = 188 - TextUtils.getCapsMode("", 0, 0);
        // The timeout's sign, collapsed to -1, 0 or 1, feeds the rotation count passed to
        // decodeRotated.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        logClassMessage(decodeRotated(length, "", shift, false,
                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 11).intern(), jSONObject);
        getDelegate().addTimeField(jSONObject, k, t);
    }

    @Override
    public final void addNullField(JSONObject jSONObject, K k, T t) {
        putCommonFields(jSONObject, t);
        // Here the decoded chars are reversed after rotation.
        logClassMessage(decodeRotated(14 - View.combineMeasuredStates(0, 0), "",
                ImageFormat.getBitsPerPixel(0) + 193, true, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12).intern(), jSONObject);
        getDelegate().addNullField(jSONObject, k, t);
    }

    /**
     * Prefixes message with the runtime class name, so each subclass shows its own name, plus a
     * decoded separator, then passes the result and the JSON object to Logger2.logJson.
     */
    private void logClassMessage(String message, JSONObject jSONObject) {
        float minVolume = AudioTrack.getMinVolume();
        Logger2.logJson(decodeIndexed(null, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 127, null, "").intern(),
                new StringBuilder().append(getClass().getName())
                        .append(decodeRotated(View.MeasureSpec.getMode(0) + 3, "", Color.alpha(0) + 131, true,
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern())
                        .append(message).toString(), jSONObject);
    }

    /**
     * Adds ENTITY and CLIENT_INFO only when they are missing, so values the caller already put are
     * kept and repeat calls on the same object do not overwrite them. A JSONException is logged
     * and swallowed, and the object is returned either way, possibly with only ENTITY filled.
     */
    private JSONObject putCommonFields(JSONObject jSONObject, T t) {
        try {
            if (!jSONObject.has(JsonKeys.ENTITY)) {
                jSONObject.put(JsonKeys.ENTITY, serializeValue(t));
            }
            if (!jSONObject.has(JsonKeys.CLIENT_INFO)) {
                jSONObject.put(JsonKeys.CLIENT_INFO, ClientInfo.current());
            }
        } catch (JSONException e) {
            Logger2.logException(decodeIndexed(null, 126 - TextUtils.lastIndexOf("", '0', 0), null, "").intern(),
                    decodeIndexed(null, 127 - View.MeasureSpec.getSize(0), null, "").intern(), e);
        }
        return jSONObject;
    }

    // Shifts each char, optionally rotates the result left by the given amount and optionally reverses it.
    private static String decodeRotated(int length, String encoded, int shift, boolean reverse, int rotation) {
        // Rotation example: with length 5 and rotation 2, a buffer abcde becomes cdeab, and with
        // reverse set the output is baedc. A null or shorter source, or a rotation above length,
        // throws on array access.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The loop counter and current char live in shared static CharDecodeState, so the lock
        // keeps concurrent decodes from overwriting each other.
        synchronized (CharDecodeState.LOCK) {
            char[] decoded = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                CharDecodeState.current = source[CharDecodeState.index];
                decoded[CharDecodeState.index] = (char) (CharDecodeState.current + shift);
                decoded[CharDecodeState.index] -= charBase;
                CharDecodeState.index++;
            }
            if (rotation > 0) {
                CharDecodeState.rotation = rotation;
                // The copy is needed because both arraycopy calls write back into decoded.
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - CharDecodeState.rotation, CharDecodeState.rotation);
                System.arraycopy(copy, CharDecodeState.rotation, decoded, 0, length - CharDecodeState.rotation);
            }
            char[] output;
            if (reverse) {
                output = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    output[CharDecodeState.index] = decoded[length - CharDecodeState.index - 1];
                    CharDecodeState.index++;
                }
            } else {
                output = decoded;
            }
            result = new String(output);
        }
        return result;
    }

    // Maps the input, read back to front, through the lookup table.
    private static String decodeIndexed(String chars, int offset, int[] indices, String bytes) {
        // Any exception raised here, checked or not, escapes through sneakyThrow without a throws
        // clause.
        try {
            byte[] encodedBytes = bytes != null ? bytes.getBytes("") : null;
            char[] encodedChars = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (ByteDecodeState.LOCK) {
                // The static table and base are read into locals while the lock is held.
                char[] lookup = table;
                int base = tableBase;
                // Each branch walks its input from last element to first, so the output is in
                // reverse input order; the byte branch adds offset before the lookup, while the
                // char and index branches subtract it.
                if (useBytes) {
                    char[] decoded = new char[ByteDecodeState.length = encodedBytes.length];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < ByteDecodeState.length) {
                        decoded[ByteDecodeState.index] = (char) (lookup[encodedBytes[ByteDecodeState.length - 1 - ByteDecodeState.index] + offset] - base);
                        ByteDecodeState.index++;
                    }
                    return new String(decoded);
                }
                if (useChars) {
                    char[] decoded = new char[ByteDecodeState.length = encodedChars.length];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < ByteDecodeState.length) {
                        decoded[ByteDecodeState.index] = (char) (lookup[encodedChars[ByteDecodeState.length - 1 - ByteDecodeState.index] - offset] - base);
                        ByteDecodeState.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[ByteDecodeState.length = indices.length];
                ByteDecodeState.index = 0;
                while (ByteDecodeState.index < ByteDecodeState.length) {
                    decoded[ByteDecodeState.index] = (char) (lookup[indices[ByteDecodeState.length - 1 - ByteDecodeState.index] - offset] - base);
                    ByteDecodeState.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's
            // reachability check.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Supplies the ENTITY value; called only when the object lacks that key.
     */
    protected abstract String serializeValue(T t);

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is unchecked and erased at runtime, so the original throwable propagates
        // unchanged, including checked types.
        throw (E) thrown;
    }
}
