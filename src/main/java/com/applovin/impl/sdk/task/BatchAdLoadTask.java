/*
 * Requests ads for several zones in one call. The first zone id names the zone handed to the
 * superclass. The whole list is joined into a single request parameter, and getAdType marks the
 * request as BATCH_ZONES.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdSource;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class BatchAdLoadTask extends AdLoadTask {
    private final List<String> zoneIds;

    public BatchAdLoadTask(final List<String> zoneIds,
                           final AppLovinAdLoadListener listener,
                           final CoreSdk sdk)
    {
        // firstZoneId is static because it runs inside the super() arguments, before any instance
        // field exists.
        super(AdZone.fromId(firstZoneId(zoneIds)), listener,
                StringDecoder.decode("", ""), sdk);
        // Collections.unmodifiableList is a read-only view, so later changes the caller makes to
        // its list still show up here.
        this.zoneIds = Collections.unmodifiableList(zoneIds);
    }

    private static String firstZoneId(final List<String> zoneIds) {
        // A null or empty list throws IllegalArgumentException, so no task is ever built without a
        // first zone.
        if (zoneIds == null || zoneIds.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        return zoneIds.get(0);
    }

    @Override
    public AdSource getAdType() {
        return AdSource.BATCH_ZONES;
    }

    @Override
    public Map<String, String> buildParams() {
        final Map<String, String> map = CollectionUtils.map(1);
        // All ids go out under one key, joined by CollectionUtils.implode with the list size as
        // its count.
        map.put(StringDecoder.decode("", ""),
                CollectionUtils.implode(zoneIds, zoneIds.size()));
        return map;
    }
}
