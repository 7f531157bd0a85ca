/*
 * Holds a stored string payload together with its timestamp and a code and message pair kept in
 * the nested EntryMeta, all set once in the constructor and only read afterwards. toJson parses
 * the payload each time it is called rather than keeping a parsed object.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheEntry
{
  private CacheEntry.EntryMeta meta;
  private String payload;
  private long timestamp;

  public CacheEntry(String payload, int code, String message, long timestamp)
  {
    this.payload = payload;
    this.timestamp = timestamp;
    this.meta = new CacheEntry.EntryMeta(code, message);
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
    // A null or empty payload yields an empty JSONObject instead of a parse error; any other text
    // that is not valid JSON makes the JSONObject constructor throw JSONException to the caller.
    if (!TextUtils.isEmpty(this.payload)) {
      return new JSONObject(this.payload);
    }
    return new JSONObject();
  }

  public static final class EntryMeta
  {
    private int code;
    private String message;

    public EntryMeta(int code, String message)
    {
      this.code = code;
      this.message = message;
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
