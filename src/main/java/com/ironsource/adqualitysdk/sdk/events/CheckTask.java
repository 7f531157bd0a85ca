/*
 * A task posted after a connectivity change. It calls the event manager through the
 * NetworkListener that created it. If that call throws, it logs the error with two decoded strings
 * and then makes a second, different call on the same manager.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

final class CheckTask extends Task {
    /**
     * Feeds the parity test in execute. With the starting value 1, next is 118, which is even, so
     * the branch that divides by zero is skipped.
     */
    private static int counter = 1;
    private static char[] encoded = {};
    private static long multiplier = 6553798971341015134L;

    private NetworkListener owner;

    CheckTask(NetworkListener owner) {
        super();
        this.owner = owner;
    }

    // Decodes an obfuscated string constant from the encoded table.
    private static String decode(int length, char mask, int start) {
        String result;
        synchronized (SharedState.lock) {
            char[] chars = new char[length];
            SharedState.counter = 0;
            while (SharedState.counter < length) {
                chars[SharedState.counter] = (char) ((encoded[SharedState.counter + start] ^ (((long) SharedState.counter) * multiplier)) ^ mask);
                SharedState.counter++;
            }
            result = new String(chars);
        }
        return result;
    }

    @Override
    public final void execute() {
        int next = counter + 117;
        int wrapped = next % 128;
        try {
            EventManager.access$29600(this.owner.manager);
            // Integrity trap; not taken with the initial counter value.
            if (next % 2 != 0) {
                int trap = 3 / 0;
            }
        } catch (Throwable error) {
            float minVolume = AudioTrack.getMinVolume();
            ErrorLogger.log(decode(9 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (TextUtils.lastIndexOf("", '0') + 1), ViewConfiguration.getMinimumFlingVelocity() >> 16).intern(), decode(-16777185 - Color.rgb(0, 0, 0), (char) (56386 + ImageFormat.getBitsPerPixel(0)), (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 9).intern(), error);
            EventManager.access$29500(this.owner.manager);
        }
    }
}
