/*
 * A list row comparing a setting's current boolean value with an expected one: the title comes
 * from setting.a(), the detail text from setting.b(context), and j_ reports whether the current
 * value equals expectedValue.
 */
package com.applovin.impl.mediation.debugger.ui.details;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.b.a_2;
import com.applovin.impl.mediation.debugger.ui.d.c;

public class b
        extends c
{

    private final Context context;
    private final boolean expectedValue;
    private final a_2.a setting;

    public b(a_2.a setting, boolean expectedValue, Context context)
    {
        super(c.b.e);
        this.setting = setting;
        this.context = context;
        d = new SpannedString(setting.a());
        this.expectedValue = expectedValue;
    }

    @Override
    public SpannedString i_()
    {
        // The detail text is read from the setting on each call, using the stored context.
        return new SpannedString(setting.b(context));
    }

    @Override
    public boolean j_()
    {
        // An unknown current value never counts as a match
        Boolean value = setting.a(context);
        if (value != null)
        {
            return value.equals(Boolean.valueOf(expectedValue));
        } else
        {
            return false;
        }
    }

    @Override
    public boolean c()
    {
        // This row kind always answers true, unlike details.a rows, whose answer depends on the
        // entry's state.
        return true;
    }
}
