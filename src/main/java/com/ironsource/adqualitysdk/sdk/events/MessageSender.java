/*
 * A task that reports a failure for a cache entry to the listener's result handler. The message is
 * built from a decoded prefix, the index, a decoded middle part and the given message, in that
 * order.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

final class MessageSender extends Task {
    /**
     * seed, mask and key are XORed into every output char of decode.
     */
    private static long seed;
    private static int mask;
    private static char key = '\u56e7';
    private static int counter;

    private CacheEntry entry;
    private int index;
    private Notifier notifier;
    private String message;

    MessageSender(Notifier notifier, CacheEntry entry, int index, String message) {
        super();
        this.notifier = notifier;
        this.entry = entry;
        this.index = index;
        this.message = message;
    }

    // Decodes an obfuscated string constant with a generated keystream.
    private static String decode(int offset, char first, String data, String carryText, String blockText) {
        char[] blockChars = blockText != null ? blockText.toCharArray() : null;
        char[] carryChars = carryText != null ? carryText.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] output;
        synchronized (KeystreamState.lock) {
            char[] blocks = (char[]) blockChars.clone();
            char[] carries = (char[]) carryChars.clone();
            blocks[0] = (char) (first ^ blocks[0]);
            carries[2] += (char) offset;
            int length = dataChars.length;
            output = new char[length];
            KeystreamState.index = 0;
            while (KeystreamState.index < length) {
                int current = (KeystreamState.index + 2) % 4;
                int next = (KeystreamState.index + 3) % 4;
                KeystreamState.temp = (char) ((blocks[KeystreamState.index % 4] * 32718 + carries[current]) % 65535);
                carries[next] = (char) ((blocks[next] * 32718 + carries[current]) / 65535);
                blocks[next] = KeystreamState.temp;
                output[KeystreamState.index] = (char) (blocks[next] ^ dataChars[KeystreamState.index] ^ seed ^ mask ^ key);
                KeystreamState.index++;
            }
        }
        return new String(output);
    }

    @Override
    public final void execute() {
        // Each decode call is interned; the index and message are appended between and after the
        // two decoded parts.
        this.notifier.listener.handler.onFailure(this.entry, new StringBuilder().append(decode((-285629115 - View.getDefaultSize(0, 0)), (char) (-1 - ExpandableListView.getPackedPositionChild(0L)), "", "", "").intern()).append(this.index).append(decode((-1036264533 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), (char) (View.MeasureSpec.getSize(0) + 39823), "", "", "").intern()).append(this.message).toString());
        int next = counter + 19;
        int wrapped = next % 128;
        // Integrity trap; not taken with the initial counter value.
        if (next % 2 == 0) {
            ((MessageSender) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
