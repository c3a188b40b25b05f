/*
 * Base for tasks that send a postback request and react to the reply. run() issues the request
 * built from i() and routes the result either to a(int) on an HTTP error, or through the private
 * parser to the subclass's a(response) on success. Both routes are skipped, leaving only a log
 * line, whenever the subclass's b() returns true. Parsing turns the reply into a result code and a
 * string map, falling back to a default for either piece rather than failing.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class ab extends y
{
  public ab(String s, com.applovin.impl.sdk.p sdkcore)
  {
    super(s, sdkcore);
  }
  
  private void b(JSONObject jsonobject)
  {
    // A null result means parsing hit a JSONException and already logged it; the subclass then
    // gets no callback at all.
    com.applovin.impl.sdk.b.c postbackresponse = c(jsonobject);
    if (postbackresponse == null)
    {
      return;
    }
    else
    {
      a(postbackresponse);
      if (com.applovin.impl.sdk.y.a())
      {
        h_3.b(g_3, StringDecoder.decode("", "") + postbackresponse);
        return;
      }
    }
  }
  
  private com.applovin.impl.sdk.b.c c(JSONObject jsonobject)
  {
    try
    {
      // The payload is taken from the reply, and the payload and reply are passed to several
      // helpers with f_3. A JSONException from any of these aborts the whole parse.
      JSONObject payload = com.applovin.impl.sdk.utils.i.b(jsonobject);
      com.applovin.impl.sdk.utils.i.d(payload, f_3);
      com.applovin.impl.sdk.utils.i.c(jsonobject, f_3);
      com.applovin.impl.sdk.utils.i.e(jsonobject, f_3);
      Map<String, String> map;
      try
      {
        // Any problem reading the map, such as a missing key or a value that is not a JSONObject,
        // yields an empty map instead of an error.
        map = JsonUtils.toStringMap((JSONObject)payload.get(StringDecoder.decode("", "")));
      }
      catch (Throwable throwable)
      {
        map = Collections.emptyMap();
      }
      String resultCode;
      try
      {
        // Likewise, a missing or unreadable result code becomes a fixed default, so a response
        // object is still returned.
        resultCode = payload.getString(StringDecoder.decode("", ""));
      }
      catch (Throwable throwable)
      {
        resultCode = StringDecoder.decode("", "");
      }
      return com.applovin.impl.sdk.b.c.a(resultCode, map);
    }
    catch (JSONException jsonexception)
    {
      if (com.applovin.impl.sdk.y.a())
        h_3.b(g_3, StringDecoder.decode("", ""), jsonexception);
      return null;
    }
  }
  
  public abstract void a(com.applovin.impl.sdk.b.c postbackresponse);
  
  public abstract boolean b();
  
  @Override
  public int h()
  {
    // The value is read from f_3 under the bH key each time it is asked for.
    return f_3.a(com.applovin.impl.sdk.c.b.bH).intValue();
  }
  
  @Override
  public void run()
  {
    a(i(), new com.applovin.impl.sdk.network.b.c<JSONObject>()
    {
      @Override
      public void a(int statusCode, String errorMessage, JSONObject jsonobject)
      {
        // Error path: unless b() says to skip, the status code is passed on to a(int).
        if (ab.this.b())
        {
          if (com.applovin.impl.sdk.y.a())
          {
            ab.this.h_3.e(ab.this.g_3, StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", ""));
          }
        }
        else
        {
          if (com.applovin.impl.sdk.y.a())
          {
            ab.this.h_3.e(ab.this.g_3, StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + errorMessage);
          }
          ab.this.a(statusCode);
        }
      }

      @Override
      public void a(JSONObject json, int statusCode)
      {
        // Success path: the JSON is parsed and dispatched only when b() is false; otherwise it is
        // only logged.
        if (ab.this.b())
        {
          if (com.applovin.impl.sdk.y.a())
          {
            ab.this.h_3.e(ab.this.g_3, StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", ""));
          }
          if (com.applovin.impl.sdk.y.a())
          {
            ab.this.h_3.e(ab.this.g_3, StringDecoder.decode("", "") + json);
          }
        }
        else
        {
          if (com.applovin.impl.sdk.y.a())
          {
            ab.this.h_3.b(ab.this.g_3, StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + json);
          }
          ab.a(ab.this, json);
        }
      }
    });
  }
  
  // Lets the anonymous callback reach the private response handler
  public static void a(ab task, JSONObject jsonobject)
  {
    task.b(jsonobject);
  }
  
}
