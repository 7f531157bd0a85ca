/*
 * Equality node for the comparison base class. accepts maps an int to a boolean, and differs tests
 * two operand values. getSymbol produces the operator text through decode, which XORs each char
 * with its index times a key and then with a fixed 64-bit constant.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.ViewConfiguration;

public final class EqualsOperation extends ComparisonOperation {
    public EqualsOperation(Condition condition, Condition condition2, SessionKey sessionKey) {
        super(condition, condition2, sessionKey);
    }

    // Decodes an obfuscated string literal.
    private static String decode(String tmp, int _mkey) {
        char[] tmp_next = tmp != null ? tmp.toCharArray() : null;
        // DecodeState's seed and index are static and also used by the ModuloOperation and
        // NullNode decoders, so the loop must run under this lock.
        synchronized (DecodeState.lock) {
            DecodeState.seed = _mkey;
            char[] chArr = new char[tmp_next.length];
            for (DecodeState.index = 0; DecodeState.index < chArr.length; DecodeState.index++) {
                chArr[DecodeState.index] = (char) (((long) ((DecodeState.index * DecodeState.seed) ^ tmp_next[DecodeState.index])) ^ -4481927823368048444L);
            }
            tmp = new String(chArr);
        }
        return tmp;
    }

    @Override
    final boolean accepts(int i) {
        // Zero is the only input that yields false; any other value, negative ones included,
        // yields true.
        if (i == 0) {
            return false;
        }
        cursor = (previousCursor + 47) % 128;
        previousCursor = (cursor + 105) % 128;
        return true;
    }

    @Override
    public final String getSymbol() {
        String intern;
        cursor = (previousCursor + 81) % 128;
        intern = (!((cursor % 2 != 0 ? 86 : 14) != 14) ? decode("", 34583 << (ViewConfiguration.getDoubleTapTimeout() - 75)) : decode("", 34583 + (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern();
        int i = cursor + 27;
        previousCursor = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return intern;
    }

    @Override
    final boolean differs(Object obj, Object obj2) {
        previousCursor = (cursor + 119) % 128;
        boolean z = false;
        // Identical references, including two nulls, give false. Distinct references are then
        // decided by the parity of cursor + 75.
        if (obj != obj2) {
            int i = cursor + 75;
            previousCursor = i % 128;
            if (i % 2 == 0) {
                z = true;
            }
        }
        return z;
    }

    private static int previousCursor = 0;
    private static int cursor = 1;
}
