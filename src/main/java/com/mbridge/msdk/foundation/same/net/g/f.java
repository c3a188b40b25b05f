/*
 * Request parameter builder that adds a session id and, when present, a segment user id before the
 * base class adds its own extra parameters.
 */
package com.mbridge.msdk.foundation.same.net.g;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.x;

import unnamed.StringDecoder;

public class f extends b {
   public f(Context context) {
      super(context);
   }

   @Override
   public void addExtraParams(String unitId, d params) {
      try {
         int sessionId = ac.e();
         String segUserId = ac.f();
         if (params != null) {
            params.a(StringDecoder.decode("", ""), String.valueOf(sessionId));
            if (!TextUtils.isEmpty(segUserId)) {
               params.a(StringDecoder.decode("", ""), segUserId);
            }
         }
      } catch (Exception e) {
         x.a(StringDecoder.decode("", ""), e.getMessage());
      } finally {
         // Placed in finally so the base parameters are still added if reading these values
         // throws.
         super.addExtraParams(unitId, params);
      }

   }
}
