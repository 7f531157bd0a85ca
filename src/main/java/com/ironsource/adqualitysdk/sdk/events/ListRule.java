/*
 * Runs an ordered group of child rules as one block. evaluate builds one Context2 from the
 * caller's and passes it, with the environment, to each child in turn. It stops early when a
 * child's result reports return, break or continue, and otherwise yields the last result. equals
 * and hashCode compare the child arrays element by element, and toString wraps each child's text
 * between decoded delimiter strings.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;
import android.view.Gravity;

import java.util.Arrays;
import java.util.List;

public final class ListRule extends Rule {
  private static long key = -3241175657075747102L;
  private static int counter = 0;
  private static int state = 1;
  private Rule[] rules;

  public ListRule(List<Rule> rules)
  {
    // The list is copied into an array of its exact size, so later changes to the passed list do
    // not change this rule's children.
    this.rules = new Rule[rules.size()];
    rules.toArray(this.rules);
  }

  // Decodes an obfuscated string constant.
  private static String decrypt(String  encoded, int step)
  {
    char[] chars = null;
    if (encoded != null) {
      chars = encoded.toCharArray();
    }

    // Step and index live in shared static state, so the lock stops concurrent calls from
    // overwriting each other's position mid-loop.
    synchronized (XorCipherState.lock) {
      XorCipherState.step = step;
      char[] decoded = new char[chars.length];
      XorCipherState.index = 0;
      while (XorCipherState.index < chars.length) {
        // Each output char is the input char XOR (index × step) XOR the low 16 bits of key; for
        // example, index 0 is changed by key alone.
        decoded[XorCipherState.index] = (char)(chars[XorCipherState.index] ^ (XorCipherState.index * XorCipherState.step) ^ key);
        XorCipherState.index += 1;
      }
      return new String(decoded);
    }
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this != other)
    {
      if ((other != null))
      {
        counter = (state + 61) % 128;
        int parity = (state + 61) % 2;
        // Only the exact class matches, not a subclass, which keeps equality symmetric.
        if (ListRule.class == other.getClass()) {
          ListRule otherList = (ListRule)other;

          if (this.rules != null) {
            counter = (state + 83) % 128;
            if ((state + 83) % 2 != 0) {
              boolean equal = Arrays.equals(this.rules, otherList.rules);
              try {
                int i = 8 / 0;
                return equal;
              } catch (Throwable thrown) {
                throw thrown;
              }
            }
            // Children are compared pairwise, in order, with their own equals.
            return Arrays.equals(this.rules, otherList.rules);
          }
          // A null array only equals another null array.
          return otherList.rules == null;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode()
  {
    counter = (state + 57) % 128;
    int parity = (state + 57) % 2;
    if (this.rules != null) {
      // Combines the children's hashes in order, matching the element-wise equals.
      return Arrays.hashCode(this.rules);
    }
    counter = (state + 23) % 128;
    if ((state + 23) % 2 == 0) {
      return 0;
    }
    int i = ((Object[]) null).length;
    return 0;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // The output is opening text, then each child's toString between a prefix and a suffix, then
    // closing text.
    builder.append(decrypt("", (TextUtils.indexOf("", '0', 0, 0)) + 25244).intern());
    Rule[] rulesArray = this.rules;
    int j = rulesArray.length;
    counter = (state + 67) % 128;

    for (int i = 0; i < j; i++) {
      state = (counter + 95) % 128;
      int parity = (counter + 95) % 2;
      Rule rule = rulesArray[i];
      builder.append(decrypt("", (android.os.Process.getGidForName(""))  + 42678).intern());
      builder.append(rule.toString());
      builder.append(decrypt("", Gravity.getAbsoluteGravity(0, 0) + 39863).intern());
    }

    return builder.append(decrypt("", (TextUtils.indexOf("", '0') + 44684)).intern()).toString();
  }

  @Override
  public final Result evaluate(Context2 context, Environment environment)
  {
    Result result = new Result(null);
    // All children share this one context built from the caller's, rather than the caller's own
    // instance.
    Context2 blockContext = new Context2(context);
    for (Rule rule : this.rules)
    {
      result = rule.evaluate(blockContext, environment);
      // A return, break or continue ends the block at once and passes the result up unchanged for
      // an enclosing rule to handle.
      if (result.isReturn()) {
        return result;
      }
      counter = (state + 93) % 128;
      int parity = (state + 93) % 2;
      if (result.isBreak()) {
        return result;
      }
      state = (counter + 99) % 128;
      int parity2 = (counter + 99) % 2;
      if (result.isContinue()) {
        return result;
      }
    }
    // With no children this is the initial Result(null); otherwise it is the last child's result.
    return result;
  }


}
