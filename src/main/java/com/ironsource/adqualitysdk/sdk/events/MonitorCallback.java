/*
 * Receives callbacks for one monitored WebView and forwards each of them to the owning
 * WebViewMonitor. A page start is reported as a JSON page event, but only while the monitor is
 * active and the URL passes its prefix list. A bridge message is split into a command and a
 * payload, and the payload goes to injection, notifyJs, handleEvent, updateState or
 * Logger.logEvent. A WebView error is wrapped in a JSON envelope and passed to reportError. JSON
 * keys and command names are built at run time by two static decoders, each guarded by its own
 * lock around shared static state.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance comes from WebViewMonitor.getDelegate, so every attached WebView gets its own
 * callback, bound to the monitor that attached it.
 */
final class MonitorCallback implements MonitorListener {

    private static int cycleCounter;
    private static int cycleIndex = 1;
    /**
     * Subtracted from every char in unscramble after the offset is added.
     */
    private static int sendCounter = 121;
    /**
     * XOR key in decrypt, multiplied by each char's distance past the four leading chars.
     */
    private static long keyLong = 6518896674730008962L;

    /**
     * Owning monitor, set once in the constructor; every callback dereferences it without a null
     * check.
     */
    private WebViewMonitor monitor;

    MonitorCallback(WebViewMonitor webViewMonitor) {
        this.monitor = webViewMonitor;
    }

    /**
     * Builds the page event as JSON holding the URL, the page-event entry, the original URL and,
     * only when error is true, a hasError flag. The handlePageEvent call sits after the try/catch,
     * so a JSON failure is logged and the partly filled object is still sent.
     */
    private void reportPageEvent(WebView view, String url, boolean error) {
        JSONObject object = new JSONObject();
        try {
            object.put(MessageKeys.url, url);
            String key = MessageKeys.pageEvent;
            int shift = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long uptimeMillis = SystemClock.uptimeMillis();
            object.put(key,
                    unscramble(shift, 234 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                    4 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "", true)
                    .intern());
            // getOriginalUrl gives the URL the WebView first requested, which can differ from url
            // after a redirect.
            object.put(MessageKeys.originalUrl, view.getOriginalUrl());
            // When error is false no hasError key is written, so receivers must treat a missing
            // key as false.
            if (error) {
                int i = cycleIndex + 9;
                cycleCounter = i % 128;
                int i2 = i % 2;
                object.put(MessageKeys.hasError, true);
                int i3 = cycleIndex + 45;
                cycleCounter = i3 % 128;
                int i4 = i3 % 2;
            }
        } catch (JSONException e) {
            int shift = 13 - (android.os.Process.myTid() >> 22);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger2.logMessage(unscramble(shift, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 217,
                    16 - View.getDefaultSize(0, 0), "", true).intern(),
                    new StringBuilder()
                    .append(decrypt("", MotionEvent.axisFromString("") + 1).intern())
                    .append(e.getLocalizedMessage()).toString());
        }
        // getCurrentState yields null while the monitor has no current holder. A fresh payload is
        // built by createPayload for each event.
        WebViewMonitor webViewMonitor = monitor;
        webViewMonitor.handlePageEvent(object, view, WebViewMonitor.getCurrentState(webViewMonitor), monitor.createPayload(view));
        int i = cycleCounter + 33;
        cycleIndex = i % 128;
        int i2 = i % 2;
    }

    /**
     * Retries injection when the tracker signals a client. injectIfReady injects only if tracking
     * is enabled and the tracker reports a client set.
     */
    @Override
    public final void onClientReady(WebView view) {
        int i = cycleIndex + 99;
        cycleCounter = i % 128;
        if (i % 2 != 0) {
            WebViewMonitor.injectIfReadyStatic(monitor, view);
            int length = ((Object[]) null).length;
        } else {
            WebViewMonitor.injectIfReadyStatic(monitor, view);
        }
    }

