/*
 * A rule that evaluates its single condition through SingleRule and then marks the result as a
 * return, so a caller that checks isReturn, as WhileRule's loop does, hands the result outward
 * instead of carrying on. Its text form is a fixed prefix followed by SingleRule's own text.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;

public final class ReturnRule extends SingleRule
{
  private static long key = -3424409461060120534L;
  private static int counter = 0;
  private static int state = 1;

  public ReturnRule(Condition condition)
  {
    super(condition);
  }

  // Decodes an obfuscated string constant.
  private static String decrypt(String  encoded, int step)
  {
    char[] chars = null;
    if (encoded != null) {
      chars = encoded.toCharArray();
    }

    // The loop index and step live in static fields of XorCipherState, so the whole pass runs
    // under its lock to stop two concurrent calls from overwriting each other's position.
    synchronized (XorCipherState.lock) {
      XorCipherState.step = step;
      char[] out = new char[chars.length];
      XorCipherState.index = 0;
      while (XorCipherState.index < chars.length) {
        // Each char is XORed with its index times the step and with the low 16 bits of key.
        out[XorCipherState.index] = (char)(chars[XorCipherState.index] ^ (XorCipherState.index * XorCipherState.step) ^ key);
        XorCipherState.index += 1;
      }
      return new String(out);
    }
  }

  @Override
  public final String toString()
  {
    counter = (state + 107) % 128;
    int parity = (state + 107) % 2;
    // A rule with no condition prints only a fixed text, without calling SingleRule's toString.
    if (getCondition() == null) {
      return decrypt("", 35897 - (android.os.Process.myTid() >> 22)).intern();
    }
    String str = decrypt("", (Color.argb(0,0,0,0)) + 6397).intern() + super.toString();
    counter = (state + 43) % 128;
    if ((state + 43) % 2 != 0)
    {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }
    return str;
  }

  @Override
  public final Result evaluate(Context2 context, Environment environment)
  {
    counter = (state + 61) % 128;
    int parity = (state + 61) % 2;
    // SingleRule does the actual evaluation; this override only adds the return flag to what it
    // produces.
    Result result = super.evaluate(context, environment);
    // This flag is what callers that check isReturn act on.
    result.setReturn(true);
    state = (counter + 83) % 128;
    int parity2 = (counter + 83) % 2;
    return result;
  }
}
