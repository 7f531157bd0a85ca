package com.ironsource.adqualitysdk.sdk.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler
{
  private EventBus bus;

  MessageHandler(EventBus paramEventBus, Looper paramLooper)
  {
    super(paramLooper);
    this.bus = paramEventBus;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1) {
      EventBus.processQueue(this.bus);
    } else {
      super.handleMessage(paramMessage);
    }
  }
}
