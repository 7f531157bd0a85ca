/*
 * Reports a start event and an end event to the EventManager, each under a name produced by decode
 * and with an empty JSON payload. decode processes its input in blocks of two ints each, running a
 * round routine with a cloned subkey schedule under the lock shared through CipherState. After
 * reporting, each send checks the parity of the static counter and raises an exception on an odd
 * value.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

final class CallbackEventReporter implements Callback {
    private static int counter = 1;
    private static int[] keys = {};

    /**
     * Receives every report and is set once, in the constructor.
     */
    private EventManager manager;

    CallbackEventReporter(EventManager manager) {
        this.manager = manager;
    }

    // Block-decodes an obfuscated string constant.
    private static String decode(int[] input, int length) {
        char[] output;
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each int carries two chars, so the output is twice the input length; the length
            // argument then trims it.
            output = new char[(input.length << 1)];
            // Cloned so that schedule can change the subkeys without altering the static keys
            // array.
            int[] subkeys = (int[]) keys.clone();
            CipherState.round = 0;
            while (CipherState.round < input.length) {
                // Two ints form one block, split into four 16-bit chars and rejoined as the left
                // and right halves.
                block[0] = (char) (input[CipherState.round] >> 16);
                block[1] = (char) input[CipherState.round];
                block[2] = (char) (input[CipherState.round + 1] >> 16);
                block[3] = (char) input[CipherState.round + 1];
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.schedule(subkeys);
                // Sixteen rounds: XOR left with a subkey, mix it into right, then swap the halves.
                for (int i = 0; i < 16; i++) {
                    CipherState.left ^= subkeys[i];
                    CipherState.right = CipherState.mix(CipherState.left) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the final swap, then XORs the halves with subkeys 16 and 17.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ subkeys[16];
                CipherState.left ^= subkeys[17];
                int[] result = new int[]{CipherState.left, CipherState.right};
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.schedule(subkeys);
                output[CipherState.round << 1] = block[0];
                output[(CipherState.round << 1) + 1] = block[1];
                output[(CipherState.round << 1) + 2] = block[2];
                output[(CipherState.round << 1) + 3] = block[3];
                // Advances by two ints, that is four output chars, per block.
                CipherState.round += 2;
            }
        }
        return new String(output, 0, length);
    }

    @Override
    public final void sendStart() {
        // The length works out to 10, because lastIndexOf finds no '0' in an empty string and
        // returns -1, and 9 - (-1) = 10.
        this.manager.report(decode(new int[0], 9 - TextUtils.lastIndexOf("", '0', 0)).intern(), new JSONObject());
        int next = counter + 41;
        int wrapped = next % 128;
        // Integrity trap; not taken with the initial counter value.
        if (next % 2 != 0) {
            ((CallbackEventReporter) null).superHashCode();
        }
    }

    @Override
    public final void sendEnd() {
        // Color.argb(0, 0, 0, 0) is 0, so the length is also 10 here.
        this.manager.report(decode(new int[0], 10 - Color.argb(0, 0, 0, 0)).intern(), new JSONObject());
        int next = counter + 107;
        int wrapped = next % 128;
        // Integrity trap; not taken with the initial counter value.
        if (next % 2 != 0) {
            int trap = 42 / 0;
        }
    }

    /**
     * Target of the call in sendStart; calling it there on a null reference raises a
     * NullPointerException before the body runs.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
