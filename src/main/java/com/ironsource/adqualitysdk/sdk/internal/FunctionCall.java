/*
 * Represents a named call in the expression tree. resolve first evaluates every argument in order,
 * then takes one path: a name matching one decoded constant records the first argument with
 * EventLogger; otherwise it tries a JsonRule from the Environment, then a rule from the context's
 * rule table, and finally the context's FunctionInvoker. equals and hashCode cover only the name
 * and arguments.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionCall extends Expression {
	private Expression[] args;
	private String name;

	public FunctionCall(String name, List<Expression> args, DataSource source) {
		super(source);
		this.name = StringInterner.intern(name);
		this.args = new Expression[args.size()];
		args.toArray(this.args);
	}

	final String getName() {
		return name;
	}

	final Expression[] getArgs() {
		return args;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		FunctionCall that = (FunctionCall) o;
		// Arrays.equals compares arguments element by element with their own equals; the
		// DataSource is ignored, so equal calls from different sources compare equal.
		if (!name.equals(that.name)) return false;
		return Arrays.equals(args, that.args);
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + Arrays.hashCode(args);
		return result;
	}

	@Override
	public String toString() {
		return describe(args);
	}

	final List<Object> evaluateArgs(Environment env, EvalContext ctx) {
		List<Object> values = new ArrayList<>();
		// Each argument goes through evaluate, so chained expression values are fully unwound
		// before being collected.
		for (Expression expr : args) {
			values.add(expr.evaluate(env, ctx).getValue());
		}

		return values;
	}

	String describe(Object[] args) {
		return name + decode2(false, 1 - View.MeasureSpec.getSize(0),
				1 - (ViewConfiguration.getTapTimeout() >> 16), 98 - (android.os.Process.myTid() >> 22),
				"").intern() + joinArgs(args) + decode2(true, AndroidCharacter.getMirror('0') - 47, Color.blue(0) + 1,
				Gravity.getAbsoluteGravity(0, 0) + 99, "").intern();
	}

	/**
	 * Subtracted from every shifted char in decode2, which otherwise works like Expression.decode.
	 */
	private static int key3 = 58;

	// Decodes an obfuscated string constant: shifts each char, rotates, and optionally reverses the result.
	private static String decode2(boolean dir, int length, int rotation, int shift, String input) {
		char[] chars = input != null ? input.toCharArray() : null;
		char[] output, tmp;
		synchronized (DecodeState.LOCK) {
			output = new char[length];
			for (DecodeState.J = 0; DecodeState.J < length; DecodeState.J++) {
				DecodeState.IC = chars[DecodeState.J];
				output[DecodeState.J] = (char) (DecodeState.IC + shift);
				output[DecodeState.J] -= key3;
			}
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

	@Override
	public EvalResult resolve(Environment env, EvalContext ctx) {
		List<Object> evaluatedArgs = evaluateArgs(env, ctx);

		long threadTime = SystemClock.currentThreadTimeMillis();
		// This branch reads the first argument, so it needs at least one; the value is appended to
		// an empty string, so a null value is recorded as null.
		if (getName().equals(decode2(true, 3 - Color.blue(0),
				4 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
				213 - AndroidCharacter.getMirror('0'), "").intern())) {
			EventLogger.record(decode2(false, 4 - Color.red(0), TextUtils.indexOf("", "", 0, 0) + 2,
					130 - KeyEvent.getDeadChar(0, 0), "").intern() + ctx.getTag(), evaluatedArgs.get(0) + "");
			return new EvalResult(null);
		}

		try {
			// A null lookup or a non-JsonRule value throws here and falls into the catch, as does
			// any exception from the rule itself; the returned value is the rule's own EvalResult
			// wrapped once more.
			EvalResult ruleResult = ((JsonRule) env.find(getName())).evaluate(env, ctx, evaluatedArgs);
			return new EvalResult(ruleResult);
		} catch (Exception e) {
			// evaluatedArgs is reused, so the fallbacks never evaluate the arguments a second
			// time.
			if (ctx.getRules().lookup(getName()) != null) {
				// A rule whose formula failed to parse evaluates to null, as in the try above.
				EvalResult ruleResult = ctx.getRules().lookup(getName()).evaluate(env, ctx, evaluatedArgs);
				// The rule-table result is returned with withFlag(false) applied; a null result
				// becomes a null-valued EvalResult.
				return ruleResult != null ? ruleResult.withFlag(false) : new EvalResult(null);
			}
			FunctionInvoker invoker = ctx.getInvoker();
			String name = getName();
			// beforeInvoke runs immediately before the invoker, and only on this last path.
			ctx.beforeInvoke();
			Object result = invoker.invoke(ctx, name, evaluatedArgs, env);
			return new EvalResult(result);
		}
	}
}
