package com.applovin.impl.mediation.adapter;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.adapter.a;
import com.applovin.impl.sdk.p;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class AdFormatConfig extends a {

    public AdFormatConfig(int resourceId, Map<String, Object> customParameters, JSONObject adInfo, JSONObject settings, @Nullable com.applovin.impl.mediation.g adapterWrapper, p sdkCore)
    {
        super( resourceId,customParameters,adInfo, settings, adapterWrapper, sdkCore);
    }

    /**
     * Returns the configured width, falling back to the SDK default for the current format, or 0 for other formats.
     */
    public int getFormatWidth() {
        com.applovin.impl.sdk.c.b<Integer> fw=null;
        MaxAdFormat format = getFormat();
        if (format == MaxAdFormat.BANNER) {
            fw = com.applovin.impl.sdk.c.b.bX;
        } else if (format == MaxAdFormat.MREC) {
            fw = com.applovin.impl.sdk.c.b.bZ;
        } else if (format == MaxAdFormat.LEADER) {
            fw = com.applovin.impl.sdk.c.b.cb;
        } else if (format == MaxAdFormat.NATIVE) {
            fw = com.applovin.impl.sdk.c.b.cd;
        }
        if(fw!=null) {
            return getInt( StringDecoder.decode("", ""), sdk.a(fw).intValue());
        }
        return 0;
    }

    /**
     * Returns the configured height, falling back to the SDK default for the current format, or 0 for other formats.
     */
    public int getFormatHeight() {
        com.applovin.impl.sdk.c.b<Integer> fw=null;
        MaxAdFormat format = getFormat();
        if (format == MaxAdFormat.BANNER) {
            fw = com.applovin.impl.sdk.c.b.bY;
        } else if (format == MaxAdFormat.MREC) {
            fw = com.applovin.impl.sdk.c.b.ca;
        } else if (format == MaxAdFormat.LEADER) {
            fw = com.applovin.impl.sdk.c.b.cc;
        } else if (format == MaxAdFormat.NATIVE) {
            fw = com.applovin.impl.sdk.c.b.ce;
        }
        if(fw!=null) {
            return getInt( StringDecoder.decode("", ""), sdk.a(fw).intValue());
        }
        return 0;
    }

    /**
     * Returns the configured ratio; the SDK default is given in percent and converted to a fraction.
     */
    public float getFormatRatio() {
        return getFloat(StringDecoder.decode("", ""),  sdk.a(com.applovin.impl.sdk.c.b.cf).floatValue() / 100);
    }


    /**
     * Returns the width override, or {@code -1} if not set.
     */
    public int getWidthOverride() {
        return getInt( StringDecoder.decode("", ""),-1);
    }

    /**
     * Returns the height override, or {@code -1} if not set.
     */
    public float getHeightOverride() {
        return getFloat( StringDecoder.decode("", ""), -1.0F);
    }

    /**
     * Returns the ratio override, or {@code -1} if not set.
     */
    public float getRatioOverride() {
        return getFloat( StringDecoder.decode("", ""),  -1.0F);
    }

    /**
     * @return {@code true} if any of the overrides is set.
     */
    public boolean hasAnyOverride()
    {
        return getWidthOverride() >= 0 || getHeightOverride() >= 0.0f || getRatioOverride() >= 0.0f;
    }

    /**
     * @return The configured timeout in milliseconds, falling back to the SDK default.
     */
    public long getTimeoutMillis() {
        return getLong( StringDecoder.decode("", ""), sdk.a(com.applovin.impl.sdk.c.b.cg).longValue());
    }

}
