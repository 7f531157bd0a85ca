/*
 * Runs on the given Looper; for message code 1 it drains the EventBus queue through
 * EventBus.processQueue, and every other code goes to the default Handler handling.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler
{
  private EventBus bus;

  MessageHandler(EventBus bus, Looper looper)
  {
    super(looper);
    this.bus = bus;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 1) {
      EventBus.processQueue(this.bus);
    } else {
      super.handleMessage(message);
    }
  }
}
