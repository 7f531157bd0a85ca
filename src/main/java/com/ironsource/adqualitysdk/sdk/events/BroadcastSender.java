/*
 * Wraps a JSON payload in an Intent for the given action and hands it to the EventBus instance
 * obtained for the context, which dispatches it.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

public final class BroadcastSender
{
  private static int flowCounter;
  static
  {
    initialize();
    new HashMap();
    new HashMap();
    new HashMap();
    int i = flowCounter + 77;
    if (i % 2 == 0)
    {
      ((Object) null).hashCode();
    }
  }

  static void initialize()
  {
  }

  public static void send(Context context, String action, JSONObject payload, Object... args)
  {
    // The payload travels as its string form under MessageKeys.PAYLOAD_KEY, so a receiver has to
    // parse it back into JSON; a null payload throws here before anything is dispatched.
    Intent intent = new Intent(action).putExtra(MessageKeys.PAYLOAD_KEY, payload.toString());
    EventBus.getInstance(context).dispatch(intent);
    int i = flowCounter + 65;
    if (i % 2 == 0)
    {
      int length = ((Object[]) null).length;
    }
  }
}
