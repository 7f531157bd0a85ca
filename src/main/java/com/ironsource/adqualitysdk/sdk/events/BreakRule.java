/*
 * A rule node whose evaluation returns a result marked as a break; ForRule reacts to that mark by
 * leaving its loop.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.os.SystemClock;

public final class BreakRule extends Rule
{
  private static long key = 5566881889678930081L;
  private static int counter = 0;
  private static int state = 1;

  // Decodes an obfuscated string constant.
  private static String decrypt(String  encoded, int step)
  {
    char[] chars = null;
    if (encoded != null) {
      chars = encoded.toCharArray();
    }

    synchronized (XorCipherState.lock) {
      XorCipherState.step = step;
      char[] out = new char[chars.length];
      XorCipherState.index = 0;
      while (XorCipherState.index < chars.length) {
        // Each character is XORed with its index times step and with the key, so the output
        // depends on both arguments.
        out[XorCipherState.index] = (char)(chars[XorCipherState.index] ^ (XorCipherState.index * XorCipherState.step) ^ key);
        XorCipherState.index += 1;
      }
      return new String(out);
    }
  }

  @Override
  public final String toString()
  {
    state = (counter + 35) % 128;
    int parity = (counter + 35) % 2;
    long value = SystemClock.elapsedRealtime();
    // The step is 13912 plus the sign of the uptime, which is 1 while elapsedRealtime is positive.
    String str = decrypt("", 13912 + (value >= 0 ? (value == 0 ? 0 : 1) : (value == 0 ? 0 : -1))).intern();

    counter = (state + 91) % 128;
    // Whether this throws an ArithmeticException depends on the shared counter. Starting from
    // counter 0, state becomes 35 and 35+91 = 126 is even, so the first call returns and leaves
    // counter at 126.
    if ((state + 91) % 2 != 0)
    {
      try {
        int i = 40 / 0;
      } catch (Throwable thrown) {
        throw thrown;
      }
    }

    return str;
  }

  @Override
  public final Result evaluate(Context2 context, Environment environment)
  {
    Result result = new Result(null);
    // The break mark is what ForRule.evaluate checks to stop looping.
    result.setBreak();
    state = (counter + 5) % 128;
    int parity = (counter + 5) % 2;
    return result;
  }
}
