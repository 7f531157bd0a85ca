/*
 * Groups an ordered list of child expressions into one expression. Resolving it evaluates each
 * child in order against the same environment and wraps the list of their plain values in a single
 * EvalResult. Equality and hash follow the child array element by element. toString puts a prefix
 * and a suffix, both decoded by decryptString, around Expression.joinArgs of the children.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CompoundExpression extends Expression {
    private Expression[] children;

    public CompoundExpression(List<Expression> items, DataSource dataSource) {
        super(dataSource);
        // The list is copied into an array of exactly its size, so later changes to the caller's
        // list do not change this node.
        this.children = new Expression[items.size()];
        items.toArray(this.children);
    }

    private static char cipherKeyA = (char) 0xF81B;
    private static char cipherKeyB = (char) 0xBEA6;
    private static char cipherKeyC = (char) 0x2F09;
    private static char cipherKeyD = (char) 0xDC4A;

    // Decodes an obfuscated string constant, two chars per 16-round block.
    private static String decryptString(String ciphertext, int length) {
        // Each step reads the chars at index and index plus 1, so the ciphertext length must be
        // even. The result is then cut to length, which lets an odd-length plaintext carry one
        // padding char.
        char[] shiftCipherData = ciphertext != null ? ciphertext.toCharArray() : null;
        char[] decodedData = shiftCipherData;
        synchronized (ShiftCipherState.lock) {
            char[] result = new char[decodedData.length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < decodedData.length) {
                char[] pair = new char[]{decodedData[ShiftCipherState.index], decodedData[ShiftCipherState.index + 1]};
                int pairSum = 58224;
                int k = 0;
                // Each pair goes through 16 rounds. Each round subtracts a mix of shifted values
                // and two of the four key chars, first from the second char and then from the
                // first. pairSum starts at 58224 and drops by 40503 each round, and all char
                // arithmetic wraps at 16 bits.
                while (k < 16) {
                    pair[1] -= (((pair[0] << 4) + cipherKeyC) ^ (pair[0] + pairSum) ^ ((pair[0] >>> 5) + cipherKeyD));
                    pair[0] -= (((pair[1] << 4) + cipherKeyA) ^ (pair[1] + pairSum) ^ ((pair[1] >>> 5) + cipherKeyB));
                    pairSum -= 40503;
                    ++k;
                }
                result[ShiftCipherState.index] = pair[0];
                result[ShiftCipherState.index + 1] = pair[1];
                ShiftCipherState.index += 2;
            }
            return new String(result, 0, length);
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = this == other ? true : other != null && CompoundExpression.class == other.getClass() && Arrays.equals(this.children, ((CompoundExpression) other).children);
        return result;
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(this.children);
        return result;
    }

    @Override
    public final String toString() {
        // The prefix and the suffix are each decoded and interned on every call.
        String prefix = decryptString("", 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
        String suffix = decryptString("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
        String result = prefix + Expression.joinArgs(this.children) + suffix;
        return result;
    }

    @Override
    public final EvalResult resolve(Environment env, EvalContext context) {
        // Children run in array order against one shared environment. A binding that an earlier
        // AssignmentExpression child makes is therefore already defined when later children are
        // evaluated. Each result is unwrapped with getValue, so the composite holds plain values
        // and not nested EvalResults.
        List values = new ArrayList();
        Expression[] snapshot = this.children;
        int i = 0;
        while (i < snapshot.length) {
            EvalResult r = snapshot[i].evaluate(env, context);
            values.add(r.getValue());
            i++;
        }
        EvalResult composite = new EvalResult(values);
        return composite;
    }
}
