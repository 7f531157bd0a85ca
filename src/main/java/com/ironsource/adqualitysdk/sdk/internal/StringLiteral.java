/*
 * Represents a string literal whose text is interned at construction. Resolving it does not return
 * the text itself: it builds an identifier from the text and a second string from decryptString,
 * looks that identifier up through the context's resolver, and wraps whatever comes back in an
 * EvalResult. toString returns the raw text, and equality and hash follow the text, with null
 * matching only null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

public final class StringLiteral extends Expression {
    private String literal;

    public StringLiteral(String value, DataSource dataSource) {
        super(dataSource);
        this.literal = StringInterner.intern(value);
    }

    private static long stringKey = 5188982320107047902L;

    // Decodes an obfuscated string constant with a position-dependent XOR.
    private static String decryptString(String data, int key) {
        char[] streamCipherData = data != null ? data.toCharArray() : null;
        char[] decodedData = streamCipherData;
        // key and index are static fields of StreamCipherState, so the lock keeps concurrent calls
        // from overwriting each other's values.
        synchronized (StreamCipherState.lock) {
            StreamCipherState.key = key;
            char[] result = new char[decodedData.length];
            for (StreamCipherState.index = 0; StreamCipherState.index < decodedData.length; ++StreamCipherState.index) {
                // Each char is XORed with index times key and with stringKey, both cut down to a
                // char, so the same input char decodes differently at each position.
                result[StreamCipherState.index] = (char) (decodedData[StreamCipherState.index] ^ (StreamCipherState.index * StreamCipherState.key) ^ stringKey);
            }
            return new String(result);
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = this == other;

        if (!result) {
            result = other != null;
            if (result) {
                result = StringLiteral.class == other.getClass();
                if (result) {
                    StringLiteral lit = (StringLiteral) other;
                    String a = this.literal;
                    String b = lit.literal;
                    result = a != null ? a.equals(b) : b == null;
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        int result;
        if (this.literal != null) {
            result = this.literal.hashCode();
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public final String toString() {
        String result = this.literal;
        return result;
    }

    @Override
    public final EvalResult resolve(Environment env, EvalContext context) {
        // The second argument to Identifiers.of is decoded and interned on every call. Whatever
        // the resolver returns becomes the EvalResult value unchanged.
        Object rawValue = context.getResolver().resolve(Identifiers.of(this.literal, decryptString("", TextUtils.lastIndexOf("", '0') + 27804).intern()));
        EvalResult evalResult = new EvalResult(rawValue);
        return evalResult;
    }
}
