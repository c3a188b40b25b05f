/*
 * Builds the list row for one network entry in the debugger. The constructor computes the title
 * and details once, and both depend on c(), which holds when the entry's a() state is not b.a.a.
 * Rows failing c() get a grey title, no details and the base class's icon instead of the
 * disclosure arrow. Details join a primary part driven by d() and j(), a secondary part driven by
 * e(), k(), f() and l(), and an extra red line in the b.a.c state. Colors are opaque ARGB values:
 * black, grey 0xff888888, red, and orange for the f() note.
 */
package com.applovin.impl.mediation.debugger.ui.details;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.ui.d.c;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.g;
import com.applovin.sdk.R;

import unnamed.StringDecoder;

public class a
        extends c
{

    private final Context context;
    private final com.applovin.impl.mediation.debugger.b.c.b network;

    public a(com.applovin.impl.mediation.debugger.b.c.b network, Context context)
    {
        super(c.b.d);
        this.network = network;
        this.context = context;
        // Both text fields are filled here once, from c() and the entry's getters.
        d = createTitle();
        e = createDetails();
    }

    private SpannedString createDetails()
    {
        // Rows that cannot be opened carry no detail text, so e stays null for them.
        if (!c())
        {
            return null;
        } else
        {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(createPrimaryDetails());
            builder.append(new SpannableString("\n"));
            builder.append(createSecondaryDetails());
            // Entries in the b.a.c state get a further red line after the two parts.
            if (network.a() == com.applovin.impl.mediation.debugger.b.c.b.a.c)
            {
                builder.append(new SpannableString("\n"));
                builder.append(StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), 0xffff0000));
            }
            return new SpannedString(builder);
        }
    }

    private SpannedString createPrimaryDetails()
    {
        // When d() holds, a non-empty j() is shown as a grey label followed by its value in black;
        // otherwise a fixed black message chosen by e() is used, and when d() is false a red
        // message is used.
        if (network.d())
        {
            if (!TextUtils.isEmpty(network.j()))
            {
                SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), 0xff888888));
                builder.append(StringUtils.createListItemDetailSpannedString(network.j(), 0xff000000));
                return new SpannedString(builder);
            }
            String encoded;
            String key;
            if (network.e())
            {
                encoded = "";
                key = "";
            } else
            {
                encoded = "";
                key = "";
            }
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode(encoded, key), 0xff000000);
        } else
        {
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), 0xffff0000);
        }
    }

    private SpannedString createSecondaryDetails()
    {
        if (network.e())
        {
            // A non-empty k() gets a grey label and a black value, with an orange-labelled l()
            // appended when f() holds; an empty k() falls back to a black message, and a false e()
            // gives a red one.
            if (!TextUtils.isEmpty(network.k()))
            {
                SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), 0xff888888));
                builder.append(StringUtils.createListItemDetailSpannedString(network.k(), 0xff000000));
                if (network.f())
                {
                    builder.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), Color.rgb(255, 127, 0)));
                    builder.append(StringUtils.createListItemDetailSpannedString(network.l(), 0xff000000));
                }
                return new SpannedString(builder);
            } else
            {
                return StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), 0xff000000);
            }
        } else
        {
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), 0xffff0000);
        }
    }

    private SpannedString createTitle()
    {
        // Items that cannot be opened are shown greyed out
        int i;
        if (c())
        {
            i = 0xff000000;
        } else
        {
            i = 0xff888888;
        }
        // The title uses the entry's i() text in the color picked above, with arguments 18 and 1.
        return StringUtils.createSpannedString(network.i(), i, 18, 1);
    }

    @Override
    public int a()
    {
        // Openable rows show the disclosure arrow; others fall back to the base class's g(), not
        // this class's override of g().
        if (c())
        {
            return R.drawable.applovin_ic_disclosure_arrow;
        } else
        {
            return super.g();
        }
    }

    @Override
    public int b()
    {
        // Resolves the disclosure button color resource against the stored context.
        return g.a(R.color.applovin_sdk_disclosureButtonColor, context);
    }

    public com.applovin.impl.mediation.debugger.b.c.b f()
    {
        return network;
    }

    @Override
    public int g()
    {
        // Non-positive values from o() fall back to the placeholder drawable, e.g. 0 gives the
        // placeholder, while any positive id is returned as is.
        int i = network.o();
        if (i <= 0)
        {
            return R.drawable.applovin_ic_mediation_placeholder;
        } else
        {
            return i;
        }
    }

    @Override
    public boolean c()
    {
        // True for every state except b.a.a; this decides the title color, whether details exist
        // and the accessory icon.
        return network.a() != com.applovin.impl.mediation.debugger.b.c.b.a.a;
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode("", "") + d + StringDecoder.decode("", "") + e + StringDecoder.decode("", "") + network + StringDecoder.decode("", "");
    }
}
