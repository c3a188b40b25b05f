/*
 * Gathers application and device details into one process-wide instance. The constructor reads
 * package info, build values and manifest metadata, and checks for a database file. Most other
 * values are fetched from DeviceStore or AppUtils2 on first call and then kept in fields. Most
 * caching getters run under the instance lock, but getAppVersion and getUuid use double-checked
 * locking on their own lock objects, and getLocale takes no lock. collectDeviceIds makes the four
 * identifier getters return empty strings, and getDeviceKey builds on three of them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Singleton holding device and application information, most of it
 * read lazily from the system and cached on first access.
 */
public final class DeviceProfile {

    /**
     * Assigned only in getInstance. Both static accessors read it while holding the class lock.
     */
    public static DeviceProfile instance;
    /**
     * Holds the application context when one is available, so the singleton does not keep a
     * shorter-lived context alive. It falls back to the given context, and a null context leaves
     * it null.
     */
    public final Context appContext;
    public String packageName;
    public String versionName;
    public List<String> tags;
    public String installSource;
    public final String signatureHash;
    public final String fingerprint;
    public final String model;
    public final String cpuAbi;
    public String timezone = null;
    public String versionCode = null;
    public String channel = null;
    public String manufacturer = null;
    /**
     * Boxed so that null can mean not yet checked, distinct from a cached false.
     */
    public Boolean rootFlag = null;
    public String combinedId = null;
    public String locale = null;
    public String networkType = null;
    public String carrier = null;
    /**
     * -1 until something assigns it. getScreenWidth and getScreenHeight return the stored value
     * without reading the display.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    public String salt = StringDecoder.a("", "");
    public long firstSeen = 0;
    public long lastSeen = 0;
    public long launchCount = 0;
    public long sessionCount = 0;
    public String uuid;
    public String sessionKey = StringDecoder.a("", "");
    public String sessionToken = StringDecoder.a("", "");
    public String clientToken = "";
    public String deviceId = null;
    public String wifiMac = null;
    public String hardwareId = null;
    public String simSerial = null;
    /**
     * -1 means not yet read. The matching getters refetch whenever the stored value is zero or
     * below, so a source that reports 0 is queried again on every call.
     */
    public long totalMemory = -1;
    public long freeStorage = -1;
    public long batteryLevel = -1;
    public String osVersion = null;
    public String appVersion = null;
    /**
     * When false, getDeviceId, getWifiMac, getHardwareId and getSimSerial return an empty string
     * without touching their cached fields.
     */
    public boolean collectDeviceIds = true;
    public boolean debugMode;
    /**
     * Exposed only through copies made by getMetadata and getExtras.
     */
    public Map<String, String> metadata = new HashMap<>();
    public Map<String, String> extras = new HashMap<>();
    public final Object uuidLock = new Object();
    public final Object appVersionLock = new Object();
    public boolean databaseMissing = false;
    /**
     * Filled by the first getDeviceKey call and returned unchanged after that.
     */
    public String cachedKey;
    public boolean statusFlag = false;
    public long timestamp;
    public final long createdAt;

