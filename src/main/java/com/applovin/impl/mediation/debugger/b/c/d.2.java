/*
 * Holds a cleaned display name, a description and a flag computed by h.a from the name and
 * context.
 */
package com.applovin.impl.mediation.debugger.b.c;

import android.content.Context;

import com.applovin.impl.sdk.utils.h;

import unnamed.StringDecoder;

public class d
{
    private final String a;
    private final String b;
    private final boolean c;

    public d(String displayName, String description, Context context)
    {
        this.a = displayName.replace( StringDecoder.decode( "", "" ), "" );
        this.b = description;
        // h.a receives the original name, not the trimmed copy stored in a.
        c = h.a( displayName, context );
    }

    public String a() { return this.a; }

    public String b() { return this.b; }

    public boolean c() { return this.c; }
}
