/*
 * Builds a fixed registry of setting keys, each pairing a key with a default value, during class
 * initialization. Every key goes through register, which rejects an empty key, a name already
 * taken and an empty default, and records the name in a shared set so later registrations can
 * check it. Some registrations only reserve a name, while the rest become the public constants.
 * Any rejection throws inside the static block, which makes class initialization fail, so the key
 * table must stay free of duplicates and empty values.
 */
package com.applovin.impl.sdk.stats;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

public class SettingKey {

    /**
     * Declared before the static block so it exists when register first runs. The 32 is only an
     * initial capacity, and the set grows as the 36 names are added. Class initialization runs on
     * one thread, so the set needs no lock.
     */
    private static final Set<String> registeredKeys = new HashSet<>(32);

    public static final SettingKey KEY_1;
    public static final SettingKey KEY_2;
    public static final SettingKey KEY_3;
    public static final SettingKey KEY_4;
    public static final SettingKey KEY_5;
    public static final SettingKey KEY_6;
    public static final SettingKey KEY_7;
    public static final SettingKey KEY_8;
    public static final SettingKey KEY_9;
    public static final SettingKey KEY_10;
    public static final SettingKey KEY_11;
    public static final SettingKey KEY_12;
    public static final SettingKey KEY_13;
    public static final SettingKey KEY_14;
    public static final SettingKey KEY_15;
    public static final SettingKey KEY_16;
    public static final SettingKey KEY_17;
    public static final SettingKey KEY_18;
    public static final SettingKey KEY_19;
    public static final SettingKey KEY_20;
    public static final SettingKey KEY_21;
    public static final SettingKey KEY_22;
    public static final SettingKey KEY_23;
    public static final SettingKey KEY_24;
    public static final SettingKey KEY_25;
    public static final SettingKey KEY_26;
    public static final SettingKey KEY_27;
    public static final SettingKey KEY_28;
    public static final SettingKey KEY_29;

    static {
        // Registered only to reserve their names; no field holds them.
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Each blank final field gets its only assignment here. Registration follows textual
        // order, so a repeated name fails at its second appearance, after the first has been
        // accepted.
        KEY_1 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_2 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_3 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_4 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_5 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_6 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_7 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_8 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_9 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_10 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_11 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_12 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_13 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_14 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_15 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        KEY_16 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        KEY_17 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_18 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_19 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_20 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        KEY_21 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_22 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_23 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_24 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_25 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_26 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_27 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_28 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        KEY_29 = SettingKey.register(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    private final String key;
    private final String defaultValue;

    /**
     * Private, so register is the only way instances are made, and every instance has passed its
     * checks.
     */
    private SettingKey(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Checks run in order: empty key, then duplicate, then empty default. A duplicate key with an
     * empty default therefore reports the duplicate.
     */
    private static SettingKey register(String key, String defaultValue) {
        if (TextUtils.isEmpty(key))
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (registeredKeys.contains(key))
            throw new IllegalArgumentException(StringDecoder.decode("", "") + key);

        if (TextUtils.isEmpty(defaultValue))
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        // The name is recorded only after all three checks pass, so a rejected call reserves
        // nothing.
        registeredKeys.add(key);

        return new SettingKey(key, defaultValue);
    }
}
