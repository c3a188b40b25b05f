/*
 * Captures an ad object and a timestamp, and derives a label and network name from the ad's
 * runtime type in the constructor. Both derived fields are set only there and stay null for ads of
 * any other type. The getters replace null with a StringDecoder.decode result, so callers such as
 * title builders always receive a non-null string.
 */
package com.applovin.impl.adinfo;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.ad.e;

import unnamed.StringDecoder;

/**
 * Wraps a displayed ad together with its timestamp, format label and network name.
 */

public class AdInfo {
    private final Object ad;
    private final long timestamp;
    private String label;
    private String networkName;

    public AdInfo(final Object ad, final long timestamp) {
        this.ad = ad;
        this.timestamp = timestamp;

        // Only e and com.applovin.impl.mediation.a.a instances fill label and networkName; for e,
        // the label stays null when getAdZone().b() is null.
        if (ad instanceof e) {
            final AppLovinAdImpl videoAdData = (e) ad;
            label = videoAdData.getAdZone().b() != null ? videoAdData.getAdZone().b().getLabel() : null;
            networkName = StringDecoder.decode("", "");
        } else if (ad instanceof com.applovin.impl.mediation.a.a) {
            final com.applovin.impl.mediation.a.a mediationAdInfo = (com.applovin.impl.mediation.a.a) ad;
            label = mediationAdInfo.getFormat().getLabel();
            networkName = mediationAdInfo.getNetworkName();
        }
    }

    /**
     * Safe-get label, never throws
     */
    public String getLabel2() {
        return label == null ? StringDecoder.decode("", "") : label;
    }

    /**
     * Safe-get network name, never throws
     */
    public String getNetworkName() {
        return networkName == null ? StringDecoder.decode("", "") : networkName;
    }

    public Object getAd() {
        return ad;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
