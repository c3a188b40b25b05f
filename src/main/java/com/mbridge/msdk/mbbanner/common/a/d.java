/*
 * Builds the parameter set for a banner load request from controller ids, cached values and the
 * load configuration. The static a() first gathers each value, then adds them one by one through
 * f.b.a into a fresh g.d, which it returns. Only the placement id and the config's c() are added
 * conditionally, when non-empty; all other parameters are added unconditionally.
 */
package com.mbridge.msdk.mbbanner.common.a;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;

import unnamed.StringDecoder;

public class d {
    private static final String a_4 = "";

    public static com.mbridge.msdk.foundation.same.net.g.d a(boolean debug, Context context, String reuseKey, String cnf, int scenario, b loadConfig) {
        String deviceId = com.mbridge.msdk.foundation.controller.a.d().g();
        // Joins the id read on the line above with a second controller value; only the MD5 digest
        // of this joined text is sent, under its own key.
        String originId = com.mbridge.msdk.foundation.controller.a.d().g() + com.mbridge.msdk.foundation.controller.a.d().i();
        String digestId = SameMD5.getMD5(originId);
        // The app key, the token and the close ids are all looked up by reuseKey, which is also
        // sent as a parameter of its own.
        String appKey = ac.b(context, reuseKey);
        String token = com.mbridge.msdk.foundation.same.a.d.a(reuseKey, StringDecoder.decode("", ""));
        String policyIds = BannerUtils.getCloseIds(reuseKey);
        com.mbridge.msdk.foundation.same.net.g.d requestParams = new com.mbridge.msdk.foundation.same.net.g.d();
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), deviceId);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), reuseKey);
        if (!TextUtils.isEmpty(loadConfig.d())) {
            // The placement id is sent only when the config holds a non-empty one.
            com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, MBridgeConstans.PLACEMENT_ID, loadConfig.d());
        }
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), digestId);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, com.mbridge.msdk.foundation.same.net.g.d.c, appKey);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, com.mbridge.msdk.foundation.same.net.g.d.a, cnf);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Appending the constant turns the int into text for the parameter set; the config's a(),
        // b() and c() are converted the same way.
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), scenario + a_4);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, com.mbridge.msdk.foundation.same.net.g.d.b, token);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), policyIds);
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), loadConfig.a() + a_4);
        // b() is the same config value the manager in common.c passes to Handler.postDelayed as
        // its reload delay in milliseconds.
        com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), loadConfig.b() + a_4);
        // Unlike a() and b(), c() is tested for emptiness and sent only when it has a value.
        if (!TextUtils.isEmpty(loadConfig.c())) {
            com.mbridge.msdk.foundation.same.net.f.b.a(requestParams, StringDecoder.decode("", ""), loadConfig.c() + a_4);
        }
        return requestParams;
    }
}