    /**
     * Runs under the class lock from getInstance. The metadata and database blocks each catch
     * Throwable, so a failure in one does not stop the rest of construction.
     */
    public DeviceProfile(Context context) {
        Context resolved = context != null ? context.getApplicationContext() : null;
        this.appContext = resolved != null ? resolved : context;
        this.createdAt = System.currentTimeMillis();

        // Extract package identity
        PackageInfo pkgInfo = AppUtils2.getPackageInfo2(context);
        if (pkgInfo != null) {
            versionName = AppUtils2.getVersionName(pkgInfo);
            // packageName takes the version name read here. It is not updated if a metadata entry
            // later replaces versionName.
            packageName = versionName;
            versionCode = AppUtils2.getVersionCode(pkgInfo);
        }

        installSource = AppUtils2.getPackageName(context);
        signatureHash = AppUtils2.getProcessName(context);
        cpuAbi = DeviceStore.getBrand();
        model = DeviceStore.getModel();
        // Computed once from StringDecoder.a strings, DeviceStore.getOsVersion and the SDK int,
        // and kept as a final field.
        fingerprint = StringDecoder.a("", "") + DeviceStore.getOsVersion() + StringDecoder.a("", "") + DeviceStore.getSdkInt();
        StringDecoder.a("", "");

        // Load metadata
        Map<String, String> metaMap = AppUtils2.getMetaDataMap(context);
        if (metaMap != null) {
            try {
                // All metadata lookups share one try block. If parseIdList throws, the channel,
                // version, manufacturer and timezone lookups are skipped.
                tags = AppUtils2.parseIdList(metaMap);

                // Each lookup overwrites its field only when the key is present. Absent keys keep
                // the earlier values: versionName keeps the package value, and the others stay
                // null.
                String channelVal = metaMap.get(StringDecoder.a("", ""));
                if (channelVal != null) channel = channelVal;

                String versionVal = metaMap.get(StringDecoder.a("", ""));
                if (versionVal != null) versionName = versionVal;

                String mnfVal = metaMap.get(StringDecoder.a("", ""));
                if (mnfVal != null) manufacturer = mnfVal;

                // The value is compared but the result is not used
                String rawFlag = metaMap.get(StringDecoder.a("", ""));
                if (rawFlag != null) {
                    rawFlag.toLowerCase().equals(StringDecoder.a("", ""));
                }

                String tzVal = metaMap.get(StringDecoder.a("", ""));
                if (tzVal != null) timezone = tzVal;
            } catch (Throwable t) {
                // Throwables that Logger6.isIgnorable accepts are dropped silently, others are
                // printed. Construction continues either way.
                if (!Logger6.isIgnorable(t)) {
                    t.printStackTrace();
                }
            }
        }

        // Database check
        try {
            // With a null context this call throws a NullPointerException, which the catch below
            // handles.
            File dbFile = context.getDatabasePath(StringDecoder.a("", ""));
            // Only checks that the file exists, without opening it.
            if (!dbFile.exists()) {
                databaseMissing = true;
                Logger6.log(StringDecoder.a("", ""));
            }
        } catch (Throwable t) {
            // The stack trace is printed only when SdkInitializer.debugMode is on.
            if (SdkInitializer.debugMode) t.printStackTrace();
        }

        Logger6.log(StringDecoder.a("", ""));
    }

    /**
     * Returns the existing instance without creating a new one.
     *
     * @return current instance or null if not yet initialized
     */
    public static synchronized DeviceProfile peekInstance() {
        return instance;
    }

