/*
 * Requests an ad described by an AdSpec instead of a caller-chosen zone. The superclass gets a
 * zone built from a fixed decoded id. buildParams sends the spec's zone id and format as two
 * request parameters, and getAdType marks the request as AD_SPEC.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdSource;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Map;

import unnamed.StringDecoder;

public class AdSpecLoadTask extends AdLoadTask {
    private final AdSpec adSpec;

    public AdSpecLoadTask(final AdSpec adSpec,
                          final AppLovinAdLoadListener listener,
                          final CoreSdk sdk)
    {
        // The zone is fixed rather than taken from adSpec; the spec's own zone id travels only in
        // the request parameters.
        super(AdZone.fromId(StringDecoder.decode("", "")),
                listener, StringDecoder.decode("", ""), sdk);
        this.adSpec = adSpec;
    }

    @Override
    public Map<String, String> buildParams() {
        // Sized for the two entries added below.
        final Map<String, String> map = CollectionUtils.map(2);
        map.put(StringDecoder.decode("", ""), adSpec.getZoneId());
        map.put(StringDecoder.decode("", ""), adSpec.getFormat());
        return map;
    }

    @Override
    public AdSource getAdType() {
        return AdSource.AD_SPEC;
    }
}