    /**
     * Commands are tested in a fixed order and the first match returns, so the payload is handled
     * at most once. A command that matches nothing is ignored.
     */
    @Override
    public final void onMessage(WebView view, String url, String message) {
        int i = cycleIndex + 75;
        cycleCounter = i % 128;
        String command;
        String payload;
        if (i % 2 != 0) {
            command = message.substring(1, message.indexOf(81));
            payload = message.substring(message.indexOf(5) >>> 0);
            if (command.equals(decrypt("", ViewConfiguration.getKeyRepeatTimeout() - 110).intern())) {
                WebViewMonitor.injectIfReadyStatic(monitor, view);
                return;
            }
        } else {
            // Splits at the first '?': for "abc?{...}" the command is "abc" and the payload is
            // "{...}". Without a '?', indexOf returns -1 and substring throws.
            command = message.substring(0, message.indexOf(63));
            payload = message.substring(message.indexOf(63) + 1);
            if (command.equals(decrypt("", ViewConfiguration.getKeyRepeatTimeout() >> 16).intern())) {
                WebViewMonitor.injectIfReadyStatic(monitor, view);
                return;
            }
        }
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long uptimeMillis = SystemClock.uptimeMillis();
        if (command.equals(unscramble(3 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                225 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6, "", false).intern())) {
            // parseJsonMessage returns an empty object on bad input, so the handlers below never
            // get null.
            JSONObject object = WebViewMonitor.parseJsonMessage(payload);
            WebViewMonitor webViewMonitor = monitor;
            // notifyJs adds the windowAttached flag before the object goes back out through the
            // base writer.
            webViewMonitor.notifyJs(object, view, webViewMonitor.createPayload(view));
            return;
        }
        if (command.equals(decrypt("", android.os.Process.myPid() >> 22).intern())) {
            int i1 = cycleIndex + 103;
            cycleCounter = i1 % 128;
            int i2 = i1 % 2;
            JSONObject object = WebViewMonitor.parseJsonMessage(payload);
            WebViewMonitor webViewMonitor = monitor;
            webViewMonitor.handleEvent(object, view, WebViewMonitor.getCurrentState(webViewMonitor), monitor.createPayload(view));
            return;
        }
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (command.equals(unscramble((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 6,
                TextUtils.indexOf("", '0', 0, 0) + 226, 6 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                "", true).intern())) {
            int i1 = cycleIndex + 19;
            cycleCounter = i1 % 128;
            int i2 = i1 % 2;
            JSONObject object = WebViewMonitor.parseJsonMessage(payload);
            // The message key is stripped so that updateState sees only the state fields.
            object.remove(MessageKeys.messageKey);
            WebViewMonitor webViewMonitor = monitor;
            webViewMonitor.updateState(object, view, webViewMonitor.createPayload(view));
            return;
        }
        // The last command reads four string fields from the payload and logs them as one event.
        // optString returns "" for a missing field, so absent fields are logged as empty.
        if (command.equals(decrypt("", View.resolveSizeAndState(0, 0, 0)).intern())) {
            JSONObject object = WebViewMonitor.parseJsonMessage(payload);
            String first = object.optString(unscramble(5 - Color.alpha(0), TextUtils.indexOf("", "", 0, 0) + 226,
                    6 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", true).intern());
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int shift = 3 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int offset = 226 - (ViewConfiguration.getScrollBarSize() >> 8);
            float length = PointF.length(0.0F, 0.0F);
            String second = object.optString(unscramble(shift, offset, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 6,
                    "", true).intern());
            String third = object.optString(unscramble(View.getDefaultSize(0, 0) + 2,
                    226 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    6 - (ViewConfiguration.getFadingEdgeLength() >> 16), "", true).intern());
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.logEvent(first, second, third,
                    object.optString(decrypt("",
                    complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1).intern()));
        }
    }

    /**
     * Reports only while the monitor is active. A null or empty prefix list lets every URL
     * through; otherwise the URL must start with one of the prefixes. For example, prefix "ab"
     * matches "abc" but not "xab".
     */
    @Override
    public final void onPageStarted(WebView view, String url, boolean error) {
        int i = cycleCounter + 91;
        cycleIndex = i % 128;
        boolean active;
        if (i % 2 == 0) {
            active = WebViewMonitor.isActive(monitor);
            ((MonitorCallback) null).superHashCode();
        } else {
            active = WebViewMonitor.isActive(monitor);
        }
        if (active) {
            if (WebViewMonitor.getAllowedPrefixes(monitor) == null) {
                reportPageEvent(view, url, error);
                return;
            }
            int i1 = cycleCounter + 15;
            cycleIndex = i1 % 128;
            boolean empty;
            if (i1 % 2 == 0) {
                empty = WebViewMonitor.getAllowedPrefixes(monitor).isEmpty();
                ((MonitorCallback) null).superHashCode();
            } else {
                empty = WebViewMonitor.getAllowedPrefixes(monitor).isEmpty();
            }
            if (empty) {
                reportPageEvent(view, url, error);
                return;
            }
            // The loop returns at the first matching prefix, so one page start yields at most one
            // event even when several prefixes match.
            for (Iterator iterator = WebViewMonitor.getAllowedPrefixes(monitor).iterator(); iterator.hasNext();) {
                String prefix = (String) iterator.next();
                if (url.startsWith(prefix)) {
                    reportPageEvent(view, url, error);
                    int i2 = cycleCounter + 117;
                    cycleIndex = i2 % 128;
                    int i3 = i2 % 2;
                    return;
                }
            }
        }
        int i1 = cycleCounter + 71;
        cycleIndex = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 72 / 0;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(String s, int i) {
        // Hands the chars to DecodeBuffer.interleave with keyLong and i. From index 4 on, each
        // char is XORed with one of the first four chars (index % 4) and with (index - 4) *
        // keyLong, cut down to a char. For index 6 that is decoded[2] and 2 * keyLong. The first
        // four chars are then dropped from the result.
        char[] cArr = s != null ? s.toCharArray() : null;
        String result;
        // readIndex and writeIndex are static fields of DecodeBuffer, so the whole decode must
        // hold its lock or concurrent calls would corrupt each other's position.
        synchronized (DecodeBuffer.lock) {
            char[] decoded = DecodeBuffer.interleave(keyLong, cArr, i);
            DecodeBuffer.readIndex = 4;
            while (DecodeBuffer.readIndex < decoded.length) {
                DecodeBuffer.writeIndex = DecodeBuffer.readIndex - 4;
                decoded[DecodeBuffer.readIndex] = (char) (int) (decoded[DecodeBuffer.readIndex] ^ decoded[DecodeBuffer.readIndex % 4] ^ DecodeBuffer.writeIndex * keyLong);
                DecodeBuffer.readIndex++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    /**
     * Builds {errorDescription, errorType} wrapped under the envelope key and passes it to
     * reportError with this callback as the listener. Any exception is logged and swallowed, so
     * errors never reach the WebView client.
     */
    @Override
    public final void onError(WebView view, String description) {
        try {
            JSONObject object = new JSONObject();
            object.put(MessageKeys.errorDescription, description);
            object.put(MessageKeys.errorType, MessageKeys.webViewError);
            JSONObject wrapper = new JSONObject();
            wrapper.put(MessageKeys.envelope, object);
            monitor.reportError(wrapper, view, this, monitor.createPayload(view));
        } catch (Exception e) {
            float length = PointF.length(0.0F, 0.0F);
            String tag = unscramble(13 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), 217 - MotionEvent.axisFromString(""),
                    KeyEvent.keyCodeFromString("") + 16,
                    "", true)
                    .intern();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger.logError(tag,
                    unscramble((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 26,
                    218 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    30 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    "",
                    false).intern(), e, false);
            return;
        }
        int i = cycleIndex + 121;
        cycleCounter = i % 128;
        int i2 = i % 2;
    }

    // Decodes an obfuscated string constant by shifting, rotating and optionally reversing its chars.
    private static String unscramble(int shift, int offset, int length, String s, boolean reverse) {
        // Each char c becomes c + offset - sendCounter. The array is then rotated left by shift:
        // chars from index shift onward move to the front and the first shift chars move to the
        // end. Finally the order is reversed if requested. For "abcde" with shift 2 this gives
        // "cdeab", and "baedc" when reversed. s must hold at least length chars and shift must not
        // exceed length.
        char[] cArr = s != null ? s.toCharArray() : null;
        String result;
        // index, current and shift are static fields of CharDecodeState, so the lock must cover
        // the whole decode.
        synchronized (CharDecodeState.lock) {
            char[] decoded = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                CharDecodeState.current = cArr[CharDecodeState.index];
                decoded[CharDecodeState.index] = (char) (CharDecodeState.current + offset);
                decoded[CharDecodeState.index] -= sendCounter;
                CharDecodeState.index++;
            }
            if (shift > 0) {
                CharDecodeState.shift = shift;
                char[] temp = new char[length];
                System.arraycopy(decoded, 0, temp, 0, length);
                System.arraycopy(temp, 0, decoded, length - CharDecodeState.shift, CharDecodeState.shift);
                System.arraycopy(temp, CharDecodeState.shift, decoded, 0, length - CharDecodeState.shift);
            }
            char[] out;
            if (reverse) {
                out = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    out[CharDecodeState.index] = decoded[length - CharDecodeState.index - 1];
                    CharDecodeState.index++;
                }
            } else {
                out = decoded;
            }
            result = new String(out);
        }
        return result;
    }

    /**
     * Returns the hash code from the superclass implementation for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
