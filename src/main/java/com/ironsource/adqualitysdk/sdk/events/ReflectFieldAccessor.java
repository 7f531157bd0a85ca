/*
 * Wraps one value source, which is a reflected Field on a target object, a Collection or a Map,
 * together with the accessor it was reached from. It offers reads, a field write and kind checks
 * both as methods and through invoke, which turns a string name into a numeric selector and runs
 * the matching operation. Which constructor was used decides which one of field, collection or map
 * is set; the other two stay null. The counters and the decode settings are static and shared by
 * all instances.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ReflectFieldAccessor<T> extends ArgReader
  implements AccessorContract, ValueAccessor<T>
{
  // Counters woven into the control flow; some of their values deliberately raise exceptions.
  private static int flowCounter = 0;
  private static int flowCounterAlt = 1;

  /**
   * Mode switches for decode: decodeBytes is tested first, then decodeChars, and the int-array
   * path runs only when both are false.
   */
  private static boolean decodeChars = true;
  /**
   * Subtracted from every table entry that decode reads.
   */
  private static int charOffset = 263;
  private static boolean decodeBytes = true;
  private static char[] charTable = {};

  /**
   * Object the field is read from and written to; for the collection and map forms getValue
   * returns it directly.
   */
  private Object target;
  private Collection collection;
  private Field field;
  private Map map;
  /**
   * Accessor this one was reached from, returned unchanged by getParentAccessor.
   */
  private ValueAccessor parentAccessor;

  /**
   * Each constructor sets exactly one of collection, field or map, and the has-checks later use
   * that to tell which kind of source this accessor wraps.
   */
  ReflectFieldAccessor(Collection collection, Object target, ValueAccessor parentAccessor)
  {
    this.collection = collection;
    this.target = target;
    this.parentAccessor = parentAccessor;
  }

  ReflectFieldAccessor(Field field, Object target, ValueAccessor parentAccessor)
  {
    this.field = field;
    this.target = target;
    this.parentAccessor = parentAccessor;
  }

  ReflectFieldAccessor(Map map, Object target, ValueAccessor parentAccessor)
  {
    this.map = map;
    this.target = target;
    this.parentAccessor = parentAccessor;
  }

  /**
   * Writes only when a Field is held; any exception from Field.set, such as a wrong value type or
   * an inaccessible field, is caught and the method returns normally. Collection and map accessors
   * ignore the value.
   */
  private void setValue(T value)
  {
    if (hasField())
    {
      flowCounterAlt = (flowCounter + 95) % 128;
      try
      {
        this.field.set(this.target, value);
        return;
      }
      catch (Exception e)
      {
      }
    }
    int i = flowCounter + 79;
    flowCounterAlt = i % 128;
    if (i % 2 == 0)
    {
      ((Object) null).hashCode();
    }
  }

  private Collection getCollection()
  {
    flowCounterAlt = (flowCounter + 87) % 128;
    Collection value = this.collection;
    int i = flowCounterAlt + 109;
    flowCounter = i % 128;
    if (i % 2 != 0)
    {
      int j = 15 / 0;
    }
    return value;
  }

  private Map getMap()
  {
    flowCounterAlt = (flowCounter + 87) % 128;
    Map value = this.map;
    flowCounter = (flowCounterAlt + 87) % 128;
    return value;
  }

  private ValueAccessor getParentAccessor()
  {
    flowCounter = (flowCounterAlt + 17) % 128;
    ValueAccessor value = this.parentAccessor;
    int i = flowCounterAlt + 91;
    flowCounter = i % 128;
    if (i % 2 != 0)
    {
      int length = ((Object[]) null).length;
    }
    return value;
  }

  private boolean hasCollection()
  {
    flowCounterAlt = (flowCounter + 37) % 128;
    if (this.collection == null)
    {
      return false;
    }
    flowCounter = (flowCounterAlt + 101) % 128;
    return true;
  }

  private boolean hasField()
  {
    if (this.field != null)
    {
      flowCounter = (flowCounterAlt + 119) % 128;
      return true;
    }
    int i = flowCounterAlt + 123;
    flowCounter = i % 128;
    if (i % 2 != 0)
    {
      ((Object) null).hashCode();
    }
    return false;
  }

  private boolean hasMap()
  {
    if (this.map == null)
    {
      int i = flowCounterAlt + 37;
      flowCounter = i % 128;
      if (i % 2 != 0)
      {
        int length = ((Object[]) null).length;
      }
      return false;
    }
    flowCounter = (flowCounterAlt + 111) % 128;
    return true;
  }

  @Override
  public final Field getField()
  {
    flowCounter = (flowCounterAlt + 35) % 128;
    Field value = this.field;
    int i = flowCounterAlt + 101;
    flowCounter = i % 128;
    if (i % 2 != 0)
    {
      ((Object) null).hashCode();
    }
    return value;
  }

  /**
   * Field comes first: a field accessor returns the reflected value, or null if Field.get throws.
   * Otherwise a collection or map accessor returns target itself, and an accessor holding none of
   * the three returns null.
   */
  @Override
  public final T getValue()
  {
    if (hasField())
    {
      flowCounter = (flowCounterAlt + 81) % 128;
      try
      {
        return (T) this.field.get(this.target);
      }
      catch (Exception e)
      {
        return null;
      }
    }
    if (!hasCollection())
    {
      flowCounter = (flowCounterAlt + 105) % 128;
      if (!hasMap())
        return null;
    }
    return (T) this.target;
  }

  // Decodes an obfuscated string through the character table, reading the input back to front.
  private static String decode(String encoded, int shift, int[] codes, String encodedBytes)
  {
    try
    {
      byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
      char[] chars = encoded != null ? encoded.toCharArray() : null;
      // Index and length are static TableDecodeState fields, so the lock keeps concurrent decodes
      // from overwriting each other's position.
      synchronized (TableDecodeState.lock)
      {
        char[] table = charTable;
        int offset = charOffset;
        if (decodeBytes)
        {
          char[] result = new char[TableDecodeState.length = bytes.length];
          TableDecodeState.index = 0;
          while (TableDecodeState.index < TableDecodeState.length)
          {
            // Input is read back to front: with three inputs, output 0 comes from input 2, output
            // 2 from input 0. Each input is raised by shift, looked up in the table and lowered by
            // charOffset.
            result[TableDecodeState.index] = (char) (table[bytes[TableDecodeState.length - 1 - TableDecodeState.index] + shift] - offset);
            TableDecodeState.index++;
          }
          return new String(result);
        }
        if (decodeChars)
        {
          char[] result = new char[TableDecodeState.length = chars.length];
          TableDecodeState.index = 0;
          while (TableDecodeState.index < TableDecodeState.length)
          {
            // The char path subtracts shift from the input before the lookup, where the byte path
            // adds it.
            result[TableDecodeState.index] = (char) (table[chars[TableDecodeState.length - 1 - TableDecodeState.index] - shift] - offset);
            TableDecodeState.index++;
          }
          return new String(result);
        }
        char[] result = new char[TableDecodeState.length = codes.length];
        TableDecodeState.index = 0;
        while (TableDecodeState.index < TableDecodeState.length)
        {
          result[TableDecodeState.index] = (char) (table[codes[TableDecodeState.length - 1 - TableDecodeState.index] - shift] - offset);
          TableDecodeState.index++;
        }
        return new String(result);
      }
    }
    catch (Throwable thrown)
    {
      // Checked exceptions such as UnsupportedEncodingException from getBytes reach the caller
      // unwrapped through rethrow.
      throw rethrow(thrown);
    }
  }

  @Override
  public final Object invoke(String name, List<Object> args, CallContext callContext, Context2 context)
  {
    int k = -1;
    // Two-stage match: the hash picks a candidate and equals against the decoded name confirms it,
    // so another string with the same hash leaves k at -1.
    switch (name.hashCode())
    {
    case -2039060844:
      if (name.equals(decode(null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null, "").intern()))
        k = 5;
      break;
    case -1249356250:
      if (name.equals(decode(null, TextUtils.lastIndexOf("", '0', 0) + 128, null, "").intern()))
      {
        flowCounter = (flowCounterAlt + 79) % 128;
        k = 7;
      }
      break;
    case 100472786:
      if (name.equals(decode(null, 127 - ExpandableListView.getPackedPositionGroup(0L), null, "").intern()))
      {
        flowCounterAlt = (flowCounter + 17) % 128;
        k = 6;
      }
      break;
    case 429960040:
      if (name.equals(decode(null, MotionEvent.axisFromString("") + 128, null, "").intern()))
        k = 4;
      break;
    case 700591008:
      if (name.equals(decode(null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, null, "").intern()))
        k = 8;
      break;
    case 1406685743:
      if (name.equals(decode(null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), null, "").intern()))
      {
        flowCounter = (flowCounterAlt + 73) % 128;
        k = 1;
      }
      break;
    case 1953253188:
      if (name.equals(decode(null, 127 - (ViewConfiguration.getTouchSlop() >> 8), null, "").intern()))
      {
        flowCounter = (flowCounterAlt + 83) % 128;
        k = 3;
      }
      break;
    case 1967798203:
      if (name.equals(decode(null, TextUtils.lastIndexOf("", '0', 0) + 128, null, "").intern()))
        k = 0;
      break;
    case 2058833392:
    {
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      if (name.equals(decode(null, 128 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), null, "").intern()))
        k = 2;
      break;
    }
    default:
      break;
    }

    // Unknown names and failed confirmations end with k at -1 and yield null. Selector 1 reads
    // args[0] through ArgReader.readArg as an Object, stores it through setValue and returns null.
    switch (k)
    {
    case 0:
      return getValue();
    case 1:
      setValue((T) ArgReader.readArg(args, 0, Object.class));
      return null;
    case 2:
      return Boolean.valueOf(hasField());
    case 3:
      return getField();
    case 4:
      return Boolean.valueOf(hasCollection());
    case 5:
      return getCollection();
    case 6:
      return Boolean.valueOf(hasMap());
    case 7:
      return getMap();
    case 8:
      return getParentAccessor();
    default:
      return null;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
  {
    throw (E) thrown;
  }
}
