/*
 * Builds a list row for one mediated network. The constructor computes a bold title and a
 * multi-line detail text and stores them in the inherited d and e fields. The c() status check
 * decides the title color, whether detail text exists and which icon a() returns. The detail lines
 * come from the network's d(), e() and f() flags.
 */
package com.applovin.impl.mediation.debugger.ui.item.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.ui.list.c;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.g;
import com.applovin.sdk.R;

import unnamed.StringDecoder;

public class NetworkDetailListItem
        extends c
{
    private final com.applovin.impl.mediation.debugger.b.c.b network;
    private final Context context;

    public NetworkDetailListItem(com.applovin.impl.mediation.debugger.b.c.b network, Context context)
    {
        super(c.b.d);

        this.network = network;
        this.context = context;

        // Both builders read network through c(), so they run only after the fields above are
        // assigned.
        d = buildTitle();
        e = buildDetailText();
    }

    private SpannedString buildTitle()
    {
        // Active rows get a black title and inactive ones a gray title.
        int textColor = c() ? Color.BLACK : Color.GRAY;

        return StringUtils.createSpannedString(network.i(), textColor, 18, Typeface.BOLD);
    }

    private SpannedString buildDetailText()
    {
        // Inactive rows keep e null.
        if ( !c() ) return null;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(buildPrimaryText());
        sb.append(new SpannableString("\n"));
        sb.append(buildSecondaryText());

        // Status a.c adds a third, red line below the two standard lines.
        if ( network.a() == com.applovin.impl.mediation.debugger.b.c.b.a.c )
        {
            sb.append(new SpannableString("\n"));
            sb.append(StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), Color.RED));
        }

        return new SpannedString(sb);
    }

    private SpannedString buildPrimaryText()
    {
        // If d() is false the line is a red fixed message; otherwise it is a gray label plus j()
        // in black, or, when j() is null or empty, a black message chosen by e().
        if ( network.d() )
        {
            if ( !TextUtils.isEmpty(network.j()) )
            {
                SpannableStringBuilder sb = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), Color.GRAY));
                sb.append(StringUtils.createListItemDetailSpannedString(network.j(), Color.BLACK));

                return new SpannedString(sb);
            }
            else
            {
                String text = network.e() ? StringDecoder.decode("", "") : StringDecoder.decode("", "");

                return StringUtils.createListItemDetailSpannedString(text, Color.BLACK);
            }
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), Color.RED);
        }
    }

    private SpannedString buildSecondaryText()
    {
        // Same pattern with e() and k(); when f() is also true, an orange label and l() are
        // appended after the k() value.
        if ( network.e() )
        {
            if ( !TextUtils.isEmpty(network.k()) )
            {
                SpannableStringBuilder sb = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), Color.GRAY));
                sb.append(StringUtils.createListItemDetailSpannedString(network.k(), Color.BLACK));

                if ( network.f() )
                {
                    sb.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode("", ""), Color.rgb(255, 127, 0)));
                    sb.append(StringUtils.createListItemDetailSpannedString(network.l(), Color.BLACK));
                }

                return new SpannedString(sb);
            }
            else
            {
                return StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), Color.BLACK);
            }
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString(StringDecoder.decode("", ""), Color.RED);
        }
    }

    @Override
    public int a()
    {
        // Inactive rows use the base class g(), not this class's override, so the network's own
        // icon is not used for them.
        return c() ? R.drawable.applovin_ic_disclosure_arrow : super.g();
    }

    @Override
    public int b()
    {
        return g.a(R.color.applovin_sdk_disclosureButtonColor, context);
    }

    @Override
    public boolean c()
    {
        // Only status a.a makes a row inactive; every other status counts as active.
        return network.a() != com.applovin.impl.mediation.debugger.b.c.b.a.a;
    }

    public com.applovin.impl.mediation.debugger.b.c.b getNetwork()
    {
        return network;
    }

    @Override
    public int g()
    {
        // A value of 0 or below means no icon, so 0 yields the placeholder drawable.
        final int icon = network.o();

        return icon > 0 ? icon : R.drawable.applovin_ic_mediation_placeholder;
    }

    @Override
    public String toString()
    {
        // For inactive rows the detail text is null and prints as "null" here.
        return StringDecoder.decode("", "")
                + d
                + StringDecoder.decode("", "")
                + e
                + StringDecoder.decode("", "")
                + network
                + StringDecoder.decode("", "");
    }
}
