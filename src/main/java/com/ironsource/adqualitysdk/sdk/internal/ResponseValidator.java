/*
 * Checks an expression for the dispatcher: handle passes the list to validate, which has the
 * dispatcher evaluate it and returns the result only if it is an IdentifierNode or an
 * AssignmentExpression. Any other result is reported back to the same dispatcher, with a decoded
 * message prefix followed by the expression's string form.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.List;

final class ResponseValidator implements Dispatcher.ResultHandler {
    /**
     * Subtracted from each character after the shift in decode; because it differs from AdConfig's
     * value, the same shift gives a different net change here.
     */
    private static int charOffset = 123;
    private Dispatcher dispatcher;

    @Override
    public final Object handle(List list) {
        // The raw List is passed on unchecked as a List of Param.
        return validate(list);
    }

    // Only identifiers and assignments are accepted; anything else is reported to the dispatcher.
    private Expression validate(List<Param> params) {
        Expression expression = this.dispatcher.evaluate(params);
        if (!(expression instanceof IdentifierNode) && !(expression instanceof AssignmentExpression)) {
            // StringBuilder.append writes a null expression as the text "null", so a report is
            // still built in that case.
            Dispatcher.access$29800(this.dispatcher, new StringBuilder().append(decode(false, -16777185 - Color.rgb(0, 0, 0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 5, Color.rgb(0, 0, 0) + 16777434, "").intern()).append(expression).toString());
            // throw null raises a NullPointerException, so a rejected expression is never returned
            // even if the reporting call returns normally.
            throw null;
        }
        return expression;
    }

    /**
     * The dispatcher is used both to evaluate and to receive reports, so it must be non-null
     * before handle is called.
     */
    ResponseValidator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    // Decodes an obfuscated string constant: shifts each char, rotates the result and optionally reverses it.
    private static String decode(boolean reverse, int length, int rotation, int shift, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // Uses the same lock as AdConfig.decode because both methods write the static index,
        // current and rotation fields of ShiftDecoderState.
        synchronized (ShiftDecoderState.lock) {
            char[] decoded = new char[length];
            ShiftDecoderState.index = 0;
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = source[ShiftDecoderState.index];
                decoded[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + shift);
                decoded[ShiftDecoderState.index] -= charOffset;
                ShiftDecoderState.index++;
            }
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                System.arraycopy(copy, ShiftDecoderState.rotation, decoded, 0, length - ShiftDecoderState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < length) {
                    reversed[ShiftDecoderState.index] = decoded[length - ShiftDecoderState.index - 1];
                    ShiftDecoderState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }
}
