/*
 * Wraps a plain string as a list row of type c.b.a, storing it without styling in the inherited d
 * field, which toString also prints.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.list.c;

import unnamed.StringDecoder;

public class TextListItem
        extends c
{
    public TextListItem(String text)
    {
        super(c.b.a);

        d = new SpannedString(text);
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("", "")
                + d
                + StringDecoder.decode("", "");
    }
}
