package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheEntry
{
  private CacheEntry.EntryMeta meta;
  private String payload;
  private long timestamp;

  public CacheEntry(String paramString, int paramInt, String paramString1, long paramLong)
  {
    this.payload = paramString;
    this.timestamp = paramLong;
    this.meta = new CacheEntry.EntryMeta(paramInt, paramString1);
  }

  public final CacheEntry.EntryMeta getMeta()
  {
    return this.meta;
  }

  public final String getPayload()
  {
    return this.payload;
  }

  public final long getTimestamp()
  {
    return this.timestamp;
  }

  public final JSONObject toJson()
    throws JSONException
  {
    if (!TextUtils.isEmpty(this.payload)) {
      return new JSONObject(this.payload);
    }
    return new JSONObject();
  }

  public static final class EntryMeta
  {
    private int code;
    private String message;

    public EntryMeta(int paramInt, String paramString)
    {
      this.code = paramInt;
      this.message = paramString;
    }

    public final int getCode()
    {
      return this.code;
    }

    public final String getMessage()
    {
      return this.message;
    }
  }
}
