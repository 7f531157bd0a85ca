/*
 * Leaf node that holds one constant and returns it in a new Result on each evaluate, whatever the
 * context and environment.
 */
package com.ironsource.adqualitysdk.sdk.events;

public class ValueNode<T> extends Condition {
    private T value;

    public ValueNode(T value, SessionKey sessionKey) {
        super(sessionKey);
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Uses getClass rather than instanceof, so a StringValueNode never equals a plain
            // ValueNode holding the same value.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ValueNode valueNode = (ValueNode) obj;
            if (this.value != null) {
                if (!this.value.equals(valueNode.value)) {
                    return false;
                }
            } else if (valueNode.value != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which matches equals, where two null values count as equal.
        return this.value != null ? this.value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return this.value + "";
    }

    @Override
    public final Result evaluate(Context2 context, Environment environment) {
        return new Result(this.value);
    }
}
