/*
 * Assigns a value to a name as an expression: it evaluates its value expression, binds the result
 * to the identifier's name in the environment, and returns that same result to its caller. equals
 * and hashCode compare the identifier and the value node, and a null field matches only a null
 * field. toString joins the identifier, a separator produced by decryptString and the value
 * expression.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class AssignmentExpression extends Expression {
    private IdentifierNode key2;
    private Expression valueNode;

    public AssignmentExpression(IdentifierNode key, Expression value, DataSource dataSource) {
        super(dataSource);
        this.key2 = key;
        this.valueNode = value;
    }

    private static char[] keyChars = {};
    private static long keyLong = 1853445448475822986L;

    @Override
    public final boolean equals(Object obj) {
        boolean result = this == obj;
        if (!result) {
            result = obj != null;
            if (result) {
                result = AssignmentExpression.class == obj.getClass();
                if (result) {
                    AssignmentExpression expr = (AssignmentExpression) obj;
                    result = this.key2 != null ? this.key2.equals(expr.key2) : expr.key2 == null;
                    if (result) {
                        result = this.valueNode != null ? this.valueNode.equals(expr.valueNode) : expr.valueNode == null;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = this.key2 != null ? this.key2.hashCode() : 0;
        // Uses the usual multiply-by-31 mix, and a null field adds 0, so two nodes that are equal
        // under equals also get the same hash.
        result = result * 31 + (this.valueNode != null ? this.valueNode.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The separator is decoded again on every call and then interned, so all calls share one
        // String instance.
        String eq = decryptString(ExpandableListView.getPackedPositionGroup(0L) + 3, (char) (46835 - Color.green(0)), ViewConfiguration.getWindowTouchSlop() >> 8).intern();
        String result = this.key2 + eq + this.valueNode;
        return result;
    }

    public final IdentifierNode getKey() {
        IdentifierNode result = this.key2;
        return result;
    }

    // Decodes an obfuscated string constant from the shared key table.
    private static String decryptString(int length, char mask, int offset) {
        synchronized (KeyedObfuscationState.lock) {
            char[] stringCharData = new char[length];
            KeyedObfuscationState.index = 0;
            while (KeyedObfuscationState.index < length) {
                stringCharData[KeyedObfuscationState.index] = (char) (keyChars[KeyedObfuscationState.index + offset] ^ (KeyedObfuscationState.index * keyLong) ^ mask);
                KeyedObfuscationState.index++;
            }
            return new String(stringCharData);
        }
    }

    @Override
    public final EvalResult resolve(Environment env, EvalContext context) {
        // The value is evaluated before define runs, so it sees the environment as it stood before
        // this binding. The same EvalResult object is then returned, so an assignment can be
        // nested in a larger expression.
        EvalResult evalResult = this.valueNode.evaluate(env, context);
        env.define(this.key2.getName(), evalResult.getValue());
        return evalResult;
    }
}
