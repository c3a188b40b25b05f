/*
 * Builds a JSON body from two maps, plus a stats value when a setting allows it. It posts the body
 * with a request built from several i helpers and settings, then applies the reply to stored
 * settings. run() fills the body in a fixed order, b then c, and only then hands it to d, which
 * queues a network task on f_3.M(). The task's success callback goes through the static accessor
 * to the private a(JSONObject), which saves values from the payload and may log a version
 * mismatch. Its error callback passes the status code to i.a.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

class b
    extends a
{
  public b(com.applovin.impl.sdk.p sdkcore)
  {
    super(StringDecoder.decode("", ""), sdkcore);
  }
  
  private void d(JSONObject jsonobject)
  {
    // The request carries the filled body, an empty JSONObject given as a separate object
    // argument, and an int read from the dl setting, while the fh flag sets another builder
    // option. Because the body is captured here, nothing added to it after this call would be
    // sent.
    com.applovin.impl.sdk.network.c httprequest = ((com.applovin.impl.sdk.network.c.a)com.applovin.impl.sdk.network.c.a(f_3).a(com.applovin.impl.sdk.utils.i.a(StringDecoder.decode("", ""), f_3)).c(com.applovin.impl.sdk.utils.i.b(StringDecoder.decode("", ""), f_3)).a(com.applovin.impl.sdk.utils.i.e(f_3)).b(StringDecoder.decode("", "")).a(jsonobject).d(f_3.a(com.applovin.impl.sdk.c.b.fh).booleanValue())).a((Object)new JSONObject()).a(f_3.a(com.applovin.impl.sdk.c.b.dl).intValue()).a();
    u<JSONObject> networkrequesttask = new u<JSONObject>(httprequest, f_3)
    {
      @Override
      public void a(JSONObject jsonobject, int statusCode)
      {
        b.a(b.this, jsonobject);
      }

      @Override
      public void a(int statusCode, String errorMessage, JSONObject jsonobject)
      {
        com.applovin.impl.sdk.utils.i.a(statusCode, f_3);
      }
    };
    // The task is given the bg and bh setting keys before it is queued.
    networkrequesttask.a(com.applovin.impl.sdk.c.b.bg);
    networkrequesttask.b(com.applovin.impl.sdk.c.b.bh);
    f_3.M().a(networkrequesttask);
  }
  
  // Lets the anonymous request task reach the private response handler
  public static void a(b task, JSONObject jsonobject)
  {
    task.a(jsonobject);
  }
  
  private void b(JSONObject jsonobject)
      throws JSONException
  {
    Map<String, Object> primary;
    Map<String, Object> secondary;
    // The maps come from f_3.S() when it is present, otherwise from f_3.R(); each source supplies
    // one primary and one secondary map.
    if (f_3.S() != null)
    {
      com.applovin.impl.sdk.r source = f_3.S();
      primary = source.b();
      secondary = source.d();
    } else
    {
      com.applovin.impl.sdk.q source = f_3.R();
      primary = source.d();
      secondary = source.h();
    }

    // The two renames run before the map is wrapped, so any change they make reaches the
    // JSONObject put under the first key.
    Utils.renameKeyInObjectMap(StringDecoder.decode("", ""), StringDecoder.decode("", ""), primary);
    Utils.renameKeyInObjectMap(StringDecoder.decode("", ""), StringDecoder.decode("", ""), primary);
    jsonobject.put(StringDecoder.decode("", ""), new JSONObject(primary));
    Utils.renameKeyInObjectMap(StringDecoder.decode("", ""), StringDecoder.decode("", ""), secondary);
    Utils.renameKeyInObjectMap(StringDecoder.decode("", ""), StringDecoder.decode("", ""), secondary);
    jsonobject.put(StringDecoder.decode("", ""), new JSONObject(secondary));
  }
  
  private void c(JSONObject jsonobject)
      throws JSONException
  {
    // Stats are added only when the eA flag is on; otherwise the body has no stats key.
    if (f_3.a(com.applovin.impl.sdk.c.b.eA).booleanValue())
    {
      com.applovin.impl.sdk.d.g statsmanager = f_3.P();
      jsonobject.put(StringDecoder.decode("", ""), statsmanager.c());
    }
  }
  
  private void a(JSONObject jsonobject)
  {
    try
    {
      // The first three values are read with getString and getLong, which throw on a missing key.
      // A throw lands in the catch below, so every later step, including f_3.P().b(), is skipped.
      JSONObject payload = com.applovin.impl.sdk.utils.i.b(jsonobject);
      f_3.N().a(com.applovin.impl.sdk.c.b.ad, payload.getString(StringDecoder.decode("", "")));
      f_3.N().a(com.applovin.impl.sdk.c.b.af, payload.getString(StringDecoder.decode("", "")));
      f_3.N().a(com.applovin.impl.sdk.c.b.ag, Long.valueOf(payload.getLong(StringDecoder.decode("", ""))));
      com.applovin.impl.sdk.utils.i.d(payload, f_3);
      com.applovin.impl.sdk.utils.i.e(payload, f_3);
      // A missing version reads as "" and is ignored. A log line is written only when the server
      // reports a version different from AppLovinSdk.VERSION.
      String version = JsonUtils.getString(payload, StringDecoder.decode("", ""), "");
      if (!TextUtils.isEmpty(version) && !AppLovinSdk.VERSION.equals(version))
      {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(StringDecoder.decode("", "")).append(AppLovinSdk.VERSION).append(StringDecoder.decode("", "")).append(version).append(StringDecoder.decode("", ""));
        String defaultMessage = stringbuilder.toString();
        // The server may supply its own message; if that key is absent, the built text naming both
        // versions is used.
        String message = JsonUtils.valueExists(payload, StringDecoder.decode("", ""))
            ? JsonUtils.getString(payload, StringDecoder.decode("", ""), defaultMessage)
            : defaultMessage;
        com.applovin.impl.sdk.y.h(StringDecoder.decode("", ""), message);
      }
      f_3.P().b();
    }
    catch (Throwable throwable)
    {
      if (com.applovin.impl.sdk.y.a())
      {
        h_3.b(g_3, StringDecoder.decode("", ""), throwable);
      }
    }
  }
  
  @Override
  public void run()
  {
      try
      {
        if (com.applovin.impl.sdk.y.a())
        {
          h_3.c(g_3, StringDecoder.decode("", ""));
        }
        // Order matters: b and c must add their fields before d sends the body. A JSONException in
        // either stops run() before d, so no request goes out.
        JSONObject jsonobject = new JSONObject();
        b(jsonobject);
        c(jsonobject);
        d(jsonobject);
      }
      catch (JSONException e)
      {
        if (com.applovin.impl.sdk.y.a())
        {
          h_3.b(g_3, StringDecoder.decode("", ""), e);
        }
      }
  }
  
}
