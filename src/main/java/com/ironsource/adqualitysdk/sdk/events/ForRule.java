/*
 * A for-loop node of the rule language. It holds init, condition and update expressions plus a
 * body rule, and evaluate runs them in the usual for-loop order. equals and hashCode compare the
 * four parts structurally. toString rebuilds the text by placing separators from decryptString
 * between the parts. The static counter and state fields are updated on most paths, are shared by
 * all instances without locking, and drive parity checks that can throw.
 */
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

public final class ForRule extends Rule {
  private static int seedE;
  private static int seedF;
  private static int seedG;
  private static int counter;
  private static int state;
  private static byte[] byteTable;
  private static short[] shortTable;
  /**
   * evaluate accepts a null init or update and passes them to evaluateOperand, but dereferences
   * condition and body without a check.
   */
  private Condition init;
  private Condition condition;
  private Condition update;
  private Rule body;

  static {
    seedE = -1584720822 ;
    seedF = 21;
    seedG = 65905910;
    counter = 0;
    state = 1;
    byteTable =  new byte[]{};
    shortTable = null;
  }

  public ForRule(Condition init, Condition condition, Condition update, Rule body)
  {
    this.init = init;
    this.condition = condition;
    this.update = update;
    this.body = body;
  }

  /**
   * Computes an optional expression, or returns a Result holding null when the expression is
   * missing.
   */
  private static Result evaluateOperand(Condition operand, Context2 context, Environment environment) {
    if (operand != null) {
      state = (counter + 97) % 128;
      int parity = (counter + 97) % 2;
      return operand.compute(context,environment);
    }
    Result result = new Result(null);
    state = (counter + 27) % 128;
    int parity = (counter + 27) % 2;
    return result;
  }