    /**
     * Returns the singleton instance, creating one if necessary.
     *
     * @param context any context — application context is extracted internally
     * @return the singleton DeviceProfile
     */
    public static synchronized DeviceProfile getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProfile(context);
        }
        return instance;
    }

    /**
     * The first check skips the lock once the value is cached. The second check inside the lock
     * keeps concurrent first callers from fetching twice. A null result from DeviceStore stays
     * null, so the property is read again on the next call.
     */
    public final String getAppVersion() {
        if (appVersion == null) {
            synchronized (appVersionLock) {
                if (appVersion == null) {
                    appVersion = DeviceStore.getProperty(appContext, StringDecoder.a("", ""));
                }
            }
        }
        return appVersion;
    }

    public final synchronized Map<String, Plugin> getPlugins() {
        return null;
    }

    /**
     * Takes no lock. A null result from DeviceStore.getCountry2 is not cached, so it is fetched
     * again on the next call.
     */
    public final String getLocale() {
        if (locale == null) {
            locale = DeviceStore.getCountry2();
        }
        return locale;
    }

    /**
     * Only null triggers a check, so a false result is cached just like true.
     */
    public final synchronized Boolean isRooted() {
        if (rootFlag == null) {
            rootFlag = DeviceStore.isRooted(appContext);
        }
        return rootFlag;
    }

    /**
     * Probes a chain of properties in order and builds the id from the first one present. A
     * property counts as absent when it is null, blank after trimming, or equal to a
     * StringDecoder.a string. Each present value is appended after a prefix from StringDecoder.a,
     * and some branches also append a second property after a separator. For example, if the first
     * probe is absent and the second present, combinedId becomes that branch's prefix followed by
     * the second value. The result is cached, so the chain runs at most once per instance.
     */
    public final synchronized String getCombinedId() {
        if (combinedId == null) {
            StringBuilder sb = new StringBuilder();

            Context ctx = this.appContext;

            String fBytes = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
            // When this first probe is present, the outer else branch appends it directly and no
            // other property is read.
            if (fBytes == null || fBytes.trim().length() <= 0 || fBytes.equals(StringDecoder.a("", ""))) {
                String prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                boolean empty = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                if (!empty) {
                    sb.append(StringDecoder.a("", ""));
                    sb.append(prop);
                } else {
                    prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                    boolean empty2 = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                    if (!empty2) {
                        prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                        sb.append(StringDecoder.a("", ""));
                        sb.append(prop);
                    } else {
                        prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                        empty = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                        if (!empty) {
                            sb.append(StringDecoder.a("", ""));
                            sb.append(prop).append(StringDecoder.a("", ""));
                            sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                        } else {
                            prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                            empty2 = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                            if (!empty2) {
                                sb.append(StringDecoder.a("", ""));
                                sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                            } else {
                                prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                                empty = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                                if (!empty) {
                                    sb.append(StringDecoder.a("", ""));
                                    sb.append(prop);
                                } else {
                                    prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                                    empty2 = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                                    if (!empty2) {
                                        sb.append(StringDecoder.a("", ""));
                                        sb.append(prop);
                                    } else {
                                        prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                                        empty = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                                        if (!empty) {
                                            sb.append(StringDecoder.a("", ""));
                                            sb.append(prop).append(StringDecoder.a("", ""));
                                            sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                                        } else {
                                            prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                                            empty2 = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                                            if (!empty2) {
                                                sb.append(StringDecoder.a("", ""));
                                                sb.append(prop).append(StringDecoder.a("", ""));
                                                sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                                            } else {
                                                prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                                                empty = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                                                if (!empty) {
                                                    sb.append(StringDecoder.a("", ""));
                                                    sb.append(prop).append(StringDecoder.a("", ""));
                                                    sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                                                } else {
                                                    prop = DeviceStore.getProperty(ctx, StringDecoder.a("", ""));
                                                    empty2 = (prop == null || prop.trim().length() <= 0 || prop.equals(StringDecoder.a("", "")));
                                                    if (!empty2) {
                                                        sb.append(StringDecoder.a("", ""));
                                                        sb.append(prop);
                                                    } else {
                                                        // Last resort, with no emptiness check.
                                                        // StringBuilder appends a null String as the text
                                                        // null, so the id can contain that text.
                                                        sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                                                        sb.append(StringDecoder.a("", ""));
                                                        sb.append(DeviceStore.getProperty(ctx, StringDecoder.a("", "")));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                sb.append(StringDecoder.a("", ""));
                sb.append(fBytes);
            }

            // Cached whatever the branch produced, so later calls skip every DeviceStore lookup.
            combinedId = sb.toString();
            Logger6.log(StringDecoder.a("", ""), combinedId);
        }
        return combinedId;
    }

    /**
     * Returns null rather than an empty map when nothing is stored. Otherwise it returns a copy
     * made under the lock, so changes by the caller do not reach the stored map.
     */
    public final synchronized Map<String, String> getMetadata() {
        if (metadata.size() <= 0) {
            return null;
        } else {
            return new HashMap<>(metadata);
        }
    }

    /**
     * Same contract as getMetadata: null when empty, otherwise a copy.
     */
    public final synchronized Map<String, String> getExtras() {
        if (this.extras.size() <= 0) {
            return null;
        }
        return new HashMap<>(this.extras);
    }

    public final synchronized int getScreenWidth() {
        return this.screenWidth;
    }

    public final synchronized int getScreenHeight() {
        return this.screenHeight;
    }

    /**
     * Returns AppUtils2.isLowMemory for the app context on every call, without caching.
     */
    public final synchronized boolean isOnline() {
        return AppUtils2.isLowMemory(this.appContext);
    }

    public final synchronized Map<String, Plugin> getProviders() {
        return null;
    }

    public final synchronized int getSdkVersion() {
        return DeviceStore.getSdkInt();
    }

    /**
     * Takes no lock and overrides any channel read from metadata in the constructor.
     */
    public final void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Uses the same lock as getUuid, so a getUuid call filling the field inside its locked section
     * cannot overwrite the new value.
     */
    public final void regenerateUuid() {
        synchronized (this.uuidLock) {
            this.uuid = UUID.randomUUID().toString();
        }
    }

    /**
     * A random UUID is created on the first call and kept until regenerateUuid replaces it. It is
     * not stored anywhere else, so each new instance starts with a fresh value.
     */
    public final String getUuid() {
        if (this.uuid == null) {
            synchronized (this.uuidLock) {
                if (this.uuid == null) {
                    this.uuid = UUID.randomUUID().toString();
                }
            }
        }
        return this.uuid;
    }

    /**
     * Concatenating with an empty string turns a null argument into the text null instead of
     * storing null. For example, setSessionId(null) makes getSessionId return "null".
     */
    public final synchronized void setSessionId(String sessionId) {
        this.sessionToken = "" + sessionId;
    }

    public final String getChannel() {
        return this.channel;
    }

    /**
     * Same null handling as setSessionId: a null argument is stored as the text null.
     */
    public final synchronized void setClientToken(String clientToken) {
        this.clientToken = "" + clientToken;
    }

    public final synchronized String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Joins getDeviceId, getHardwareId and getSimSerial with StringDecoder.a separators, then
     * caches the result. With collectDeviceIds off, all three parts are empty and the key is just
     * the two separators. The cached key is kept even if collectDeviceIds changes later.
     */
    public final synchronized String getDeviceKey() {
        String cached = this.cachedKey;
        if (cached != null) return cached;

        StringBuilder sb = new StringBuilder();
        sb.append(getDeviceId());
        sb.append(StringDecoder.a("", ""));
        sb.append(getHardwareId());
        sb.append(StringDecoder.a("", ""));
        String simSerial = getSimSerial();
        sb.append(simSerial);
        String id = sb.toString();
        this.cachedKey = id;
        return id;
    }

    public final synchronized String getSessionId() {
        return this.sessionToken;
    }

    public final synchronized String getClientToken() {
        return this.clientToken;
    }

    /**
     * Returns an empty string without caching when collection is off. Otherwise it fetches once
     * and keeps the result, though a null result is fetched again on the next call.
     */
    public final synchronized String getDeviceId() {
        if (!collectDeviceIds) return "";
        if (deviceId == null) {
            deviceId = DeviceStore.getDeviceId2(this.appContext);
        }
        return deviceId;
    }

    /**
     * Same pattern as getDeviceId, filled from DeviceStore.getWifiMac.
     */
    public final synchronized String getWifiMac() {
        if (!collectDeviceIds) return "";
        if (wifiMac == null) {
            wifiMac = DeviceStore.getWifiMac(this.appContext);
        }
        return wifiMac;
    }

    /**
     * Same pattern as getDeviceId, filled from DeviceStore.getSubscriberId2.
     */
    public final synchronized String getHardwareId() {
        if (!collectDeviceIds) return "";
        if (hardwareId == null) {
            hardwareId = DeviceStore.getSubscriberId2(this.appContext);
        }
        return hardwareId;
    }

    /**
     * Same pattern as getDeviceId, filled from DeviceStore.getAndroidId.
     */
    public final synchronized String getSimSerial() {
        if (!collectDeviceIds) return "";
        if (simSerial == null) {
            simSerial = DeviceStore.getAndroidId(this.appContext);
        }
        return simSerial;
    }

    /**
     * Filled from DeviceStore.getTotalStorage and refetched while the stored value is zero or
     * below, starting from the initial -1.
     */
    public final synchronized long getTotalMemory() {
        if (totalMemory <= 0) {
            totalMemory = DeviceStore.getTotalStorage();
        }
        return totalMemory;
    }

    /**
     * Filled from DeviceStore.getMemTotal, with the same refetch-while-not-positive rule.
     */
    public final synchronized long getFreeStorage() {
        if (freeStorage <= 0) {
            freeStorage = DeviceStore.getMemTotal();
        }
        return freeStorage;
    }

    /**
     * Filled from DeviceStore.getExternalTotalStorage, with the same refetch-while-not-positive
     * rule.
     */
    public final synchronized long getBatteryLevel() {
        if (batteryLevel <= 0) {
            batteryLevel = DeviceStore.getExternalTotalStorage();
        }
        return batteryLevel;
    }

    /**
     * Filled from DeviceStore.getHardwareSerial. A null result is not cached, so it is fetched
     * again next time.
     */
    public final synchronized String getOsVersion() {
        if (osVersion == null) {
            osVersion = DeviceStore.getHardwareSerial();
        }
        return osVersion;
    }
}
