/*
 * Holds process-wide SDK state in a lazily created singleton: application and current Activity
 * contexts, screen orientation, several identifiers, a sequence number and a JSON extras object.
 * The identifier getters return the in-memory value first and fall back to SharedPreferences
 * through appContext. The setters write non-empty values through to those preferences, so
 * setAppContext must run before any persistence takes effect. initialize starts a background
 * thread that resolves the advertising identifier, first through AdvertisingIdClient and then
 * through the Binder-based IdentifierFetcher. That thread then records a package state, posts the
 * resolved SdkConfig to the caller's Handler and finally collects device info.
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
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.tools.DeviceIdentifiers;
import com.mbridge.msdk.foundation.tools.DeviceInfoTools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtils;
import com.mbridge.msdk.foundation.tools.StringUtils3;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class SdkContextHolder {
    public static final String TAG = "";
    public static List<String> cachedList = new ArrayList<>();
    public static HashMap<String, String> cachedMap = new HashMap<>();
    private int orientation;
    private String cachedId;
    private String deviceId;
    private String userInfo;
    private Context appContext;
    private int statusCode;
    /**
     * Held weakly so a stored Activity context can be garbage-collected; getContext then returns
     * null, and clearContextFor can also clear it explicitly.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<Activity> activityRef;
    private String alternateId;
    /**
     * Starts at 0 and changes only through setSequence.
     */
    private int sequence = 0;
    /**
     * Created fresh by initialize with one integer entry set to 0, or replaced wholesale by
     * setExtraInfo.
     */
    private JSONObject extraInfo;
    /**
     * Checked by initialize so that later calls return early while it is set.
     */
    private boolean initialized = false;

    private static SdkContextHolder instance;

    private SdkContextHolder() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; every later call returns
     * the same object.
     */
    public synchronized static SdkContextHolder getInstance() {
        if (null == instance) {
            instance = new SdkContextHolder();
        }
        return instance;
    }

    /**
     * Returns null if no context was set, or if the referenced one has been collected or cleared.
     */
    public final Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public final int getOrientation() {
        return orientation;
    }

    public final Context getAppContext() {
        return appContext;
    }

    /**
     * Prefers the in-memory value; otherwise reads the persisted one from preferences with an
     * empty default. It returns an empty string, not null, when appContext is unset or the read
     * throws, unlike getCachedId and getAlternateId, which return null without an app context.
     */
    public final String getDeviceId() {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            if (appContext != null) {
                return (String) SharedPreferencesUtils.getParam(appContext, StringDecoder.decode("", ""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final String getCachedId() {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        if (appContext != null) {
            return (String) SharedPreferencesUtils.getParam(appContext, StringDecoder.decode("", ""), "");
        }
        return null;
    }

    public final String getAlternateId() {
        if (!TextUtils.isEmpty(alternateId)) {
            return alternateId;
        }
        if (appContext != null) {
            return (String) SharedPreferencesUtils.getParam(appContext, StringDecoder.decode("", ""), "");
        }
        return null;
    }

    public final int getSequence() {
        return sequence;
    }

    public final JSONObject getExtraInfo() {
        return extraInfo;
    }

    public final WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public final String getPackageName() {
        try {
            if (appContext != null) {
                return appContext.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An empty or null argument is ignored entirely, so the previous id stays both in memory and
     * in preferences.
     */
    public final void setCachedId(final String newCachedId) {
        try {
            if (!TextUtils.isEmpty(newCachedId)) {
                this.cachedId = newCachedId;
                if (appContext != null) {
                    SharedPreferencesUtils.setParam(appContext, StringDecoder.decode("", ""), newCachedId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setActivityRef(final WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public final void setStatusCode(final int code) {
        this.statusCode = code;
    }

    /**
     * Unlike setCachedId, the field is overwritten even with an empty value, but only a non-empty
     * value is written to preferences. After clearing, the getter therefore falls back to the last
     * persisted id.
     */
    public final void setAlternateId(final String alterId) {
        try {
            this.alternateId = alterId;
            if (!TextUtils.isEmpty(alterId)) {
                if (appContext != null) {
                    SharedPreferencesUtils.setParam(appContext, StringDecoder.decode("", ""), alterId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setContextRef(final Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final void setOrientation(final int orien) {
        this.orientation = orien;
    }

    /**
     * Matches by class name rather than identity, so any instance of the same Activity class
     * clears the held context; a held context that is not an Activity is left alone.
     */
    public final void clearContextFor(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            final String name = activity.getClass().getName();
            if (contextRef != null) {
                Context ctx = contextRef.get();
                if (ctx instanceof Activity && ((Activity) ctx).getClass().getName().equals(name)) {
                    contextRef.clear();
                }
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    public final void setAppContext(Context ctx) {
        this.appContext = ctx;
    }

    /**
     * Same write-through rule as setAlternateId: the field always takes the argument, while
     * preferences receive only non-empty values and only once appContext is set.
     */
    public final void setDeviceId(final String newDeviceId) {
        try {
            this.deviceId = newDeviceId;
            if (!TextUtils.isEmpty(newDeviceId)) {
                if (appContext != null) {
                    SharedPreferencesUtils.setParam(appContext, StringDecoder.decode("", ""), newDeviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setSequence(final int seq) {
        this.sequence = seq;
    }

    /**
     * Follows the same write-through rule as setDeviceId.
     */
    public final void setUserInfo(final String info) {
        try {
            this.userInfo = info;
            if (!TextUtils.isEmpty(info)) {
                if (appContext != null) {
                    SharedPreferencesUtils.setParam(appContext, StringDecoder.decode("", ""), info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an identifier from a remote service over Binder; must not run on the main thread.
     */
    public final class IdentifierFetcher {
        /**
         * Runs the whole bind, query and unbind cycle synchronously on the caller's thread. It
         * first checks that the service package is installed, since getPackageInfo throws if it is
         * not. It then binds with flag 1 (BIND_AUTO_CREATE), blocks until the binder arrives and
         * reads both values through ServiceProxy. A failed bind throws IOException instead of
         * waiting.
         */
        public IdResult fetchInfo(final Context ctx) throws Exception {
            // ServiceConnection callbacks are delivered on the main thread, so blocking there in
            // takeBinder would wait for a callback that could never run; the check rejects that
            // case up front.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            try {
                ctx.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 0);
            } catch (Exception e) {
                throw e;
            }
            final ServiceWaiter svc = new ServiceWaiter();
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            if (ctx.bindService(intent, svc, 1)) {
                try {
                    ServiceProxy proxy = new ServiceProxy(svc.takeBinder());
                    // getId runs before isLimitEnabled, and both swallow their own failures,
                    // returning null and false respectively, so a misbehaving service still yields
                    // an IdResult.
                    IdResult result = new IdResult(proxy.getId(), proxy.isLimitEnabled(true));
                    return result;
                } catch (Exception e) {
                    throw e;
                } finally {
                    // Unbinding in finally releases the connection both on success and when a
                    // proxy call throws.
                    ctx.unbindService(svc);
                }
            } else {
                throw new IOException(StringDecoder.decode("", ""));
            }
        }

        /**
         * Hands the binder from the main-thread callback to the waiting worker thread through a
         * one-slot blocking queue.
         */
        public final class ServiceWaiter implements ServiceConnection {
            /**
             * Set by the first takeBinder, so a second call on the same instance throws instead of
             * blocking on an empty queue.
             */
            public boolean bound = false;

            private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

            private ServiceWaiter() {
            }

            @Override
            public final void onServiceConnected(final ComponentName name, final IBinder binder) {
                try {
                    // put waits while the single slot is full, and an interrupt during that wait
                    // is ignored.
                    this.binderQueue.put(binder);
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(final ComponentName name) {
            }

            /**
             * Blocks until onServiceConnected supplies a binder.
             */
            public final IBinder takeBinder() throws InterruptedException {
                if (bound) {
                    throw new IllegalStateException();
                }
                bound = true;
                return binderQueue.take();
            }
        }

        /**
         * Binder proxy in which each call writes the interface token, transacts by numeric code
         * and reads the reply.
         */
        public final class ServiceProxy implements IInterface {
            private IBinder remote;

            public ServiceProxy(final IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Uses transaction code 1 with no arguments. readException rethrows any error the
             * remote side reported, and the catch turns that into a null return. Both parcels are
             * recycled on every path.
             */
            public final String getId() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                String id;
                try {
                    dataParcel.writeInterfaceToken(StringDecoder.decode("", ""));
                    this.remote.transact(1, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    id = replyParcel.readString();
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
                return id;
            }

            /**
             * Uses transaction code 2 and sends the argument as an int, so true becomes 1. Any
             * nonzero reply int means true, and any failure leaves the result false.
             */
            public final boolean isLimitEnabled(final boolean auto) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                boolean limitEnabled = false;
                try {
                    dataParcel.writeInterfaceToken(StringDecoder.decode("", ""));
                    dataParcel.writeInt(auto ? 1 : 0);
                    this.remote.transact(2, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    if (replyParcel.readInt() != 0) {
                        limitEnabled = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
                return limitEnabled;
            }
        }

        /**
         * Immutable pair of the fetched id and limit flag; only the id has a getter.
         */
        public final class IdResult {
            private final String id;
            private final boolean limited;

            public IdResult(final String id, final boolean limited) {
                this.id = id;
                this.limited = limited;
            }

            public final String getId() {
                return this.id;
            }
        }
    }

    /**
     * These static accessors let the anonymous Runnable in initialize read private fields of the
     * outer instance it captured.
     */
    public static Context contextOf(SdkContextHolder thisObj) {
        return thisObj.appContext;
    }

    public static String deviceIdOf(SdkContextHolder thisObj) {
        return thisObj.deviceId;
    }

    /**
     * Persists only ids that pass StringUtils3.isNotBlank, so a failed lookup that yields null
     * does not overwrite a stored id. Exceptions from the write are printed, not propagated.
     */
    public static void saveAdvertisingId(final SdkContextHolder ctx, final String id) {
        try {
            if (StringUtils3.isNotBlank(id)) {
                SharedPreferencesUtils.setParam(ctx.appContext, StringDecoder.decode("", ""), id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when initialized is set. Otherwise it resets extraInfo and restores any
     * stored advertising id synchronously, then runs the slow lookups on a new thread so the
     * caller is not blocked.
     */
    public final void initialize(InitListener listener, final Handler handler) {

        if (this.initialized) {
            return;
        }
        try {
            extraInfo = new JSONObject();
            extraInfo.put(StringDecoder.decode("", ""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String key = StringDecoder.decode("", "");
            // key doubles as the default value, and the check below skips a result equal to it.
            // Only a distinct, non-blank stored id reaches DeviceIdentifiers, and only when
            // privacy is allowed and the permission check passes.
            Object v = SharedPreferencesUtils.getParam(appContext, StringDecoder.decode("", ""), key);
            if (v != null && v instanceof String) {
                String oid = (String) v;
                if (StringUtils3.isNotBlank(oid) && (!key.equals(oid)) && AuthorityController.isPrivacyAllowed()) {
                    if (AuthorityController.getInstance().checkPermission(StringDecoder.decode("", ""))) {
                        DeviceIdentifiers.setAdvertisingId(oid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The steps run in order on one worker thread: advertising id, package state, config
        // delivery, then device info collection. Each step has its own try, so an exception caught
        // in one does not stop the later ones.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                if (AuthorityController.getInstance().checkPermission(StringDecoder.decode("", ""))) {
                    if (AuthorityController.isPrivacyAllowed()) {
                        try {
                            // Class.forName throws when the named class is absent, which sends
                            // control to the fallback below just like a failing
                            // AdvertisingIdClient call.
                            Class.forName(StringDecoder.decode("", ""));
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextOf(SdkContextHolder.this));
                            DeviceIdentifiers.setAdvertisingId(adInfo.getId());
                            saveAdvertisingId(SdkContextHolder.this, adInfo.getId());
                        } catch (Exception e) {
                            // Falls back to querying the identifier service directly
                            try {
                                // The fallback uses the Binder route, and its failures are dropped
                                // silently, leaving any id restored earlier in initialize in
                                // place.
                                IdentifierFetcher fetcher2 = new IdentifierFetcher();
                                IdentifierFetcher.IdResult adResult2 = fetcher2.fetchInfo(contextOf(SdkContextHolder.this));
                                DeviceIdentifiers.setAdvertisingId(adResult2.getId());
                                saveAdvertisingId(SdkContextHolder.this, adResult2.getId());
                            } catch (Exception ignored) {
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Runs whenever the permission check at the top passes, even if privacy is
                        // not allowed. It records 1 when the looked-up package is installed and
                        // enabled, 2 when it is installed but disabled, and 0 when it is not
                        // installed.
                        PackageManager packageManager = contextOf(SdkContextHolder.this).getPackageManager();
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(StringDecoder.decode("", ""), 0);
                        boolean status = applicationInfo.enabled;
                        int vpnStatus = status ? 1 : 2;
                        DeviceInfoTools.setPackageState(vpnStatus);
                    } catch (PackageManager.NameNotFoundException e) {
                        DeviceInfoTools.setPackageState(0);
                    } catch (Throwable e) {
                        LogUtils.d(TAG, e.getMessage());
                    }
                }

                SdkConfig config;
                try {
                    // Runs regardless of the permission check. It looks up the config keyed by the
                    // current device id and substitutes the default config when none is found. It
                    // then posts the config to the caller's handler with what set to 9; a null
                    // handler throws inside this try and is only printed.
                    config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
                    if (config == null) {
                        config = ConfigManager.getInstance().getDefaultConfig();
                    }

                    Message msg = Message.obtain();
                    msg.obj = config;
                    msg.what = 9;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Runs last, after the config message is queued, and passes the raw deviceId
                    // field, which may be null, rather than the preference-backed getDeviceId.
                    DeviceInfoTools.collect(contextOf(SdkContextHolder.this));
                    ConfigManager.setDeviceId(contextOf(SdkContextHolder.this), deviceIdOf(SdkContextHolder.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public interface InitListener {
    }

    /**
     * Replaces the object built by initialize, including its single integer entry.
     */
    public final void setExtraInfo(JSONObject obj) {
        this.extraInfo = obj;
    }
}
