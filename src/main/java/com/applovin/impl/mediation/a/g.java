/*
 * Immutable record of one mediation request: the h settings it came from, two strings copied from
 * the adapter when one is given, and an ad unit id or a bid response. Instances are built only
 * through the static factories. a(h, g, String) requires both a source and an adapter and leaves
 * the bid response null. b(...) requires only the source and leaves the ad unit id null. The
 * nested interface a receives a finished request.
 */
package com.applovin.impl.mediation.a;

import unnamed.StringDecoder;

public class g {

    private final String b;
    private final String c;

    private final h a;
    private final String d;
    private final String e;

    private g(final h source,
              final com.applovin.impl.mediation.g adapter,
              final String adUnitId,
              final String bidResponse) {

        this.a = source;
        this.d = adUnitId;
        this.e = bidResponse;

        // A null adapter, which b allows, leaves both adapter strings null.
        if (adapter != null) {
            this.b = adapter.h();
            this.c = adapter.i();
        } else {
            this.b = null;
            this.c = null;
        }
    }

    public static g a(final h source,
                      final com.applovin.impl.mediation.g adapter,
                      final String adUnitId) {


        // Source and adapter are checked in that order; adUnitId itself is not checked and may be
        // null.
        if (source == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
        if (adapter == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));

        return new g(source, adapter, adUnitId, null);
    }

    public static g b(final h source,
                      final com.applovin.impl.mediation.g adapter,
                      final String bidResponse) {

        if (source == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
        return new g(source, adapter, null, bidResponse);
    }

    /**
     * Shortcut for b with no adapter, so b() and c() on the result return null.
     */
    public static g a(h settings, String bidResponse) {
        return b(settings, null, bidResponse);
    }

    public h a() {
        return a;
    }

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }

    public String d() {
        return d;
    }

    public String e() {
        return e;
    }

    // Only the length of d is printed
    @Override
    public String toString() {
        return StringDecoder.decode("", "") +
                a +
                StringDecoder.decode("", "") + b + '\'' +
                StringDecoder.decode("", "") + c + '\'' +
                StringDecoder.decode("", "") + (d != null ? d.length() : 0) + '\'' +
                StringDecoder.decode("", "") + e +
                '}';
    }

    /**
     * Callback that is handed one built request.
     */
    public interface a {
        void a(g request);
    }
}
