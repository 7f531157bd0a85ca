/*
 * Evaluates the binary plus of an expression tree. evaluate resolves the left operand and then the
 * right one against the same Context2 and Environment. If either value is a String it joins them
 * as text, and otherwise it adds them as numbers in the widest type present. getSymbol builds the
 * operator's text with decryptString, which walks a static table while holding the DecodeLocks
 * lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class AddOperation extends BinaryOperation {
    /**
     * Static, so every instance and every thread steps this same pair; each update keeps them in
     * 0..127 through % 128.
     */
    private static int cursor = 1;
    private static int previousIndex = 0;


    public AddOperation(Condition leftOperand, Condition rightOperand, SessionKey key) {
        super(leftOperand, rightOperand, key);
    }

    private static int seedA = -149720226;
    private static int seedB = 24;
    private static int seedC = 1486927709;
    private static byte[] byteTable = {-23};
    private static short[] shortTable;

    // Decodes an obfuscated string literal from the byte or short table.
    private static String decryptString(byte charKey, int charBase, short charOffset, int length, int startIndex) {
        // Index, key and previous char are static DecodeLocks fields, so without this lock two
        // callers would overwrite each other's progress partway through a string.
        synchronized (DecodeLocks.lock) {

            StringBuilder s = new StringBuilder();
            int len = length + seedB;
            // A length of -1 after adding seedB means the real length is stored in the table at
            // seedA + startIndex.
            boolean fromTable = len == -1;

            if (fromTable) {
                if (byteTable != null) {
                    len = (byte) (byteTable[seedA + startIndex] + seedB);
                } else {
                    len = (short) (shortTable[seedA + startIndex] + seedB);
                }
            }

            if (len <= 0) return s.toString();
            // Points at the last of the len - 1 entries to read. The loop walks down to seedA +
            // startIndex, or to one above it when that slot held the length.
            DecodeLocks.index = startIndex + len - 2 + seedA + (fromTable ? 1 : 0);
            DecodeLocks.key = charKey;
            DecodeLocks.current = (char) (charBase + seedC);
            s.append(DecodeLocks.current);
            DecodeLocks.previous = DecodeLocks.current;
            for (DecodeLocks.step = 1; DecodeLocks.step < len; ++DecodeLocks.step) {
                if (byteTable != null) {
                    // Each char is the previous char plus the masked table entry, so one wrong
                    // entry shifts every char after it.
                    DecodeLocks.current = (char) (DecodeLocks.previous + ((byte) (byteTable[DecodeLocks.index--] + charOffset) ^ DecodeLocks.key));
                } else {
                    DecodeLocks.current = (char) (DecodeLocks.previous + ((short) (shortTable[DecodeLocks.index--] + charOffset) ^ DecodeLocks.key));
                }
                s.append(DecodeLocks.current);
                DecodeLocks.previous = DecodeLocks.current;
            }

            return s.toString();
        }
    }

    @Override
    public final String getSymbol() {
        cursor = (previousIndex + 11) % 128;
        String intern = decryptString((byte) ((KeyEvent.getMaxKeyCode() >> 16) - 58), (int) (((double) AudioTrack.getMinVolume()) > 0.0d ? 1 : (((double) AudioTrack.getMinVolume()) == 0.0d ? 0 : -1)) - 1486927666, (short) (-10 - (ViewConfiguration.getTapTimeout() >> 16)), -26 - TextUtils.indexOf("", '0', 0), (int) (ExpandableListView.getPackedPositionChild(0) + 149720227)).intern();
        previousIndex = (cursor + 47) % 128;
        return intern;
    }

    @Override
    public final Result evaluate(Context2 context, Environment environment) {
        // Both sides are resolved before any type check, so the right operand runs even when the
        // result is a string.
        Result value1 = getLeft().resolve(context, environment);
        Result value2 = getRight().resolve(context, environment);
        if (!(value1.getValue() instanceof String)) {
            int i = cursor + 17;
            previousIndex = i % 128;
            boolean concatenate;
            if (i % 2 != 0) {
                concatenate = value2.getValue() instanceof String;
                Object[] objArr = null;
                int length = objArr.length;
            } else {
                concatenate = value2.getValue() instanceof String;
            }
            if (!concatenate) {
                Number asNumber1 = value1.asNumber();
                Number asNumber2 = value2.asNumber();
                // Widening order: a Double on either side gives a Double, else a Long on either
                // side gives a Long, else an Integer. For example, Integer 2 + Long 3 gives Long
                // 5.
                if (!(asNumber1 instanceof Double)) {
                    int i2 = cursor + 7;
                    previousIndex = i2 % 128;
                    if (!(asNumber2 instanceof Double)) {
                        if (!(asNumber1 instanceof Long) && !(asNumber2 instanceof Long)) {
                            // Plain int addition wraps on overflow: Integer.MAX_VALUE + 1 gives
                            // Integer.MIN_VALUE.
                            return new Result(Integer.valueOf(asNumber1.intValue() + asNumber2.intValue()));
                        }
                        Result result = new Result(Long.valueOf(asNumber1.longValue() + asNumber2.longValue()));
                        cursor = (previousIndex + 71) % 128;
                        return result;
                    }
                }
                return new Result(Double.valueOf(asNumber1.doubleValue() + asNumber2.doubleValue()));
            }
        }
        // Reached when either side is a String. For example, "id" and 7 give "id7", and a null
        // value is written as "null".
        return new Result(value1.getValue() + String.valueOf(value2.getValue()));
    }
}
