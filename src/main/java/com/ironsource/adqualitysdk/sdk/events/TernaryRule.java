package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class TernaryRule extends Rule {
  private static int seedE;
  private static int seedF;
  private static int seedG;
  private static int counter;
  private static int state;
  private static byte[] byteTable;
  private static short[] shortTable;
  private Condition first;
  private Condition second;
  private Condition third;
  private Rule fallback;

  static {
    seedE = -1584720822 ;
    seedF = 21;
    seedG = 65905910;
    counter = 0;
    state = 1;
    byteTable =  new byte[]{};
    shortTable = null;
  }

  public TernaryRule(Condition paramCondition1, Condition paramCondition2, Condition paramCondition3, Rule paramRule)
  {
    this.first = paramCondition1;
    this.second = paramCondition2;
    this.third = paramCondition3;
    this.fallback = paramRule;
  }

  private static Result evaluateOperand(Condition paramCondition, Context2 paramContext2, Environment paramEnvironment) {
    if (paramCondition != null) {
      state = (counter + 97) % 128;
      int parity = (counter + 97) % 2;
      return paramCondition.compute(paramContext2,paramEnvironment);
    }
    Result localResult = new Result(null);
    state = (counter + 27) % 128;
    int parity = (counter + 27) % 2;
    return localResult;
  }

  // Decodes an obfuscated string constant from the delta-encoded tables.
  private static String decryptString(byte paramByte, int paramInt1, short paramShort, int paramInt2, int paramInt3) {

    synchronized (DeltaCipherState.lock) {
      StringBuilder localObject = new StringBuilder();
      int index = seedF + paramInt2;
      boolean fromArray = index == -1;
      if (fromArray) {
        if (byteTable != null)
          index = (byte) (byteTable[paramInt3 + seedE] + seedF);
        else
          index = (short) (seedF + shortTable[paramInt3 + seedE]);
      }
      if (index > 0) {
        DeltaCipherState.position = (-2 + index + paramInt3 + seedE + (fromArray ? 1 : 0));
        DeltaCipherState.mask = paramByte;
        DeltaCipherState.current = ((char) (seedG + paramInt1));
        ((StringBuilder) localObject).append(DeltaCipherState.current);
        DeltaCipherState.previous = DeltaCipherState.current;
        DeltaCipherState.count = 1;
        while (DeltaCipherState.count < index) {
          if (byteTable != null) {
            DeltaCipherState.current = ((char) (DeltaCipherState.previous + (DeltaCipherState.mask ^ (byte) (paramShort + byteTable[(DeltaCipherState.position--)]))));
          } else {
            DeltaCipherState.current = ((char) (DeltaCipherState.previous + (DeltaCipherState.mask ^ (short) (paramShort + shortTable[(DeltaCipherState.position--)]))));

          }
          localObject.append(DeltaCipherState.current);
          DeltaCipherState.previous = DeltaCipherState.current;
          DeltaCipherState.count += 1;
        }
      }
      return ((StringBuilder) localObject).toString();
    }

  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject)
    {
      state = (counter + 13) % 128;
      int parity = (counter + 13) % 2;
      return true;
    }
    if (paramObject != null) {
      state = (counter + 59) % 128;
      if ((counter + 59) % 2 == 0) {
        ((TernaryRule) null).superHashCode();
      }
      if (TernaryRule.class == paramObject.getClass()) {
        TernaryRule localTernaryRule = (TernaryRule)paramObject;
        if (this.first != null ? !this.first.equals(localTernaryRule.first) : localTernaryRule.first != null) {
          return false;
        }
        if (this.second != null) {
          state = (counter + 117) % 128;
          int parity = (counter + 117) % 2;
          if (!this.second.equals(localTernaryRule.second)) {
            return false;
          }
        } else if (localTernaryRule.second != null) {
          return false;
        }
        if (this.third != null ? this.third.equals(localTernaryRule.third) : localTernaryRule.third == null) {
          if (this.fallback != null) {
            return this.fallback.equals(localTernaryRule.fallback);
          }
          if (localTernaryRule.fallback == null) {
            return true;
          }
        }
        return false;
      }
    }
    counter = (state + 95) % 128;
    if ((state + 95) % 2 != 0)
    {
      ((TernaryRule) null).superHashCode();
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    counter = (state + 81) % 128;
    int parity = (state + 81) % 2;
    int j = 0;
    int i;
    if (parity != 0) {
      int i4 = 82 / 0;
    }
    if (this.first != null) {
      state = (counter + 23) % 128;
      i = this.first.hashCode();
      if ((counter + 23) % 2 == 0)
      {
        ((TernaryRule) null).superHashCode();
      }
    }
    else
    {
      i = 0;
    }

    int i1 = i * 31;
    int i3;
    if (this.second != null) {
      counter = (state + 103) % 128;
      i3 = this.second.hashCode();
      if ((state + 103) % 2 != 0)
      {
        int length = ((Object[]) null).length;
      }
    }
    else
    {
      i3 = 0;
    }
    i3 = (i1 + i3) * 31;
    i1 = this.third != null ? this.third.hashCode() : 0;
    i3 = (i3 + i1) * 31;
    if (this.fallback != null) {
      counter = (state + 55) % 128;
      j = this.fallback.hashCode();
      if ((state + 55) % 2 != 0)
      {
        int i4 = 68 / 0;
      }
    }

    return i3 + j;
  }

  @Override
  public final String toString() {

    StringBuilder localStringBuilder = new StringBuilder();

    long value = SystemClock.elapsedRealtime();
    localStringBuilder.append(decryptString((byte) (-96 - (value >= 0 ? (value == 0 ? 0 : 1) : (value == 0 ? 0 : -1))),
            -65905808 - View.MeasureSpec.makeMeasureSpec(0, 0),
            (short) (119 - Drawable.resolveOpacity(0, 0)),
            (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 22,
            1567943606 - Color.rgb(0, 0, 0)).intern());

    if (first != null) {
      counter = (state + 73) % 128;
      int parity = (state + 73) % 2;
      localStringBuilder.append(first);
      counter = (state + 111) % 128;
    }

    byte index = (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 46);
    int value2 = ExpandableListView.getPackedPositionGroup(0L) - 65905851;
    short value3 = (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 102);
    float length = PointF.length(0.0F, 0.0F);
    localStringBuilder.append(decryptString(index, value2, value3,
            -22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
            1584720827 - View.resolveSizeAndState(0, 0, 0)).intern());

    localStringBuilder.append(second);
    localStringBuilder.append(decryptString((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 45),
            -65905851 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
            (short) (-102 - ExpandableListView.getPackedPositionGroup(0L)),
            -22 - (android.os.Process.myTid() >> 22),
            TextUtils.lastIndexOf("", '0', 0) + 1584720828).intern());
    if (third != null)
      localStringBuilder.append(third);
    localStringBuilder.append(decryptString((byte)(10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
            (-65905869 - (ViewConfiguration.getTapTimeout() >> 16)),
            (short)(124 - TextUtils.getTrimmedLength("")),
            -22 - (ViewConfiguration.getTouchSlop() >> 8),
             TextUtils.lastIndexOf("", '0', 0, 0) + 1584720830).intern());

    localStringBuilder.append(this.fallback);


    return  localStringBuilder.toString();
  }

  @Override
  public final Result evaluate(Context2 paramContext2, Environment paramEnvironment)
  {
    evaluateOperand(this.first, paramContext2, paramEnvironment);
    while (true)
    {
      if (this.second.compute(paramContext2, paramEnvironment).isTrue())
      {
        counter = (state + 49) % 128;
        int parity = (state + 49) % 2;
        Result localResult1 = this.fallback.evaluate(paramContext2, paramEnvironment);
        if (!localResult1.isBreak()) {
          if (localResult1.isReturn()) {
            state = (counter + 89) % 128;
            if ((counter + 89) % 2 == 0) {
              try {
                int i = 34 / 0;
              } catch (Throwable localThrowable) {
                throw localThrowable;
              }
            }
            return localResult1;
          }
          evaluateOperand(this.third, paramContext2, paramEnvironment);
          continue;
        }
      }

      Result localResult2 = new Result(null);
      counter = (state + 51) % 128;
      int parity = (state + 51) % 2;
      return  localResult2;
    }
  }

  // Only ever invoked on a null reference, so every call throws a NullPointerException.
  private int superHashCode() {
    return super.hashCode();
  }

}
