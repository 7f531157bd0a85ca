/*
 * Logical negation node. evaluate resolves its single operand and returns the opposite of its
 * boolean reading, and toString puts a symbol from decode in front of the operand's text. decode
 * reads a source back to front, looks each value up in lookupTable and subtracts keyOffset. The
 * two flags pick which of its three sources it reads, and ByteDecodeState's lock guards the shared
 * index and length.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.os.Process;

import java.io.UnsupportedEncodingException;

public final class NotOperation extends Condition {
    private Condition operand;

    public NotOperation(Condition condition, SessionKey sessionKey) {
        super(sessionKey);
        this.operand = condition;
    }

    // Decodes an obfuscated string literal from the byte, char or code source.
    private static String decode(String chars, int offset, int[] codes, String bytes) {
        byte[] byteInput;
        try {
            // ISO-8859-1 maps each char to exactly one byte, and every Java platform must support
            // it, so the wrapped exception is not expected in practice.
            byteInput = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        char[] charInput = chars != null ? chars.toCharArray() : null;
        String result;
        synchronized (ByteDecodeState.lock) {
            char[] table = lookupTable;
            int key = keyOffset;
            // Precedence is byte source, then char source, then codes. With both flags as
            // initialised to true, the byte path is the one taken.
            if (useByteSource) {
                ByteDecodeState.length = byteInput.length;
                char[] decoded = new char[ByteDecodeState.length];
                for (ByteDecodeState.index = 0; ByteDecodeState.index < ByteDecodeState.length; ByteDecodeState.index++) {
                    // The byte path adds offset to the table index, while the other two paths
                    // subtract it.
                    decoded[ByteDecodeState.index] = (char) (table[byteInput[ByteDecodeState.length - 1 - ByteDecodeState.index] + offset] - key);
                }
                return new String(decoded);
            }
            if (useCharSource) {
                ByteDecodeState.length = charInput.length;
                char[] decoded = new char[ByteDecodeState.length];
                for (ByteDecodeState.index = 0; ByteDecodeState.index < ByteDecodeState.length; ByteDecodeState.index++) {
                    decoded[ByteDecodeState.index] = (char) (table[charInput[ByteDecodeState.length - 1 - ByteDecodeState.index] - offset] - key);
                }
                return new String(decoded);
            }
            ByteDecodeState.length = codes.length;
            char[] decoded = new char[ByteDecodeState.length];
            for (ByteDecodeState.index = 0; ByteDecodeState.index < ByteDecodeState.length; ByteDecodeState.index++) {
                decoded[ByteDecodeState.index] = (char) (table[codes[ByteDecodeState.length - 1 - ByteDecodeState.index] - offset] - key);
            }
            result = new String(decoded);
        }
        return result;
    }

    private static int tidOffset() {
        int gettid = Process.myTid();
        // Thread ids below 2^22 shift to 0, so tid 12345, for example, gives 127.
        return 127 - (gettid >> 22);
    }

    @Override
    public final String toString() {

        String intern = decode(null, tidOffset(), null, "").intern();
        int i = stepSeed + 15;
        int tmp_next = i % 128;
        int tmp_m = i % 2;
        // String concatenation calls the operand's toString, or writes "null" when operand is
        // null.
        return intern + this.operand;
    }

    private static int stepSeed = 1;
    private static boolean useCharSource = true;
    private static boolean useByteSource = true;
    private static int keyOffset = 237;
    private static final char[] lookupTable = {'\u010e'};

    @Override
    public final Result evaluate(Context2 context2, Environment environment) {
        return new Result(!this.operand.resolve(context2, environment).asBoolean());
    }
}
