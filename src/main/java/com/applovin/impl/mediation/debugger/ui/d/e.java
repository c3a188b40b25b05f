/*
 * A list row of kind c.b.a whose text d is the given string; toString wraps that text between two
 * fixed strings.
 */
package com.applovin.impl.mediation.debugger.ui.d;

import android.text.SpannedString;

import unnamed.StringDecoder;

public class e
        extends c
{

    public e(String text)
    {
        super(c.b.a);
        d = new SpannedString(text);
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("", "") + d + StringDecoder.decode("", "");
    }
}
