/*
 * Wraps a single inner expression: resolve hands evaluation straight to it, and toString surrounds
 * the inner's text with a decoded prefix and suffix. Equality and hash depend only on the inner
 * expression, not on the DataSource.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class GroupExpression extends Expression {
	private Expression inner;

	public GroupExpression(Expression inner, DataSource source) {
		super(source);
		this.inner = inner;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || GroupExpression.class != obj.getClass())
			return false;
		GroupExpression that = (GroupExpression) obj;
		// Two groups with null inner expressions are equal, matching hashCode's 0.
		return inner != null ? inner.equals(that.inner) : that.inner == null;
	}

	@Override
	public final int hashCode() {
		if (inner != null) return inner.hashCode();
		return 0;
	}

	private static char[] keyTable = {'(', '\uE4FD'};

	/**
	 * Multiplied by the char position in decode; the char cast keeps only the low 16 bits of the
	 * XOR.
	 */
	private static long keyMultiplier = 4405706981537351974L;

	@Override
	public final EvalResult resolve(Environment env, EvalContext ctx) {
		// Inner is evaluated fully, so an Expression-valued chain is unwound before the group
		// returns.
		EvalResult result = inner.evaluate(env, ctx);
		return result;
	}

	@Override
	public final String toString() {
		String result;
		String result3 = decode(16777217 + Color.rgb(0, 0, 0),
				(char) (Color.argb(0, 0, 0, 0)), 1 + MotionEvent.axisFromString("")).intern();
		String suffix = decode(1 + (ViewConfiguration.getPressedStateDuration() >> 16),
				(char) (58580 - View.MeasureSpec.getMode(0)), 1 - TextUtils.getTrimmedLength("")).intern();
		result = result3 + inner + suffix;
		return result;
	}

	// Decodes an obfuscated string constant by XOR-ing the key table with a position-dependent key.
	private static String decode(int length, char c, int start) {
		char[] output;
		synchronized (KeyedObfuscationState.LOCK) {
			output = new char[length];
			// Each output char is keyTable[j + start] XOR j times keyMultiplier XOR c, so start +
			// length must stay within keyTable; the lock guards the shared static counter.
			for (KeyedObfuscationState.J = 0; KeyedObfuscationState.J < length; KeyedObfuscationState.J++) {
				output[KeyedObfuscationState.J] = (char) (keyTable[KeyedObfuscationState.J + start]
						^ KeyedObfuscationState.J * keyMultiplier
						^ c
				);
			}
		}
		return new String(output);
	}
}
