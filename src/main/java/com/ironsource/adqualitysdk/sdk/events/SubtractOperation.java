/*
 * Subtraction node for the arithmetic base class. apply takes the difference of two numeric
 * operands in the widest type present. getSymbol produces the operator text through decode, whose
 * arguments come from thread priority, a group-id lookup and a TypedValue call. decode shifts each
 * char by a key, then may rotate and reverse the result, holding CharDecodeState's lock because
 * its index and rotation are static.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.os.Process;
import android.util.TypedValue;

public final class SubtractOperation extends ArithmeticOperation {
    private static int cursor;
    private static int previousCursor = 1;

    public SubtractOperation(Condition condition, Condition condition2, SessionKey sessionKey) {
        super(condition, condition2, sessionKey);
    }

    // Decodes an obfuscated string literal.
    private static String decode(int dataSize, boolean outsideIn, int interval, int key, String tmp) {
        char[] usrd = tmp != null ? tmp.toCharArray() : null;
        char[] useData;
        synchronized (CharDecodeState.lock) {
            // interval sets both the output length and the number of chars read, so tmp must hold
            // at least that many.
            useData = new char[interval];
            for (CharDecodeState.index = 0; CharDecodeState.index < interval; CharDecodeState.index++) {
                CharDecodeState.current = usrd[CharDecodeState.index];
                useData[CharDecodeState.index] = (char) (CharDecodeState.current + key);
                // Each char is shifted by key - 97, and the char cast wraps the result within 16
                // bits.
                useData[CharDecodeState.index] = (char) (useData[CharDecodeState.index] - 97);
            }

            if (dataSize > 0) {
                // Rotate left by dataSize
                CharDecodeState.rotation = dataSize;

                char[] _c = new char[interval];
                System.arraycopy(useData, 0, _c, 0, interval);
                // Rotate left by dataSize: with interval 3, dataSize 1 turns xyz into yzx, and a
                // dataSize equal to interval leaves the order unchanged.
                System.arraycopy(_c, 0, useData, interval - CharDecodeState.rotation, CharDecodeState.rotation);
                System.arraycopy(_c, CharDecodeState.rotation, useData, 0, interval - CharDecodeState.rotation);
            }
            if (outsideIn) {
                char[] reversed = new char[interval];
                for (CharDecodeState.index = 0; CharDecodeState.index < interval; CharDecodeState.index++) {
                    reversed[CharDecodeState.index] = useData[interval - CharDecodeState.index - 1];
                }
                useData = reversed;
            }
            tmp = new String(useData);
        }
        return tmp;
    }

    private static int priorityShift() {
        // Thread priorities run from -20 to 19, so the sum is 0 to 39 and the shift yields 0. For
        // example, priority 0 gives 20 >> 6 = 0.
        return (Process.getThreadPriority(0) + 20) >> 6;
    }

    private static int emptyGroupId() {
        return (int) Process.getGidForName("");
    }

    @Override
    public final String getSymbol() {
        cursor = (previousCursor + 75) % 128;
        int rotation = priorityShift() + 1;
        float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        // The interval argument is 1 minus the sign of fraction: 1 when fraction is zero, 0 when
        // it is positive, 2 when it is negative.
        String symbol = decode(rotation, false, 1 - (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)), (emptyGroupId() + 143), "").intern();
        int i = previousCursor + 87;
        cursor = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return symbol;
    }

    @Override
    public final Number apply(Number number, Number number2) {
        if (!(number instanceof Double)) {
            int i = cursor + 89;
            previousCursor = i % 128;
            if (i % 2 == 0) {
                boolean z = number2 instanceof Double;
                Object[] objArr = null;
                int length = objArr.length;
                if (z) {
                    return Double.valueOf(number.doubleValue() - number2.doubleValue());
                }
            } else if (number2 instanceof Double) {
                return Double.valueOf(number.doubleValue() - number2.doubleValue());
            }
            // Long wins over Integer when either side is a Long. For example, Integer 5 and Long 7
            // give Long -2.
            if (!(number instanceof Long)) {
                int i2 = cursor + 23;
                previousCursor = i2 % 128;
                if (!(number2 instanceof Long)) {
                    // Plain int subtraction wraps: Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
                    return Integer.valueOf(number.intValue() - number2.intValue());
                }
            }
            return Long.valueOf(number.longValue() - number2.longValue());
        }
        // A Double on the left always gives a Double. For example, 2.5 and 1 give 1.5.
        return Double.valueOf(number.doubleValue() - number2.doubleValue());
    }
}
