/*
 * Holds per-app tracking state, namely opt-out, ignored and deleted flags, super properties,
 * distinct id and login id, in a StoreProvider built from the context and app id. Each kind of
 * identity or property data has its own lock object, so read-modify-write steps on one value do
 * not interleave while unrelated values stay independent. getDistinctId and resetDistinctId also
 * reach into the ThinkingDataCache singleton, taking its idLock while holding distinctLock.
 * setSuperProperties, removeSuperProperty, setDistinctId and resetDistinctId catch and print any
 * exception instead of passing it on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.utils.TDLog;

import java.util.TimeZone;

import org.json.JSONObject;

public class ThinkingDataStore {
    public final StoreProvider store;
    public final Object distinctLock = new Object();
    public final Object loginLock = new Object();
    public final Object propertiesLock = new Object();

    public ThinkingDataStore(Context context, String appId) {
        this.store = new StoreProvider(context, appId);
    }

    public boolean isOptOut() {
        // The stored value is unboxed to boolean, so the store must yield a Boolean for this key.
        return (Boolean) this.store.get(PreferenceKey.OPT_OUT);
    }

    public boolean isIgnored() {
        return (Boolean) this.store.get(PreferenceKey.IGNORED);
    }

    public boolean isDeleted() {
        return (Boolean) this.store.get(PreferenceKey.DELETED);
    }

    public void setOptOut(boolean enabled) {
        this.store.put(PreferenceKey.OPT_OUT, enabled);
    }

    public void setIgnored(boolean enabled) {
        this.store.put(PreferenceKey.IGNORED, enabled);
    }

    public void setDeleted(boolean enabled) {
        this.store.put(PreferenceKey.DELETED, enabled);
    }

    public JSONObject getSuperProperties() {
        Object object = this.propertiesLock;
        synchronized (object) {
            return (JSONObject) this.store.get(PreferenceKey.SUPER_PROPERTIES);
        }
    }

    public void setSuperProperties(JSONObject properties, TimeZone timeZone, boolean isForce) {
        try {
            // Null properties, or ones PropertyValidator rejects, leave the stored set untouched.
            if (properties == null || !PropertyValidator.isValid(properties)) {
                if (isForce) {
                    throw new InvalidDataException(StringDecoder.decode("", ""));
                }
                return;
            }
            Object object = this.propertiesLock;
            synchronized (object) {
                // Read, merge and write back all happen under propertiesLock, so two concurrent
                // calls cannot both start from the same old object and lose one call's keys.
                JSONObject oldSuperProperties = (JSONObject) this.store.get(PreferenceKey.SUPER_PROPERTIES);
                // What gets written back is oldSuperProperties, so the merge must update that
                // object in place for new values to persist.
                JsonMergeUtils.mergeJson(properties, oldSuperProperties, timeZone);
                this.store.put(PreferenceKey.SUPER_PROPERTIES, oldSuperProperties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSuperProperties() {
        Object object = this.propertiesLock;
        synchronized (object) {
            // A fresh empty object replaces the stored one rather than removing keys one by one.
            this.store.put(PreferenceKey.SUPER_PROPERTIES, new JSONObject());
        }
    }

    public void removeSuperProperty(String superPropertyName) {
        // A null name returns early, before any lock is taken.
        if (superPropertyName == null) {
            return;
        }
        try {
            Object object = this.propertiesLock;
            synchronized (object) {
                JSONObject oldProperties = (JSONObject) this.store.get(PreferenceKey.SUPER_PROPERTIES);
                // JSONObject.remove on a missing key does nothing, so an unknown name just writes
                // the same set back.
                oldProperties.remove(superPropertyName);
                this.store.put(PreferenceKey.SUPER_PROPERTIES, oldProperties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDistinctId(String distinctId, boolean isForce) {
        try {
            // Null and zero-length ids are both rejected here.
            if (TextUtils.isEmpty(distinctId)) {
                TDLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                if (isForce) {
                    throw new InvalidDataException(StringDecoder.decode("", ""));
                }
                return;
            }
            Object object = this.distinctLock;
            synchronized (object) {
                // The write is skipped when the id already equals the stored one.
                if (!distinctId.equals(store.get(PreferenceKey.DISTINCT_ID))) {
                    this.store.put(PreferenceKey.DISTINCT_ID, distinctId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetDistinctId(boolean resetAnonId, Context context) {
        try {
            Object object = this.distinctLock;
            synchronized (object) {
                this.store.put(PreferenceKey.DISTINCT_ID, null);
                // With resetAnonId the id in ThinkingDataCache is cleared as well, but only when
                // it holds one.
                if (resetAnonId && !TextUtils.isEmpty(ThinkingDataCache.getInstance(context).getDistinctId())) {
                    ThinkingDataCache.getInstance(context).clearDistinctId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearDistinctId() {
        Object object = this.distinctLock;
        synchronized (object) {
            this.store.put(PreferenceKey.DISTINCT_ID, null);
        }
    }

    public void setLoginId(String accountId, boolean isForce) {
        // This check sits outside any try block, so with isForce the unchecked
        // InvalidDataException reaches the caller.
        if (TextUtils.isEmpty(accountId)) {
            TDLog.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (isForce) {
                throw new InvalidDataException(StringDecoder.decode("", ""));
            }
            return;
        }
        Object object = this.loginLock;
        synchronized (object) {
            this.store.put(PreferenceKey.LOGIN_ID, accountId);
        }
    }

    public void clearLoginId() {
        Object object = this.loginLock;
        synchronized (object) {
            this.store.put(PreferenceKey.LOGIN_ID, null);
        }
    }

    public String getLoginId() {
        Object object = this.loginLock;
        synchronized (object) {
            return (String) this.store.get(PreferenceKey.LOGIN_ID);
        }
    }

    public String getDistinctId(boolean isFromResume, Context context) {
        Object object = this.distinctLock;
        synchronized (object) {
            String result = (String) this.store.get(PreferenceKey.DISTINCT_ID);
            // Example: with nothing stored here and isFromResume true, an id found in
            // ThinkingDataCache is copied into this store and cleared there, so the next call gets
            // it from this store directly; without isFromResume the empty result is returned as
            // is.
            if (TextUtils.isEmpty(result)) {
                if (isFromResume) {
                    result = ThinkingDataCache.getInstance(context).getDistinctId();
                    if (!TextUtils.isEmpty(result)) {
                        this.store.put(PreferenceKey.DISTINCT_ID, result);
                        ThinkingDataCache.getInstance(context).clearDistinctId();
                    }
                }
            }
            return result;
        }
    }
}
