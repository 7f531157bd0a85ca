/*
 * Logical OR node whose evaluate short-circuits. getSymbol yields the operator text through
 * decode, which splits its input with DecodeBuffer.interleave under the DecodeBuffer lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.View;

public final class OrOperation extends BinaryOperation {
    public OrOperation(Condition condition, Condition condition2, SessionKey sessionKey) {
        super(condition, condition2, sessionKey);
    }

    // Decodes an obfuscated string literal; the first four chars only serve as key material.
    private static String decode(String tmp, int m_key) {
        char[] tmp_next = tmp != null ? tmp.toCharArray() : null;
        synchronized (DecodeBuffer.lock) {
            char[] m_chr = DecodeBuffer.interleave(-6528356978940968412L, tmp_next, m_key);
            DecodeBuffer.readIndex = 4;
            while (DecodeBuffer.readIndex < m_chr.length) {
                DecodeBuffer.writeIndex = DecodeBuffer.readIndex - 4;
                // Each char past the head is XORed with head char readIndex % 4 and with its
                // distance from the head times the constant, truncated to 16 bits.
                m_chr[DecodeBuffer.readIndex] = (char) ((long) (m_chr[DecodeBuffer.readIndex] ^ m_chr[DecodeBuffer.readIndex % 4]) ^ (DecodeBuffer.writeIndex * -6528356978940968412L));
                DecodeBuffer.readIndex++;
            }
            // Requires at least four input chars; the result is everything after them.
            tmp = new String(m_chr, 4, m_chr.length - 4);
        }
        return tmp;
    }

    @Override
    public final String getSymbol() {
        int i = cursor + 95;
        int i1 = i % 128;
        String intern = decode("", View.resolveSizeAndState(0, 0, 0)).intern();
        int i2 = cursor + 85;
        int i3 = i2 % 128;
        return intern;
    }

    @Override
    public final Result evaluate(Context2 context, Environment environment) {
        // || stops at a true left side, so the right operand is resolved only when the left one
        // reads false.
        return new Result(getLeft().resolve(context, environment).asBoolean() || getRight().resolve(context, environment).asBoolean());
    }

    private static int cursor;


}
