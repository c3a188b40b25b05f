/*
 * Static precondition guards that return normally when a condition holds and otherwise throw:
 * IllegalStateException for checks on Omid and on an adsession.a instance,
 * IllegalArgumentException for argument checks. a(adSession) runs d before b, so j() must be true
 * before g() is tested. c and d test j() in opposite directions.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import unnamed.StringDecoder;

public class g {

    public static void a() {
        if (!Omid.isActive())
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    /**
     * NONE is rejected outright, and NATIVE is rejected when either type is DEFINED_BY_JAVASCRIPT;
     * any owner other than NONE and NATIVE passes all three checks.
     */
    public static void a(Owner owner, CreativeType creativeType, ImpressionType impressionType) {
        if (owner == Owner.NONE)
            throw new IllegalArgumentException(StringDecoder.decode("",
""));

        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE)
            throw new IllegalArgumentException(StringDecoder.decode("",
""));

        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE)
            throw new IllegalArgumentException(StringDecoder.decode("",
""));
    }

    public static void a(com.iab.omid.library.applovin.adsession.a adSession) {
        d(adSession);
        b(adSession);

    }

    public static void a(Object object, String message) {
        if (object == null)
            throw new IllegalArgumentException(message);
    }

    /**
     * A length equal to max passes and only a longer string throws. A null string fails in
     * length() with NullPointerException, not with the given message.
     */
    public static void a(String string, int max, String message) {
        if (string.length() > max)
            throw new IllegalArgumentException(message);
    }

    /**
     * TextUtils.isEmpty counts both null and a zero-length string as empty, so either one throws.
     */
    public static void a(String string, String message) {
        if (TextUtils.isEmpty(string))
            throw new IllegalArgumentException(message);
    }

    public static void b(com.iab.omid.library.applovin.adsession.a adSession) {
        if (adSession.g())
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    public static void c(com.iab.omid.library.applovin.adsession.a adSession) {
        if (adSession.j())
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    private static void d(com.iab.omid.library.applovin.adsession.a adSession) {
        if (!adSession.j())
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    public static void e(com.iab.omid.library.applovin.adsession.a adSession) {
        if (!adSession.h())
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    public static void f(com.iab.omid.library.applovin.adsession.a adSession) {
        if (!adSession.i())
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    public static void g(com.iab.omid.library.applovin.adsession.a adSession) {
        // Passes only while getAdSessionStatePublisher().c() returns null; h below applies the
        // same rule to d().
        if (adSession.getAdSessionStatePublisher().c() != null)
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

    public static void h(com.iab.omid.library.applovin.adsession.a adSession) {
        if (adSession.getAdSessionStatePublisher().d() != null)
            throw new IllegalStateException(StringDecoder.decode("",
""));
    }

}
