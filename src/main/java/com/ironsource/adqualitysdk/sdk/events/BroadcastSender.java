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

  public static void send(Context paramContext, String paramString, JSONObject paramJSONObject, Object... paramArrayOfObject)
  {
    Object localObject3 = new Intent(paramString);
    Object localObject2 = ((Intent)localObject3).putExtra(MessageKeys.PAYLOAD_KEY, paramJSONObject.toString());
    Object localObject1 = EventBus.getInstance(paramContext);

    ((EventBus)localObject1).dispatch((Intent)localObject2);
    int i = flowCounter + 65;
    if (i % 2 == 0)
    {
      int length = ((Object[]) null).length;
    }
  }
}
