/*
 * Reads one element from a container: the left operand gives the key, the right operand the
 * container, and the container's runtime type picks the lookup. JSONObject takes a string key;
 * JSONArray, List and object arrays take the key's integer value; Map uses the key as is. Any
 * other container, or any exception during lookup, is logged with the expression text and source,
 * and the result holds null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonAccessExpression extends BinaryExpression {
	public JsonAccessExpression(Expression left, Expression right, DataSource source) {
		super(left, right, source);
	}

	private static char[] keyTable = {};

	private static long keyMultiplier = 4605075592746424488L;

	@Override
	public final EvalResult resolve(Environment env, EvalContext ctx) {
		// The key is evaluated first and outside the try, so its exceptions reach the caller.
		EvalResult keyR = getLeft().evaluate(env, ctx);

		try {
			Object container = getRight().evaluate(env, ctx).getValue();

			if (container instanceof JSONObject) {
				// opt returns null for a missing name or out-of-range index instead of throwing,
				// while List.get and array indexing throw into the catch; a key of 2.0 selects
				// index 2.
				return new EvalResult(((JSONObject) container).opt((String) keyR.getValue()));
			}
			if (container instanceof JSONArray) {
				return new EvalResult(((JSONArray) container).opt(keyR.getNumber().intValue()));
			}
			if (container instanceof Map) {
				return new EvalResult(((Map) container).get(keyR.getValue()));
			}
			if (container instanceof List) {
				return new EvalResult(((List) container).get(keyR.getNumber().intValue()));
			}
			// Primitive arrays also pass isArray but fail the Object[] cast, ending in the catch.
			if (container.getClass().isArray()) {
				return new EvalResult(((Object[]) container)[keyR.getNumber().intValue()]);
			}
			String m = decode(TextUtils.indexOf("", "", 0) + 42,
					(char) (ViewConfiguration.getJumpTapTimeout() >> 16),
					ViewConfiguration.getKeyRepeatTimeout() >> 16).intern();
			m += this;
			m += describeSource();
			m += decode(40 - TextUtils.indexOf("", '0', 0, 0),
					(char) (ViewConfiguration.getScrollBarSize() >> 8),
					AndroidCharacter.getMirror('0') - 6).intern();
			m += container;
			DebugLog.log(ctx.getTag(), m, null);
		} catch (Exception e) {
			DebugLog.log(ctx.getTag(), decode(41 - TextUtils.lastIndexOf("", '0', 0, 0),
					(char) (-1 - TextUtils.indexOf("", '0')),
					ViewConfiguration.getKeyRepeatTimeout() >> 16).intern() + this + describeSource(), e);
		}
		// Both logging paths fall through to this null-valued result.
		return new EvalResult(null);
	}

	// Decodes an obfuscated string constant by XOR-ing the key table with a position-dependent key.
	private static String decode(int length, char c, int start) {
		char[] output;
		synchronized (KeyedObfuscationState.LOCK) {
			output = new char[length];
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
