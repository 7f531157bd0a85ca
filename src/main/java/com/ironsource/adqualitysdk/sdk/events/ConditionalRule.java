/*
 * Models an if/else rule: evaluate resolves the condition once against the given context and
 * environment, then runs one of two branch rules, with a missing else branch yielding a Result
 * wrapping false. equals and hashCode cover all three parts null-safely. toString builds a text
 * form by joining decoded fragments with the condition and branches, picking a fragment for each
 * branch by whether it is a ListRule. decodeText holds a shared lock while it works because its
 * working values live in static fields of BlockDecoderState.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

public final class ConditionalRule extends Rule {

    /**
     * Eighteen round keys: indexes 0 to 15 feed the sixteen rounds and 16 and 17 are applied once
     * after them. Each call clones this table, so whatever mixKeys does to its argument never
     * touches the shared array.
     */
    private static int[] keyTable = new int[] {-936053629,1977652680,-2057080128,1256808917,-1010287426,397826792,1508125859,1902865509,657120530,-1895753467,-1267686028,-1374028,1340860103,-1590704340,-822482912,723220178,-441136513,-758778439};

    private Condition condition;

    /**
     * Assumed non-null: evaluate calls it without a null check.
     */
    private Rule whenTrue;

    /**
     * May be null; evaluate and toString both branch on that.
     */
    private Rule whenFalse;

    public ConditionalRule(Condition condition, Rule whenTrue, Rule whenFalse) {
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    // Decodes an obfuscated string with a 16-round Feistel cipher keyed by keyTable.
    private static String decodeText(int[] _cypherText, int _outputLength) {
        String decoded;
        // Index, left and right are static, so two threads decoding at once would overwrite each
        // other's block without this lock.
        synchronized (BlockDecoderState.lock) {
            char[] block = new char[4];
            // Each input int yields two chars. Ints are read in pairs (index and index + 1), so
            // the input length must be even.
            char[] output = new char[_cypherText.length << 1];
            int[] keys = keyTable.clone();
            BlockDecoderState.index = 0;
            while (BlockDecoderState.index < _cypherText.length) {
                block[0] = (char) (_cypherText[BlockDecoderState.index] >> 16);
                block[1] = (char) _cypherText[BlockDecoderState.index];
                block[2] = (char) (_cypherText[BlockDecoderState.index + 1] >> 16);
                block[3] = (char) _cypherText[BlockDecoderState.index + 1];
                // Each pair of ints forms one 64-bit block, held as two 32-bit halves rebuilt from
                // their 16-bit chars.
                BlockDecoderState.left = (block[0] << 16) + block[1];
                BlockDecoderState.right = (block[2] << 16) + block[3];
                BlockDecoderState.mixKeys(keys);
                // Each round XORs left with the round key, mixes roundFunction of that value into
                // right, then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    BlockDecoderState.right = BlockDecoderState.roundFunction(BlockDecoderState.left ^= keys[round]) ^ BlockDecoderState.right;
                    int swap = BlockDecoderState.left;
                    BlockDecoderState.left = BlockDecoderState.right;
                    BlockDecoderState.right = swap;
                }
                // Undoes the last round's swap, then applies the two closing keys.
                int swap = BlockDecoderState.left;
                BlockDecoderState.left = BlockDecoderState.right;
                BlockDecoderState.right = swap ^ keys[16];
                BlockDecoderState.left ^= keys[17];
                block[0] = (char) (BlockDecoderState.left >>> 16);
                block[1] = (char) BlockDecoderState.left;
                block[2] = (char) (BlockDecoderState.right >>> 16);
                block[3] = (char) BlockDecoderState.right;
                // Runs after every block as well as before it, so each block sees the keys as the
                // previous call left them.
                BlockDecoderState.mixKeys(keys);
                output[BlockDecoderState.index << 1] = block[0];
                output[(BlockDecoderState.index << 1) + 1] = block[1];
                output[(BlockDecoderState.index << 1) + 2] = block[2];
                output[(BlockDecoderState.index << 1) + 3] = block[3];
                BlockDecoderState.index += 2;
            }
            // Only the first _outputLength chars are kept. For example, two ints decode to four
            // chars, and a length of 1 keeps just the first.
            decoded = new String(output, 0, _outputLength);
        }
        return decoded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConditionalRule that = (ConditionalRule) o;

        // A null field equals only a null field on the other side.
        if (condition != null ? !condition.equals(that.condition) : that.condition != null) return false;
        if (whenTrue != null ? !whenTrue.equals(that.whenTrue) : that.whenTrue != null) return false;
        if (whenFalse != null ? !whenFalse.equals(that.whenFalse) : that.whenFalse != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null parts add 0, so rules that differ only in which part is null can share a hash.
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (whenTrue != null ? whenTrue.hashCode() : 0);
        result = 31 * result + (whenFalse != null ? whenFalse.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decodeText(new int[]{-628576543, 299898168}, 4+TextUtils.getOffsetBefore("", 0)).intern()).append(condition).append(decodeText(new int[]{-1388142277, 337897478}, 1+TextUtils.indexOf("", "", 0, 0)).intern());
        // The separator after the condition depends on whether the true branch is a ListRule.
        if (whenTrue instanceof ListRule) {
            builder.append(decodeText(new int[]{-178791291, -1826632259}, 1-Color.green(0)).intern());
        } else {
            float complexToFraction = TypedValue.complexToFraction(0, 0f, 0f);
            builder.append(decodeText(new int[]{1717444492, -1879040640}, (complexToFraction > 0f ? 1 : complexToFraction == 0f ? 0 : -1) + 1).intern());
        }
        builder.append(whenTrue);
        // The else part and its fragments are written only when an else branch exists.
        if (whenFalse != null) {
            if (whenFalse instanceof ListRule) {
                builder.append(decodeText(new int[]{-178791291, -1826632259}, 1+(android.os.Process.myTid()>>22)).intern());
            } else {
                float complexToFraction = TypedValue.complexToFraction(0, 0f, 0f);
                builder.append(decodeText(new int[]{1717444492, -1879040640}, (complexToFraction > 0f ? 1 : complexToFraction == 0f ? 0 : -1) + 1).intern());
            }
            builder.append(decodeText(new int[]{1789364227, -440117848}, 4+TextUtils.getOffsetBefore("", 0)).intern());
            if (whenFalse instanceof ListRule) {
                builder.append(decodeText(new int[]{-178791291, -1826632259}, 1-TextUtils.getTrimmedLength("")).intern());
            } else {
                builder.append(decodeText(new int[]{1717444492, -1879040640}, 1-(ViewConfiguration.getKeyRepeatDelay()>>16)).intern());
            }
            builder.append(whenFalse);
        }
        return builder.toString();
    }

    @Override
    public Result evaluate(Context2 context, Environment env) {
        // The true branch's result is returned unchanged. If the condition is false with no else
        // branch, the result is Result(false); otherwise it is whatever whenFalse returns.
        return (condition.resolve(context, env).isTrue()) ? whenTrue.evaluate(context, env) : (whenFalse == null) ? new Result(false) : whenFalse.evaluate(context, env);
    }
}
