/*
 * Declares typed setting keys. Each constant pairs a decoded name with its value class, String or
 * Long, and hands both to the parent constructor.
 */
package com.applovin.impl.mediation.adresponse;

import unnamed.StringDecoder;

public class MediationSettingKey<T> extends com.applovin.impl.sdk.c.d<T> {

    public static final MediationSettingKey<String> stringSetting = new MediationSettingKey<>(StringDecoder.decode("", ""), String.class);
    public static final MediationSettingKey<Long> longSetting = new MediationSettingKey<>(StringDecoder.decode("", ""), Long.class);
    public static final MediationSettingKey<String> secondStringSetting = new MediationSettingKey<>(StringDecoder.decode("", ""), String.class);

    public MediationSettingKey(String name, Class c) {
        super(name, c);
    }
}
