/*
 * Constant string node. The constructor passes its text through Strings.sanitize before ValueNode
 * stores it, and toString wraps the inherited text between two strings from decode. decode copies
 * a run of lookupTable chars and then applies, in order, bit rebuilding, a left rotation, an
 * optional reversal and a subtraction, all under ByteScratch's lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.io.UnsupportedEncodingException;

public final class StringValueNode extends ValueNode<String> {
    public StringValueNode(String str, SessionKey sessionKey) {
        super(Strings.sanitize(str), sessionKey);
    }

    // Decodes an obfuscated string literal from the lookup table.
    private static String decode(boolean reverse, String tmp, int[] params) {
        byte[] usrd_byte;

        try {
            usrd_byte = tmp != null ? tmp.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        synchronized (ByteScratch.lock) {
            // params holds offset, length, subtraction amount and rotation, in that order; offset
            // + length must lie within lookupTable, or arraycopy throws.
            int offset = params[0];
            int length = params[1];
            int sub = params[2];
            int rotation = params[3];

            char[] table = StringValueNode.lookupTable;

            char[] source = new char[length];
            System.arraycopy(table, offset, source, 0, length);

            char[] useBinary = source;

            if (usrd_byte != null) {
                useBinary = new char[length];
                char pKey = '\0';
                for (ByteScratch.index = 0; ByteScratch.index < length; ByteScratch.index++) {
                    if (usrd_byte[ByteScratch.index] == 1) {
                        // Each output char is its source char doubled, plus 1 when the matching
                        // input byte is 1, minus the previous output char. tmp needs at least
                        // length bytes.
                        useBinary[ByteScratch.index] = (char) ((source[ByteScratch.index] << 1) + 1 - pKey);
                    } else {
                        useBinary[ByteScratch.index] = (char) ((source[ByteScratch.index] << 1) - pKey);
                    }

                    pKey = useBinary[ByteScratch.index];
                }
            }

            // Rotate left by rotation
            if (rotation > 0) {
                char[] _c = new char[length];
                System.arraycopy(useBinary, 0, _c, 0, length);
                // Example: length 5 with rotation 2 turns abcde into cdeab; rotation must not
                // exceed length.
                System.arraycopy(_c, 0, useBinary, length - rotation, rotation);
                System.arraycopy(_c, rotation, useBinary, 0, length - rotation);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (ByteScratch.index = 0; ByteScratch.index < length; ByteScratch.index++) {
                    reversed[ByteScratch.index] = useBinary[length - ByteScratch.index - 1];
                }
                useBinary = reversed;
            }

            if (sub > 0) {
                for (ByteScratch.index = 0; ByteScratch.index < length; ByteScratch.index++) {
                    // Runs after rotation and reversal, so every char is lowered by the same
                    // amount whatever its position.
                    useBinary[ByteScratch.index] = (char) (useBinary[ByteScratch.index] - params[2]);
                }

            }
            return new String(useBinary);
        }
    }

    @Override
    public final String toString() {
        String intern = decode(false, "", new int[]{}).intern() + super.toString() + decode(false, "", new int[]{}).intern();
        int i = seed + 91;
        if (i % 2 == 0) {
            int i2 = 80 / 0;
        }
        return intern;
    }

    private static int seed = 0;
    private static final char[] lookupTable = {17};
}
