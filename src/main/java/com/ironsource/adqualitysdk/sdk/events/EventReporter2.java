package com.ironsource.adqualitysdk.sdk.events;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter2
{
  private static long xorKey = -6102979714216768444L;
  private static int flowCounter = 1;

  public static void reportJson(String paramString, EventManager paramEventManager)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 64400).intern(), paramString);
      paramEventManager.post(decodeString("", View.resolveSize(0, 0) + 11923).intern(), localJSONObject);
    }
    catch (JSONException localJSONException)
    {
      Logger2.log(decodeString("", 63179 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
          decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 55530).intern(), localJSONException);
      return;
    }
    int i = flowCounter + 1;
    int j = i % 128;
    int k = i % 2;
  }

  // XOR-decodes an obfuscated string with the position, the seed and the key.
  private static String decodeString(String paramString, int paramInt)
  {
    char[] paramString1 = paramString != null ? paramString.toCharArray() : null;
    synchronized (ByteDecodeState.lock)
    {
      ByteDecodeState.seed = paramInt;
      char[] localObject62 = new char[paramString1.length];
      ByteDecodeState.index = 0;
      while (ByteDecodeState.index < paramString1.length)
      {
        localObject62[ByteDecodeState.index] = (char) (int) (paramString1[ByteDecodeState.index] ^ ByteDecodeState.index * ByteDecodeState.seed ^ xorKey);
        ByteDecodeState.index += 1;
      }
      String str = new String(localObject62);
      return str;
    }
  }
}
