/*
 * Task that reacts to a received Intent by comparing its action and reading a boolean extra, then
 * posts one of three follow-up tasks through TaskRunner that stop, start or deactivate the
 * IntentObserver it holds. When the extra is false, the choice between starting and deactivating
 * comes from the observer's shouldStart, given the stored Context. Any exception during the check
 * is logged and not rethrown, so no follow-up task is posted in that case.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

final class IntentActionHandler extends Task {
    /**
     * Picks which of the two action comparisons execute uses; with its static value 0, (0 + 29) %
     * 2 is 1, so the first comparison is taken.
     */
    private static int cycle;
    private static long serialVersion;
    private Context context;
    private Intent intent;

    static {
        cycle = 0;
        serialVersion = 2992668614552439958L;
    }

    IntentActionHandler(IntentObserver outer, Intent intent, Context context) {
        this.outer = outer;
        this.intent = intent;
        this.context = context;
    }

    /**
     * Works under DecodeBuffer.lock because readIndex and writeIndex are shared static fields.
     * After DecodeBuffer.interleave, the first four chars act as a key: each later char at index i
     * is XORed with key char i % 4 and with (i - 4) * serialVersion, and the returned string drops
     * those four key chars.
     */
    private static String decodeString(String string, int seed) {
        char[] chars = string != null ? string.toCharArray() : null;
        String result;
        synchronized (DecodeBuffer.lock) {
            chars = DecodeBuffer.interleave(serialVersion, chars, seed);
            DecodeBuffer.readIndex = 4;
            while (DecodeBuffer.readIndex < chars.length) {
                DecodeBuffer.writeIndex = DecodeBuffer.readIndex - 4;
                chars[DecodeBuffer.readIndex] = (char) (chars[DecodeBuffer.readIndex] ^ (chars[DecodeBuffer.readIndex % 4] ^ (DecodeBuffer.writeIndex * serialVersion)));
                DecodeBuffer.readIndex++;
            }
            result = new String(chars, 4, chars.length - 4);
        }
        return result;
    }

    @Override
    public final void execute() {
        boolean odd = (cycle + 29) % 2 != 0;
        try {
            if (odd ? this.intent.getAction().equals(decodeString("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern()) : this.intent.getAction().equals(decodeString("", ViewConfiguration.getMaximumFlingVelocity() % 107).intern())) {
                Logger2.info(IntentObserver.tag, decodeString("", TypedValue.complexToFloat(0) > 0.0f ? 1 : TypedValue.complexToFloat(0) == 0.0f ? 0 : -1).intern());
                // A true extra sends the observer down the finish path without consulting
                // shouldStart; only when it is false does shouldStart choose between starting and
                // deactivating.
                if (this.intent.getBooleanExtra(decodeString("", ViewConfiguration.getTouchSlop() >> 8).intern(), false)) {
                    Logger2.info(IntentObserver.tag, decodeString("", (SystemClock.uptimeMillis() < 0 ? -1 : SystemClock.uptimeMillis() == 0 ? 0 : 1) - 1).intern());
                    TaskRunner.post(new FinishAfterReset(this));
                } else if (this.outer.shouldStart(this.context)) {
                    TaskRunner.post(new StartAfterReset(this));
                } else {
                    TaskRunner.post(new ResetThenFinish(this));
                }
            }
        } catch (Exception e) {
            // Reached for failures such as a null action, since calling equals on the result of
            // getAction would throw; the error is logged and execute returns normally.
            Logger.error(IntentObserver.tag, decodeString("", -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), e, false);
        }
    }

    /**
     * Observer that the posted follow-up tasks act on; they reach it as parent.outer.
     */
    final IntentObserver outer;
}
