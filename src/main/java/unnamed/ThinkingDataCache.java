/*
 * A process-wide holder over a PreferenceStoreProvider, read and written through PreferenceKey
 * entries. getInstance builds it from the first Context it receives and returns that instance
 * afterwards, ignoring later contexts. Distinct-id reads and clears share the static idLock, and
 * the cached name read uses nameLock; timestamp and token go to the store without either lock.
 * ThinkingDataStore reads and clears the distinct id here when it migrates it.
 */
package unnamed;

import android.content.Context;

public class ThinkingDataCache
{
    public final PreferenceStoreProvider store;
    public static ThinkingDataCache instance;
    public static final Object nameLock = new Object();
    public static final Object idLock = new Object();

    public ThinkingDataCache(Context context) {
        this.store = new PreferenceStoreProvider(context);
    }

    public static ThinkingDataCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ThinkingDataCache.class) {
                if (instance == null) {
                    instance = new ThinkingDataCache(context);
                }
            }
        }
        return instance;
    }

    public String getCachedName() {
        Object object = nameLock;
        synchronized (object) {
            // Stored values are cast to their expected types, so a key holding another type fails
            // with ClassCastException.
            return (String) this.store.get(PreferenceKey.CACHED_NAME);
        }
    }

    public void setTimestamp(Long time) {
        this.store.put(PreferenceKey.TIMESTAMP, time);
    }

    public Long getTimestamp() {
        return (Long) this.store.get(PreferenceKey.TIMESTAMP);
    }

    public void setCachedToken(String token) {
        this.store.put(PreferenceKey.CACHED_TOKEN, token);
    }

    public String getCachedToken() {
        return (String) this.store.get(PreferenceKey.CACHED_TOKEN);
    }

    public void clearDistinctId() {
        Object object = idLock;
        synchronized (object) {
            this.store.put(PreferenceKey.DISTINCT_ID, null);
        }
    }

    public String getDistinctId() {
        Object object = idLock;
        synchronized (object) {
            return (String) this.store.get(PreferenceKey.DISTINCT_ID);
        }
    }
}
