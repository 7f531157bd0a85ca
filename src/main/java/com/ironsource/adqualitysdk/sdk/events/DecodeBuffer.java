/*
 * Holds a lock and two shared indices for a char decoder, plus interleave, which splits symbols
 * into a four-slot head and a tail that starts at index 4.
 */
package com.ironsource.adqualitysdk.sdk.events;

public final class DecodeBuffer {
    public static int readIndex;
    public static final Object lock;
    public static int writeIndex;

    static {
        lock = new Object();
    }

    public static char[] interleave(long pattern, char[] symbols, int sbit) {
        char[] inter = new char[symbols.length];
        int j = 0;
        int k = 4;
        int i = 0;
        while (i < symbols.length) {
            // A symbol goes to the head when its bit in pattern equals sbit while the head has
            // room, or once the tail is full.
            if ((((pattern >>> i) & 1) == sbit && j < 4) || k >= inter.length) {
                inter[j] = symbols[i];
                j++;
            } else {
                inter[k] = symbols[i];
                k++;
            }
            i++;
        }
        return inter;
    }
}
