/*
 * Base of the expression tree: subclasses implement resolve, and evaluate keeps resolving until
 * the value is no longer an Expression, so a node may return another node to be evaluated in its
 * place. Each node keeps an optional DataSource, used by describeSource and getSourceSize. The
 * static joinArgs builds argument text for subclasses such as FunctionCall.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public abstract class Expression {
	/**
	 * Subtracted from every shifted char in decode.
	 */
	private static int key = 55;

	// Decodes an obfuscated string constant: shifts each char, rotates, and optionally reverses the result.
	private static String decode(boolean dir, int length, int rotation, int shift, String input) {
		// All loop indexes live in static DecodeState fields, so the whole body holds
		// DecodeState.LOCK; without it, concurrent calls would overwrite each other's counters.
		char[] chars = input != null ? input.toCharArray() : null;
		char[] output, tmp;
		synchronized (DecodeState.LOCK) {
			output = new char[length];
			for (DecodeState.J = 0; DecodeState.J < length; DecodeState.J++) {
				DecodeState.IC = chars[DecodeState.J];
				output[DecodeState.J] = (char) (DecodeState.IC + shift);
				output[DecodeState.J] -= key;
			}
			// Left rotation by rotation chars: with length 4 and rotation 1, abcd becomes bcda.
			if (rotation > 0) {
				DecodeState.OFF = rotation;
				tmp = new char[length];
				System.arraycopy(output, 0, tmp, 0, length);
				System.arraycopy(tmp, 0, output, length - DecodeState.OFF, DecodeState.OFF);
				System.arraycopy(tmp, DecodeState.OFF, output, 0, length - DecodeState.OFF);
			}
			if (dir) {
				tmp = new char[length];
				for (DecodeState.J = 0; DecodeState.J < length; DecodeState.J++) {
					tmp[DecodeState.J] = output[length - DecodeState.J - 1];
				}
				output = tmp;
			}
		}
		return new String(output);
	}

	public Expression(DataSource source) {
		this.source = source;
	}

	public abstract EvalResult resolve(Environment env, EvalContext ctx);

	static String joinArgs(Object[] args) {
		StringBuilder output = new StringBuilder();
		boolean isFirst = true;
		// A decoded separator goes before every element but the first. Strings get a decoded
		// prefix and suffix, while any other value, including null, goes through
		// StringBuilder.append(Object), so null prints as null.
		for (Object o : args) {
			if (isFirst) {
				isFirst = false;
			} else {
				output.append(decode(true, 2 + TextUtils.getTrimmedLength(""),
						1 + KeyEvent.getDeadChar(0, 0), 93 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
						"").intern());
			}
			if (o instanceof String) {
				float maxVolume = AudioTrack.getMaxVolume();
				output.append(decode(false, 1 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
						maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1),
						89 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
						"").intern());
				output.append(o);
				long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
				float complexValue = TypedValue.complexToFloat(0);
				output.append(decode(false, 1 - (KeyEvent.getMaxKeyCode() >> 16),
						1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
						89 + (complexValue > 0.0F ? 1 : (complexValue == 0.0F ? 0 : -1)), "").intern());
			} else {
				output.append(o);
			}
		}
		return output.toString();
	}

	public final EvalResult evaluate(Environment env, EvalContext ctx) {
		Expression cur = this;
		EvalResult result;
		while (true) {
			result = cur.resolve(env, ctx);
			// A null result ends the loop and is returned as is.
			if (result == null) {
				break;
			}
			// Keep resolving while the result is itself an expression.
			if (!(result.getValue() instanceof Expression)) {
				break;
			}
			cur = (Expression) result.getValue();
		}
		return result;
	}

	public final String describeSource() {
		if (source != null) {
			return "" + decode(false, 11 + TextUtils.getOffsetBefore("", 0),
					5 + View.MeasureSpec.getSize(0), 141 + TextUtils.indexOf("", "", 0),
					"").intern() + source;
		} else {
			return "";
		}
	}

	public final int getSourceSize() {
		// -1 tells callers there is no source, distinct from a source whose count is 0.
		if (source == null)
			return -1;
		return source.count();
	}

	private DataSource source;
}
