/*
 * Remainder node for the arithmetic base class. apply takes two numeric operands and returns the
 * remainder in the widest type present, Double before Long before Integer. getSymbol yields the
 * operator text through a decode that shares DecodeState and its lock with other node classes.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.ViewConfiguration;

public final class ModuloOperation extends ArithmeticOperation {
    private static int previousCursor;
    private static int cursor = 1;

    public ModuloOperation(Condition condition, Condition condition2, SessionKey sessionKey) {
        super(condition, condition2, sessionKey);
    }

    // Decodes an obfuscated string literal.
    private static String decode(String tmp, int _mkey) {
        char[] tmp_next = tmp != null ? tmp.toCharArray() : null;
        synchronized (DecodeState.lock) {
            DecodeState.seed = _mkey;
            char[] chArr = new char[tmp_next.length];
            for (DecodeState.index = 0; DecodeState.index < chArr.length; DecodeState.index++) {
                // Each char is XORed with index times seed, then with the constant, and the char
                // cast keeps only the low 16 bits.
                chArr[DecodeState.index] = (char) (((long) ((DecodeState.index * DecodeState.seed) ^ tmp_next[DecodeState.index])) ^ -2691682748065705632L);
            }
            tmp = new String(chArr);
        }
        return tmp;
    }

    @Override
    public final String getSymbol() {
        int i = previousCursor + 29;
        cursor = i % 128;
        String intern = (i % 2 == 0 ? decode("", (ViewConfiguration.getTouchSlop() % 96) + 54443) : decode("", 54443 - (ViewConfiguration.getTouchSlop() >> 8))).intern();
        cursor = (previousCursor + 107) % 128;
        return intern;
    }

    @Override
    public final Number apply(Number number, Number number2) {
        if (!(number instanceof Double)) {
            int i = previousCursor + 83;
            cursor = i % 128;
            if (i % 2 == 0) {
                boolean z = number2 instanceof Double;
                int i2 = 31 / 0;
                if (z) {
                    return Double.valueOf(number.doubleValue() % number2.doubleValue());
                }
            } else if (number2 instanceof Double) {
                return Double.valueOf(number.doubleValue() % number2.doubleValue());
            }
            // Java remainder takes the dividend's sign: Integer -7 and Integer 3 give -1, and a
            // Long on either side makes the result Long -1.
            if (number instanceof Long || number2 instanceof Long) {
                return Long.valueOf(number.longValue() % number2.longValue());
            }
            // An integral zero divisor throws ArithmeticException, while the Double paths give NaN
            // instead.
            Integer result = Integer.valueOf(number.intValue() % number2.intValue());
            previousCursor = (cursor + 91) % 128;
            return result;
        }
        // A Double on the left skips the counter step entirely. For example, 7.5 and 2 give 1.5.
        return Double.valueOf(number.doubleValue() % number2.doubleValue());
    }
}
