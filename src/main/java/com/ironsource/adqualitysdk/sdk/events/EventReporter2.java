/*
 * Builds a one-field JSON object holding the given value and posts it to an EventManager under an
 * event name. The field name, the event name and the log texts are produced at run time by
 * decodeString. If put or post throws JSONException, the exception is logged through Logger2 and
 * the method returns.
 */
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

  public static void reportJson(String value, EventManager eventManager)
  {
    JSONObject payload = new JSONObject();
    try
    {
      payload.put(decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 64400).intern(), value);
      eventManager.post(decodeString("", View.resolveSize(0, 0) + 11923).intern(), payload);
    }
    catch (JSONException exception)
    {
      Logger2.log(decodeString("", 63179 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
          decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 55530).intern(), exception);
      return;
    }
    int i = flowCounter + 1;
    int j = i % 128;
    int k = i % 2;
  }

  // XOR-decodes an obfuscated string with the position, the seed and the key.
  private static String decodeString(String encoded, int seed)
  {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    // Index and seed live in shared static ByteDecodeState fields, so the whole loop must run
    // under its lock or concurrent callers would overwrite each other's position; a null input
    // throws at chars.length.
    synchronized (ByteDecodeState.lock)
    {
      ByteDecodeState.seed = seed;
      char[] decoded = new char[chars.length];
      ByteDecodeState.index = 0;
      while (ByteDecodeState.index < chars.length)
      {
        // The XOR result is a long and the cast keeps only its low 16 bits as the output char.
        decoded[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] ^ ByteDecodeState.index * ByteDecodeState.seed ^ xorKey);
        ByteDecodeState.index += 1;
      }
      return new String(decoded);
    }
  }
}
