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

  public ListRule(List<Rule> paramList)
  {
    this.rules = new Rule[paramList.size()];
    paramList.toArray(this.rules);
  }

  // Decodes an obfuscated string constant.
  private static String decrypt(String  paramString, int paramInt)
  {
    char[] arrayOfChar = null;
    if (paramString != null) {
      arrayOfChar = paramString.toCharArray();
    }

    synchronized (XorCipherState.lock) {
      XorCipherState.step = paramInt;
      char[] localObject2 = new char[arrayOfChar.length];
      XorCipherState.index = 0;
      while (XorCipherState.index < arrayOfChar.length) {
        localObject2[XorCipherState.index] = (char)(arrayOfChar[XorCipherState.index] ^ (XorCipherState.index * XorCipherState.step) ^ key);
        XorCipherState.index += 1;
      }
      return new String(localObject2);
    }
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (this != paramObject)
    {
      if ((paramObject != null))
      {
        counter = (state + 61) % 128;
        int parity = (state + 61) % 2;
        if (ListRule.class == paramObject.getClass()) {
          ListRule localListRule = (ListRule)paramObject;

          if (this.rules != null) {
            counter = (state + 83) % 128;
            if ((state + 83) % 2 != 0) {
              boolean equal = Arrays.equals(this.rules, localListRule.rules);
              try {
                int i = 8 / 0;
                return equal;
              } catch (Throwable localThrowable) {
                throw localThrowable;
              }
            }
            return Arrays.equals(this.rules, localListRule.rules);
          }
          return localListRule.rules == null;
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
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(decrypt("", (TextUtils.indexOf("", '0', 0, 0)) + 25244).intern());
    Rule[] arrayOfRule = this.rules;
    int j = arrayOfRule.length;
    counter = (state + 67) % 128;

    for (int i = 0; i < j; i++) {
      state = (counter + 95) % 128;
      int parity = (counter + 95) % 2;
      Rule localRule = arrayOfRule[i];
      localStringBuilder.append(decrypt("", (android.os.Process.getGidForName(""))  + 42678).intern());
      localStringBuilder.append(localRule.toString());
      localStringBuilder.append(decrypt("", Gravity.getAbsoluteGravity(0, 0) + 39863).intern());
    }

    return ((StringBuilder)localStringBuilder.append(decrypt("", (TextUtils.indexOf("", '0') + 44684)).intern())).toString();
  }

  @Override
  public final Result evaluate(Context2 paramContext2, Environment paramEnvironment)
  {
    Result localResult = new Result(null);
    Context2 localContext2 = new Context2(paramContext2);
    for (Rule localRule : this.rules)
    {
      localResult = localRule.evaluate(localContext2, paramEnvironment);
      if (localResult.isReturn()) {
        return localResult;
      }
      counter = (state + 93) % 128;
      int parity = (state + 93) % 2;
      if (localResult.isBreak()) {
        return localResult;
      }
      state = (counter + 99) % 128;
      int parity2 = (counter + 99) % 2;
      if (localResult.isContinue()) {
        return localResult;
      }
    }
    return localResult;
  }


}
