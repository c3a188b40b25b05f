/*
 * Defines the named statistic keys and marks some of them as persistent. Every key comes from
 * createKeyWithFlag, which rejects an empty or already used name, records the name and, when the
 * flag is set, adds the key to a shared set. StatsManager.resetPersistent reads that set to decide
 * which counters to clear. The registries are declared before the constants so they already exist
 * when the constant initializers run.
 */
package com.applovin.impl.sdk.stats;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

public class StatKey {

    private static final Set<String> registeredNames = new HashSet<>(32);
    /**
     * Holds key objects by identity, since StatKey does not override equals or hashCode. Nine
     * constants enter it.
     */
    private static final Set<StatKey> persistentKeys = new HashSet<>(16);

    public static final StatKey KEY_1 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_2 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_3 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_4 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_5 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_6 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_7 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_8 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_9 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_10 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_11 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_12 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_13 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_14 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_15 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_16 = createKey(StringDecoder.decode("", ""));
    public static final StatKey KEY_17 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_18 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_19 = createKeyWithFlag(StringDecoder.decode("", ""), true);
    public static final StatKey KEY_20 = createKeyWithFlag(StringDecoder.decode("", ""), true);

    private final String name;

    static {
        // Registered only to reserve their names; no field holds them.
        createKey(StringDecoder.decode("", ""));
        createKey(StringDecoder.decode("", ""));
    }

    private StatKey(String name) {
        this.name = name;
    }

    /**
     * Returns the set itself rather than a copy, so anything added to or removed from it changes
     * which keys resetPersistent clears.
     */
    public static Set<StatKey> getPersistentKeys() {
        return persistentKeys;
    }

    private static StatKey createKey(String name) {
        return createKeyWithFlag(name, false);
    }

    private static StatKey createKeyWithFlag(String name, boolean persistent) {
        if (TextUtils.isEmpty(name))
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        if (registeredNames.contains(name))
            throw new IllegalArgumentException(StringDecoder.decode("", "") + name);

        // The name is recorded before the key is built, so a name is taken even for a key that is
        // not flagged.
        registeredNames.add(name);

        StatKey key = new StatKey(name);

        if (persistent)
            persistentKeys.add(key);

        return key;
    }

    public String getName() {
        return name;
    }
}
