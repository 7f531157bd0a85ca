package com.ironsource.adqualitysdk.sdk.events;

import java.nio.charset.Charset;

public final class WhileRule extends Rule {

    private static char[] charTable = new char[]{'\u009E', '\u0135', '\u012E', '\u0130', '\u012E', '\u0108', '\u00EA', '\u004D', '\u009F'};

    private Condition condition;

    private Rule body;

    public WhileRule(Condition condition, Rule body) {
        this.condition = condition;
        this.body = body;
    }

    // Decodes an obfuscated string from a slice of charTable: bit-driven delta decoding, rotation, optional reversal and a shift.
    private static String decodeText(boolean dontRotate, String input, int[] params) {
        byte[] bits = input == null ? null : input.getBytes(Charset.forName("ISO-8859-1"));
        synchronized (CharDecoderState.lock) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(charTable, offset, source, 0, length);
            char[] decoded;
            if (bits != null) {
                decoded = new char[length];
                CharDecoderState.index = 0;
                char previous = '\0';
                while (CharDecoderState.index < length) {
                    if (bits[CharDecoderState.index] == 1) {
                        decoded[CharDecoderState.index] = (char) ((source[CharDecoderState.index] << 1) + 1 - previous);
                    } else {
                        decoded[CharDecoderState.index] = (char) ((source[CharDecoderState.index] << 1) - previous);
                    }
                    previous = decoded[CharDecoderState.index];
                    CharDecoderState.index++;
                }
            } else {
                decoded = source;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, decoded, split, rotation);
                System.arraycopy(copy, rotation, decoded, 0, split);
            }
            char[] result;
            if (dontRotate) {
                result = new char[length];
                CharDecoderState.index = 0;
                while (CharDecoderState.index < length) {
                    result[CharDecoderState.index] = decoded[length - CharDecoderState.index - 1];
                    CharDecoderState.index++;
                }
            } else {
                result = decoded;
            }
            if (shift > 0) {
                CharDecoderState.index = 0;
                while (CharDecoderState.index < length) {
                    result[CharDecoderState.index] = (char) (result[CharDecoderState.index] - params[2]);
                    CharDecoderState.index++;
                }
            }
            return new String(result);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WhileRule that = (WhileRule) o;

        if (condition != null ? !condition.equals(that.condition) : that.condition != null) return false;
        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (body != null ? body.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decodeText(false, "\u0001\u0001\u0001\u0001\u0001\u0001\000", new int[]{0, 7, 198, 0}).intern()).append(condition).append(decodeText(true, "\u0001\u0001", new int[]{7, 2, 123, 2}).intern()).append(body);
        return builder.toString();
    }

    @Override
    public Result evaluate(Context context, Environment env) {
        // Repeats the body while the condition holds; stops on a break-like result, propagates a return-like one.
        while (condition.resolve(context, env).isTrue()) {
            Result result = body.evaluate(context, env);
            if (result.isPresent()) {
                break;
            }
            if (result.isReturn()) {
                return result;
            }
        }
        return new Result(null);
    }
}