  // Decodes an obfuscated string constant from the delta-encoded tables.
  private static String decryptString(byte mask, int startChar, short shift, int lengthDelta, int tableOffset) {

    synchronized (DeltaCipherState.lock) {
      StringBuilder builder = new StringBuilder();
      // The output length is seedF (21) plus lengthDelta. Only a lengthDelta of -22 gives -1,
      // which switches to reading the length from a table.
      int index = seedF + lengthDelta;
      boolean fromArray = index == -1;
      if (fromArray) {
        // The stored length is read at tableOffset + seedE and offset by seedF, from byteTable
        // when it exists and otherwise from shortTable.
        if (byteTable != null)
          index = (byte) (byteTable[tableOffset + seedE] + seedF);
        else
          index = (short) (seedF + shortTable[tableOffset + seedE]);
      }
      // A length of zero or less returns an empty string.
      if (index > 0) {
        DeltaCipherState.position = (-2 + index + tableOffset + seedE + (fromArray ? 1 : 0));
        DeltaCipherState.mask = mask;
        // The first character is seedG + startChar. Each later one adds mask XOR (shift + table
        // entry) to the previous character, walking the table backwards from position.
        DeltaCipherState.current = ((char) (seedG + startChar));
        builder.append(DeltaCipherState.current);
        DeltaCipherState.previous = DeltaCipherState.current;
        DeltaCipherState.count = 1;
        while (DeltaCipherState.count < index) {
          if (byteTable != null) {
            DeltaCipherState.current = ((char) (DeltaCipherState.previous + (DeltaCipherState.mask ^ (byte) (shift + byteTable[(DeltaCipherState.position--)]))));
          } else {
            DeltaCipherState.current = ((char) (DeltaCipherState.previous + (DeltaCipherState.mask ^ (short) (shift + shortTable[(DeltaCipherState.position--)]))));

          }
          builder.append(DeltaCipherState.current);
          DeltaCipherState.previous = DeltaCipherState.current;
          DeltaCipherState.count += 1;
        }
      }
      return builder.toString();
    }

  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
    {
      state = (counter + 13) % 128;
      int parity = (counter + 13) % 2;
      return true;
    }
    if (other != null) {
      state = (counter + 59) % 128;
      if ((counter + 59) % 2 == 0) {
        ((ForRule) null).superHashCode();
      }
      // Compares exact classes; since ForRule is final, this accepts any ForRule.
      if (ForRule.class == other.getClass()) {
        ForRule otherRule = (ForRule)other;
        // Each part is compared null-safely: two nulls count as equal, and one null against a
        // non-null counts as different.
        if (this.init != null ? !this.init.equals(otherRule.init) : otherRule.init != null) {
          return false;
        }
        if (this.condition != null) {
          state = (counter + 117) % 128;
          int parity = (counter + 117) % 2;
          if (!this.condition.equals(otherRule.condition)) {
            return false;
          }
        } else if (otherRule.condition != null) {
          return false;
        }
        if (this.update != null ? this.update.equals(otherRule.update) : otherRule.update == null) {
          if (this.body != null) {
            return this.body.equals(otherRule.body);
          }
          if (otherRule.body == null) {
            return true;
          }
        }
        return false;
      }
    }
    // Reached for null or for another class; returns false unless the parity check throws first.
    counter = (state + 95) % 128;
    if ((state + 95) % 2 != 0)
    {
      ((ForRule) null).superHashCode();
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
    // With the initial state 1, (1+81) % 2 is 0, so no exception is thrown here.
    if (parity != 0) {
      int i4 = 82 / 0;
    }
    if (this.init != null) {
      state = (counter + 23) % 128;
      i = this.init.hashCode();
      if ((counter + 23) % 2 == 0)
      {
        ((ForRule) null).superHashCode();
      }
    }
    else
    {
      i = 0;
    }

    int i1 = i * 31;
    int i3;
    if (this.condition != null) {
      counter = (state + 103) % 128;
      i3 = this.condition.hashCode();
      if ((state + 103) % 2 != 0)
      {
        int length = ((Object[]) null).length;
      }
    }
    else
    {
      i3 = 0;
    }
    // Combines the parts as ((init*31 + condition)*31 + update)*31 + body, with null parts
    // counting as 0, which keeps it consistent with equals; all parts null gives 0.
    i3 = (i1 + i3) * 31;
    i1 = this.update != null ? this.update.hashCode() : 0;
    i3 = (i3 + i1) * 31;
    if (this.body != null) {
      counter = (state + 55) % 128;
      j = this.body.hashCode();
      if ((state + 55) % 2 != 0)
      {
        int i4 = 68 / 0;
      }
    }

    return i3 + j;
  }

  @Override
  public final String toString() {

    StringBuilder builder = new StringBuilder();

    // While the uptime is positive, the first mask is -96 - 1 = -97.
    long value = SystemClock.elapsedRealtime();
    builder.append(decryptString((byte) (-96 - (value >= 0 ? (value == 0 ? 0 : 1) : (value == 0 ? 0 : -1))),
            -65905808 - View.MeasureSpec.makeMeasureSpec(0, 0),
            (short) (119 - Drawable.resolveOpacity(0, 0)),
            (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 22,
            1567943606 - Color.rgb(0, 0, 0)).intern());

    // A null init is left out of the text.
    if (init != null) {
      counter = (state + 73) % 128;
      int parity = (state + 73) % 2;
      builder.append(init);
      counter = (state + 111) % 128;
    }

    byte index = (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 46);
    int value2 = ExpandableListView.getPackedPositionGroup(0L) - 65905851;
    short value3 = (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 102);
    float length = PointF.length(0.0F, 0.0F);
    builder.append(decryptString(index, value2, value3,
            -22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
            1584720827 - View.resolveSizeAndState(0, 0, 0)).intern());

    // StringBuilder appends a null condition or body as the text "null", while a null update is
    // skipped below.
    builder.append(condition);
    builder.append(decryptString((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 45),
            -65905851 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
            (short) (-102 - ExpandableListView.getPackedPositionGroup(0L)),
            -22 - (android.os.Process.myTid() >> 22),
            TextUtils.lastIndexOf("", '0', 0) + 1584720828).intern());
    if (update != null)
      builder.append(update);
    builder.append(decryptString((byte)(10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
            (-65905869 - (ViewConfiguration.getTapTimeout() >> 16)),
            (short)(124 - TextUtils.getTrimmedLength("")),
            -22 - (ViewConfiguration.getTouchSlop() >> 8),
             TextUtils.lastIndexOf("", '0', 0, 0) + 1584720830).intern());

    builder.append(this.body);


    return  builder.toString();
  }

  @Override
  public final Result evaluate(Context2 context, Environment environment)
  {
    // Init runs once before the loop, and its result is discarded.
    evaluateOperand(this.init, context, environment);
    while (true)
    {
      // The condition is checked before every pass, so one that is false at the start runs the
      // body zero times.
      if (this.condition.compute(context, environment).isTrue())
      {
        counter = (state + 49) % 128;
        int parity = (state + 49) % 2;
        Result bodyResult = this.body.evaluate(context, environment);
        // A break result leaves the loop. Like a false condition, it yields a fresh empty Result
        // rather than the break itself, so the break does not reach enclosing rules.
        if (!bodyResult.isBreak()) {
          // A return result goes back to the caller unchanged, so an enclosing rule can see it.
          if (bodyResult.isReturn()) {
            state = (counter + 89) % 128;
            if ((counter + 89) % 2 == 0) {
              try {
                int i = 34 / 0;
              } catch (Throwable thrown) {
                throw thrown;
              }
            }
            return bodyResult;
          }
          // Update runs after each body pass that ends in neither break nor return.
          evaluateOperand(this.update, context, environment);
          continue;
        }
      }

      Result result = new Result(null);
      counter = (state + 51) % 128;
      int parity = (state + 51) % 2;
      return  result;
    }
  }

  // Only ever invoked on a null reference, so every call throws a NullPointerException.
  private int superHashCode() {
    return super.hashCode();
  }

}
