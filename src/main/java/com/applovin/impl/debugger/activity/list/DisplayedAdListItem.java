/*
 * Builds a list row for one AdInfo. The title is its label and network name joined by a
 * StringDecoder.decode string, and the subtitle is another decoded prefix plus the timestamp from
 * Utils.getPrettyDate. Both are computed once in the constructor and stored in the inherited d and
 * e fields.
 */
package com.applovin.impl.debugger.activity.list;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import com.applovin.impl.adinfo.AdInfo;
import com.applovin.impl.mediation.debugger.ui.list.c;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.g;
import com.applovin.sdk.R;

import unnamed.StringDecoder;

public class DisplayedAdListItem extends c {
    private final AdInfo adInfo;
    private final Context context;

    public DisplayedAdListItem(final AdInfo adInfo, Context context) {
        super(c.b.d);

        this.adInfo = adInfo;
        this.context = context;
        d = buildTitle();
        e = buildSubtitle();
    }

    private SpannedString buildTitle() {
        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        spanBuilder.append(adInfo.getLabel2());
        spanBuilder.append(StringDecoder.decode("", ""));
        spanBuilder.append(adInfo.getNetworkName());

        return new SpannedString(spanBuilder);
    }

    private SpannedString buildSubtitle() {
        return new SpannedString(StringDecoder.decode("", "") + Utils.getPrettyDate(adInfo.getTimestamp(), true));
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public int a() {
        // c() always returns true here, so the disclosure arrow drawable is returned and super.g()
        // is never reached.
        return c() ? R.drawable.applovin_ic_disclosure_arrow : super.g();
    }

    @Override
    public int b() {
        return g.a(R.color.applovin_sdk_disclosureButtonColor, context);
    }
}
