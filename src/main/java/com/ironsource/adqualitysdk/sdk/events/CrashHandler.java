/*
 * Handles uncaught exceptions. On a crash it logs the error with three decoded strings and asks
 * the event manager to flush its events. It then passes the same thread and throwable to another
 * handler that the manager returns. The order matters: events are flushed before the error is
 * handed on, and that handler still receives every crash this one sees.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Subtracted from every char in decode after delta has been added.
     */
    private static int charOffset = 122;
    private static int counter;

    private EventManager manager;

    CrashHandler(EventManager eventManager) {
        this.manager = eventManager;
    }

    // Shifts, rotates and optionally reverses an obfuscated string constant.
    private static String decode(int rotation, int length, String input, boolean reverse, int delta) {
        char[] source = input != null ? input.toCharArray() : null;
        char[] result;
        synchronized (CharDecodeState.lock) {
            result = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                CharDecodeState.value = source[CharDecodeState.index];
                result[CharDecodeState.index] = (char) (CharDecodeState.value + delta);
                result[CharDecodeState.index] -= charOffset;
                CharDecodeState.index++;
            }
            if (rotation > 0) {
                CharDecodeState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - CharDecodeState.shift, CharDecodeState.shift);
                System.arraycopy(copy, CharDecodeState.shift, result, 0, length - CharDecodeState.shift);
            }
            if (reverse) {
                char[] reversed = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    reversed[CharDecodeState.index] = result[(length - CharDecodeState.index) - 1];
                    CharDecodeState.index++;
                }
                result = reversed;
            }
        }
        return new String(result);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        int next = counter + 27;
        int wrapped = next % 128;
        int parity = next % 2;
        Logger.log(decode(((ViewConfiguration.getScrollBarSize() >> 8) + 1), (KeyEvent.keyCodeFromString("") + 9), "", true, 225 - ((byte) KeyEvent.getModifierMetaStateMask())).intern(), decode((TextUtils.indexOf("", "", 0) + 9), ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 18), "", true, (byte) KeyEvent.getModifierMetaStateMask() + 225).intern(), decode(8 - (ViewConfiguration.getPressedStateDuration() >> 16), ExpandableListView.getPackedPositionChild(0L) + 10, "", true, KeyEvent.getDeadChar(0, 0) + 221).intern(), error);
        // Runs before the delegation below, so pending events are written out before the error
        // leaves this handler.
        this.manager.flushEvents();
        // Passes the same thread and throwable on unchanged, so the next handler in the chain
        // still sees the crash.
        EventManager.access$30000(this.manager).uncaughtException(thread, error);
        int after = counter + 69;
        int afterWrapped = after % 128;
        int afterParity = after % 2;
    }
}
