/*
 * Loads ads for several zones in one request, reusing the listener-based loading and failure
 * handling of ListenerAdLoadTask. The first zone id becomes the task's zone. All ids are sent as
 * one query parameter, and the ad type is reported as multi-zone.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class MultiZoneAdLoadTask extends ListenerAdLoadTask {
    private final List<String> zoneIds;

    public MultiZoneAdLoadTask(List<String> adZones, AppLovinAdLoadListener adLoadListener, SdkCore sdk) {
        // requireFirstZone runs inside the super call's arguments, so a null or empty list throws
        // before the parent is built.
        super(AdZone.fromId(requireFirstZone(adZones)), adLoadListener, StringDecoder.decode("", ""), sdk);
        // Exposed read-only so the ids cannot be changed through this field.
        this.zoneIds = Collections.unmodifiableList(adZones);
    }

    private static String requireFirstZone(List<String> adZones) {
        // Rejects null and empty lists with IllegalArgumentException; otherwise returns the first
        // id, e.g. ["z1","z2"] gives "z1".
        if (adZones == null || adZones.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        return adZones.get(0);
    }

    @Override
    public AdSpec getAdType() {
        return AdSpec.MULTI_ZONE;
    }

    @Override
    public Map<String, String> getQueryParams() {
        Map<String, String> query = CollectionUtils.map(1);
        // Joins every zone id into one string, so ["z1","z2"] becomes a single value holding both
        // ids.
        String zoneIdsString = CollectionUtils.implode(this.zoneIds, this.zoneIds.size());
        query.put(StringDecoder.decode("", ""), zoneIdsString);
        return query;
    }
}
