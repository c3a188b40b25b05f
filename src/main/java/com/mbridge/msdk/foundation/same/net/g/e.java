/*
 * Fills a d with device, app and configuration parameters before a request. a(d, Context) adds the
 * full set: groups gated by authority checks, some values added every time, then the shared
 * helpers a(d, boolean), g and f, and last the config-driven values. d(d) runs a smaller set of
 * the same steps without the user id. e(d) removes the gated groups again when permission is
 * missing, so it only has an effect after the filling calls. Every value goes through d.a(key,
 * value), which skips null values.
 */
package com.mbridge.msdk.foundation.same.net.g;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mbridge.msdk.config.a_2;
import com.mbridge.msdk.config.b_2;
import com.mbridge.msdk.foundation.tools.aa;
import com.mbridge.msdk.foundation.tools.r;
import com.mbridge.msdk.foundation.tools.t;
import com.mbridge.msdk.foundation.tools.x;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class e {
   /**
    * Last value computed by r.a from the JSON in a(d, boolean); it is static, so every caller
    * shares it.
    */
   private static String b = "";
   private static String a_4 = "";

   public static void a(d params, Context context) {
      // Each block is added only when the authority controller grants the decoded permission; if
      // it does not, those keys are simply absent.
      if (com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
         params.a(StringDecoder.decode("", ""), "" + t.s());
         params.a(StringDecoder.decode("", ""), "" + t.c(context));
         params.a(StringDecoder.decode("", ""), "" + t.c());
         params.a(StringDecoder.decode("", ""), "" + t.d());
         params.a(StringDecoder.decode("", ""), "" + t.c(com.mbridge.msdk.foundation.controller.a.d().h()));
         com.mbridge.msdk.foundation.controller.authoritycontroller.a.a();
         // A stored flag equal to 1 adds one fixed pair. Any other value, including the default 0
         // when nothing is stored, adds nothing.
         if (com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", ""), 0) == 1) {
            params.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
         }

         params.a(d.h, "" + com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().e());
      }

      if (com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
         params.a(d.f, "" + aa.b());
         params.a(d.g, "" + aa.a());
         params.a(d.d, t.o());
      }

      params.a(StringDecoder.decode("", ""), t.a(t.l(context), context));
      if (com.mbridge.msdk.foundation.controller.a.d().k() != null) {
         params.a(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.controller.a.d().k().toString());
      }

      // The fixed pair is added only on API levels above 18.
      if (Build.VERSION.SDK_INT > 18) {
         params.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      }

      a(params, true);
      g(params);
      f(params);
      // If no config exists for the key from the controller's g(), this falls back to the default
      // config, and config is then used below without a null check.
      a_2 config = b_2.a().b(com.mbridge.msdk.foundation.controller.a.d().g());
      if (config == null) {
         config = b_2.a().b();
      }

      // When aD() is 1 the first branch runs; only otherwise does ay() decide, so only one of the
      // two pairs is ever added.
      if (config.aD() == 1) {
         params.a(StringDecoder.decode("", ""), "" + com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().f());
      } else if (config.ay()) {
         params.a(StringDecoder.decode("", ""), "" + com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().f());
      }

   }

   public static void a(d params) {
      params.a(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.a_2.a);
   }

   private static void f(d params) {
      try {
         // Stored values are read only while the static cache fields are empty, so later calls
         // reuse the cached strings; empty results are not sent.
         if (TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l)) {
            com.mbridge.msdk.foundation.same.a_2.l = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", ""));
         }

         if (!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l)) {
            params.a(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.a_2.l);
         }

         if (TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m)) {
            com.mbridge.msdk.foundation.same.a_2.m = com.mbridge.msdk.foundation.a.a.a.a().b(StringDecoder.decode("", ""));
         }

         if (!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m)) {
            params.a(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.a_2.m);
         }
      } catch (Exception e) {
         x.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }

   /**
    * Adds nothing if there is no config for the current key. a(d, Context) passes true, which adds
    * config.c() when it is not empty; d(d) passes false.
    */
   private static void a(d params, boolean addUserId) {
      a_2 config = b_2.a().b(com.mbridge.msdk.foundation.controller.a.d().g());
      if (config != null) {
         if (!TextUtils.isEmpty(config.c()) && addUserId) {
            params.a(StringDecoder.decode("", ""), config.c());
         }

         JSONObject jsonObject = new JSONObject();

         try {
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
               jsonObject.put(StringDecoder.decode("", ""), t.q() + "");
               jsonObject.put(StringDecoder.decode("", ""), t.p());
            }

            // Without the permission the object stays empty but renders as {}, which still passes
            // this check; the encoded b is sent only when it is not empty.
            if (!TextUtils.isEmpty(jsonObject.toString())) {
               if (!jsonObject.equals(a_4)) {
                  b = r.a(jsonObject.toString());
               }

               if (!TextUtils.isEmpty(b)) {
                  params.a(StringDecoder.decode("", ""), b);
               }
            }
         } catch (Exception e) {
            x.d(StringDecoder.decode("", ""), e.getMessage());
         }
      }

   }

   private static void g(d params) {
      // A rotation of -1 counts as no value, so the key is left out.
      int rotation = t.r();
      if (rotation != -1) {
         params.a(StringDecoder.decode("", ""), "" + rotation);
      }

   }

   public static void b(d params) {
      params.a(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.a_2.b);
   }

   /**
    * A zero value counts as absent and is not sent.
    */
   public static void c(d params) {
      if (t.t() != 0L) {
         params.a(StringDecoder.decode("", ""), "" + t.t());
      }

   }

   /**
    * Lighter form of a(d, Context): the second gated group adds only d.d, no user id is sent, and
    * no fixed or config-driven pairs follow.
    */
   public static void d(d params) {
      if (com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
         params.a(StringDecoder.decode("", ""), "" + t.s());
         params.a(StringDecoder.decode("", ""), "" + t.c(com.mbridge.msdk.foundation.controller.a.d().f()));
         params.a(StringDecoder.decode("", ""), "" + t.c());
         params.a(StringDecoder.decode("", ""), "" + t.d());
         params.a(StringDecoder.decode("", ""), "" + t.c(com.mbridge.msdk.foundation.controller.a.d().h()));
      }

      if (com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
         params.a(d.d, t.o());
      }

      a(params, false);
      g(params);
      f(params);
   }

   // Drops the parameters whose authority is not granted.
   public static void e(d params) {
      // Null params are ignored. Each of the three groups is removed when its permission is
      // missing. The second group clears d.f and d.g, which a(d, Context) adds only under a
      // permission check. Removing keys that are absent changes nothing.
      if (params != null) {
         if (!com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
         }

         if (!com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
            params.a(d.f);
            params.a(d.g);
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
         }

         if (!com.mbridge.msdk.foundation.controller.authoritycontroller.a.a().a(StringDecoder.decode("", ""))) {
            params.a(StringDecoder.decode("", ""));
            params.a(StringDecoder.decode("", ""));
         }

      }
   }
}
