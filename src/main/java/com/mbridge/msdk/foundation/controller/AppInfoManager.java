/*
 * Keeps one shared holder of app and device identity: weakly held and strong context references,
 * app key, device id, advertising id, user id, mode, status and a config object. Each setter for a
 * string id keeps the value in memory and, when it is non-empty and a context is set, also writes
 * it to preferences; getters prefer the in-memory value and fall back to preferences, so
 * setContext must come first for either to work. loadIdentifiers seeds the config and restores a
 * stored ad id into DeviceIdHelper. It then fetches the advertising id on a new thread, from
 * AdvertisingIdClient or else from a bound service through IdServiceClient. That thread also
 * records a package state, posts settings to the caller's handler and refreshes the caches.
 */
package com.mbridge.msdk.foundation.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.tools.AppStateUtil;
import com.mbridge.msdk.foundation.tools.DeviceIdHelper;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.PreferenceUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class AppInfoManager {
    public static final String TAG = "";
    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to obtain
     * an instance.
     */
    private static AppInfoManager instance = null;
    public static List<String> ignoredPackages = new ArrayList();
    public static HashMap<String, String> cache = new HashMap();
    private int count;
    private String advertisingId;
    private Context context;
    private String appKey;
    private int status = 0;
    private String deviceId;
    /**
     * Held weakly so that holding the activity here does not keep it from being collected.
     */
    private WeakReference<Activity> topActivity;
    private int mode;
    /**
     * Held weakly and emptied by clearActivity when the matching activity class goes away.
     */
    private WeakReference<Context> cachedContext;
    private JSONObject config;
    /**
     * loadIdentifiers does its work only while this is false.
     */
    private boolean initialized = false;
    private String userId;

    private AppInfoManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized AppInfoManager getInstance() {
        if (null == instance) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    /**
     * Returns null both when no context was ever set and when the referenced context has been
     * collected.
     */
    public final Context getCachedContext() {
        return this.cachedContext == null ? null : (Context) this.cachedContext.get();
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Prefers the in-memory id, then the preference value with "" as default. With no context, or
     * on any exception, it returns "" rather than null, unlike getAppKey and getDeviceId, which
     * return null when the context is missing.
     */
    public final String getAdvertisingId() {
        String id = this.advertisingId;
        String str = "";
        try {
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            if (this.context == null) {
                return str;
            }
            return (String) PreferenceUtils.get(this.context, StringDecoder.decode("", ""), str);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return str;
        }
    }

    public final String getAppKey() {
        if (!TextUtils.isEmpty(this.appKey)) {
            return this.appKey;
        }

        // Without a context there is nothing to read from, so callers must handle null here, while
        // a context with no stored key yields "".
        if (this.context == null) {
            return null;
        }

        return (String) PreferenceUtils.get(this.context, StringDecoder.decode("", ""), "");
    }

    public final String getDeviceId() {
        if (!TextUtils.isEmpty(this.deviceId)) {
            return this.deviceId;
        }

        if (this.context == null) {
            return null;
        }

        return (String) PreferenceUtils.get(this.context, StringDecoder.decode("", ""), "");
    }

    public final int getStatus() {
        return this.status;
    }

    public final JSONObject getConfig() {
        return this.config;
    }

    public final WeakReference<Activity> getTopActivity() {
        return this.topActivity;
    }

    /**
     * Returns null when setContext has not been called.
     */
    public final String getPackageName() {
        try {
            if (this.context != null) {
                return this.context.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void setAppKey(String appKey) {
        String str = "";
        try {
            // Null or empty input is ignored entirely, so an earlier key stays in memory and in
            // preferences.
            if (!TextUtils.isEmpty(appKey)) {
                this.appKey = appKey;
                if (this.context == null) {
                    return;
                }
                PreferenceUtils.put(this.context, StringDecoder.decode(str, ""), appKey);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void setTopActivity(WeakReference<Activity> weakActivity) {
        this.topActivity = weakActivity;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setDeviceId(String deviceId) {
        String str = "";
        try {
            // Assigned before the emptiness check, so null clears memory but leaves the stored
            // value. For example, after setDeviceId("a") then setDeviceId(null), getDeviceId falls
            // back to preferences and returns "a".
            this.deviceId = deviceId;
            if (!TextUtils.isEmpty(deviceId)) {
                if (this.context == null) {
                    return;
                }
                PreferenceUtils.put(this.context, StringDecoder.decode(str, ""), deviceId);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void setCachedContext(Context cachedContext) {
        // Each call wraps the argument in a new weak reference; passing null gives a reference
        // whose get returns null.
        this.cachedContext = new WeakReference<>(cachedContext);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    // Drops the cached context if it is an activity of the same class as the given one
    public final void clearActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Matching is by class name, not identity, so a different instance of the same
            // activity class also clears the cached context.
            String activityName = activity.getClass().getName();
            if (this.cachedContext != null) {
                Context context = (Context) this.cachedContext.get();
                if (context instanceof Activity && ((Activity) context).getClass().getName().equals(activityName)) {
                    // Clears the referent but keeps the reference object, so getCachedContext then
                    // returns null.
                    this.cachedContext.clear();
                }
            }
        } catch (Throwable e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    public final void setContext(Context context) {
        // Every preference read and write in this class depends on this context, and the
        // background work in loadIdentifiers uses it too.
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setAdvertisingId(String advertisingId) {
        String str = "";
        try {
            // Same pattern as setDeviceId: memory is always updated, preferences only for
            // non-empty values.
            this.advertisingId = advertisingId;
            if (!TextUtils.isEmpty(advertisingId)) {
                if (this.context == null) {
                    return;
                }
                PreferenceUtils.put(this.context, StringDecoder.decode(str, ""), advertisingId);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUserId(String userId) {
        String str = "";
        try {
            // Same pattern as setDeviceId; the value is written to preferences under its own
            // decoded key.
            this.userId = userId;
            if (!TextUtils.isEmpty(userId)) {
                if (this.context == null) {
                    return;
                }
                PreferenceUtils.put(this.context, StringDecoder.decode(str, ""), userId);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    // Restores the stored ad id, then fetches ids and settings on a background thread
    public final void loadIdentifiers(final InitCallback callback, final Handler handler) {
        if (!this.initialized) {
            String str = "";
            try {
                // Replaces any config given earlier through setConfig with a fresh object holding
                // one entry set to 0.
                this.config = new JSONObject();
                this.config.put(StringDecoder.decode(str, ""), 0);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
            try {
                String str2 = StringDecoder.decode(str, "");
                // The decoded default is compared below, so a stored value counts only when it
                // differs from that default.
                Object stored = PreferenceUtils.get(this.context, StringDecoder.decode(str, ""), str2);
                if (stored != null && (stored instanceof String)) {
                    String str3 = (String) stored;
                    // The stored id is restored only when it is non-empty, differs from the
                    // default, and the authority controller is enabled and grants the decoded
                    // permission.
                    if (StringUtils2.isNotEmpty(str3) && !str2.equals(str3) && AuthorityController.isEnabled() && AuthorityController.getInstance().hasAuthority(StringDecoder.decode(str, ""))) {
                        DeviceIdHelper.setAdId(str3);
                    }
                }
            } catch (Exception ignored2) {
                ignored2.printStackTrace();
            }
            // Runs on a separate thread because both id lookups block, and fetchOaid refuses to
            // run on the main thread.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // This authority check gates only the advertising id and the package state;
                    // the settings message and cache refresh below run either way.
                    if (AuthorityController.getInstance().hasAuthority(StringDecoder.decode("", ""))) {
                        if (AuthorityController.isEnabled()) {
                            String str = "";
                            try {
                                String GPS_AD_ID_CLASS = StringDecoder.decode(str, "");
                                // Probes for the class first, so a missing class throws
                                // ClassNotFoundException and goes to the fallback below.
                                Class.forName(GPS_AD_ID_CLASS);
                                // getAdvertisingIdInfo blocks while it queries the service, which
                                // is why this runs off the main thread.
                                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppInfoManager.this.context);
                                DeviceIdHelper.setAdId(idInfo.getId());
                                AppInfoManager.this.saveAdvertisingId(idInfo.getId());
                            } catch (Exception e) {
                                // Fall back to the id service bound over IPC
                                try {
                                    AppInfoManager.IdServiceClient.IdServiceResult idServiceResult =
                                            new AppInfoManager.IdServiceClient().fetchOaid(AppInfoManager.this.context);
                                    // A failure of the fallback is swallowed, so the ad id simply
                                    // stays unset.
                                    DeviceIdHelper.setAdId(idServiceResult.getOaid());
                                    AppInfoManager.this.saveAdvertisingId(idServiceResult.getOaid());
                                } catch (Exception ignored) {
                                }
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                        try {
                            // Package state is 1 when installed and enabled, 2 when installed but
                            // disabled, and 0 when not found.
                            int i = 2;
                            ApplicationInfo applicationInfo = AppInfoManager.this.context.getPackageManager().getApplicationInfo(StringDecoder.decode("", ""), 0);
                            if (applicationInfo.enabled) {
                                i = 1;
                            }
                            AppStateUtil.setPackageState(i);
                        } catch (PackageManager.NameNotFoundException ignored2) {
                            AppStateUtil.setPackageState(0);
                        } catch (Throwable e22) {
                            LogUtil.d(AppInfoManager.TAG, e22.getMessage());
                        }
                    }
                    try {
                        // Goes through getInstance, which returns this same object, so this reads
                        // the in-memory id or the preference value.
                        SdkSettings defaultSettings = ConfigCache.getInstance().getUnitSettingsOrDefault(AppInfoManager.getInstance().getAdvertisingId());
                        if (defaultSettings == null) {
                            defaultSettings = ConfigCache.getInstance().createDefaultSettings();
                        }
                        Message obtainMessage = Message.obtain();
                        obtainMessage.obj = defaultSettings;
                        // The handler must recognise what 9 and cast obj to SdkSettings.
                        obtainMessage.what = 9;
                        handler.sendMessage(obtainMessage);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    try {
                        AppStateUtil.refresh(AppInfoManager.this.context);
                        // Reads the field directly rather than getAdvertisingId, and
                        // saveAdvertisingId writes only preferences, so the field may still be
                        // null here after a successful fetch.
                        ConfigCache.loadCache(AppInfoManager.this.context, AppInfoManager.this.advertisingId);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public final void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Writes only to preferences; it sets neither the advertisingId field nor DeviceIdHelper, and
     * empty ids are skipped.
     */
    private void saveAdvertisingId(String id) {
        try {
            if (StringUtils2.isNotEmpty(id)) {
                PreferenceUtils.put(this.context, StringDecoder.decode("", ""), id);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public interface InitCallback {
    }

    /**
     * Inner non-static class, so it is created through an AppInfoManager instance, as in
     * loadIdentifiers.
     */
    public final class IdServiceClient {

        public final IdServiceResult fetchOaid(Context context) throws Exception {
            // Binding callbacks arrive on the main thread, so blocking there in takeBinder would
            // wait forever.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            try {
                // Throws NameNotFoundException when the service package is not installed, which
                // ends the call before any binding.
                context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0);
                IdServiceConnection connection = new IdServiceConnection();
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setPackage(StringDecoder.decode("", ""));
                // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
                // running.
                if (context.bindService(intent, connection, 1)) {
                    try {
                        // takeBinder blocks with no timeout until onServiceConnected delivers the
                        // binder.
                        IdServiceProxy service = new IdServiceProxy(connection.takeBinder());
                        return new IdServiceResult(service.getOaid(), service.isLimitAdTracking(true));
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        // Unbinds on both success and failure so the connection is not left open.
                        context.unbindService(connection);
                    }
                } else {
                    throw new IOException(StringDecoder.decode("", ""));
                }
            } catch (Exception e2) {
                throw e2;
            }
        }

        /**
         * Proxy over the raw binder that uses transaction code 1 for the id and 2 for the tracking
         * flag.
         */
        public final class IdServiceProxy implements IInterface {
            private IBinder binder;

            public IdServiceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }

            public final String getOaid() throws RemoteException {
                String str = "";
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    // The interface token must match the descriptor the service checks, or the
                    // call is rejected.
                    obtain.writeInterfaceToken(StringDecoder.decode(str, ""));
                    this.binder.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception sent back by the service, which the catch turns into a
                    // null result.
                    obtain2.readException();
                    readString = obtain2.readString();
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Parcels come from a shared pool and go back to it in finally, whatever the
                    // outcome.
                    obtain2.recycle();
                    obtain.recycle();
                }
                return readString;
            }

            public final boolean isLimitAdTracking(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode("", ""));
                    // The boolean goes over as int 1 or 0; the reply is true for any non-zero int,
                    // and any failure returns false.
                    obtain.writeInt(z ? 1 : 0);
                    this.binder.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        // Hands the bound service's binder to the waiting caller
        public final class IdServiceConnection implements ServiceConnection {
            /**
             * Capacity one: the main-thread callback puts the single binder and the waiting worker
             * thread takes it.
             */
            private final LinkedBlockingQueue<IBinder> binderQueue;
            public boolean connected = false;

            private IdServiceConnection() {
                this.binderQueue = new LinkedBlockingQueue(1);
            }

            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    this.binderQueue.put(iBinder);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }

            public final IBinder takeBinder() throws InterruptedException {
                // One use only: a second call on the same connection throws IllegalStateException
                // instead of blocking on an empty queue.
                if (this.connected) {
                    throw new IllegalStateException();
                }
                this.connected = true;
                return this.binderQueue.take();
            }
        }

        public final class IdServiceResult {
            private final String oaid;
            private final boolean limitAdTracking;

            public IdServiceResult(String oaid, boolean limitAdTracking) {
                this.oaid = oaid;
                this.limitAdTracking = limitAdTracking;
            }

            public final String getOaid() {
                return this.oaid;
            }
        }
    }
}
