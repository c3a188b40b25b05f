/*
 * Provides process-wide int, long and string storage under string keys and chooses a backend on
 * every call. Each call builds the FastKV store if the flag set at construction allows it and the
 * store is not built yet. Once built, all reads and writes go to FastKV; otherwise they go to a
 * lazily opened private SharedPreferences file. A failed build leaves fastKV null, so that call
 * uses SharedPreferences and the next call tries the build again. Reads return a default and
 * writes return silently when there is no app context or the backend throws; remove lets some
 * errors reach the caller.
 */
package com.mbridge.msdk.foundation.kvcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

/**
 * Key-value store backed by FastKV when enabled, falling back to SharedPreferences otherwise.
 */
public class SharedPrefsCache {
    public final static String TAG = "";
    /**
     * Created on the first getInstance call; access is synchronized on the class, so only one
     * instance is made.
     */
    private static SharedPrefsCache INSTANCE;
    /**
     * A non-null value makes FastKV the active backend for all calls; it is set lazily by
     * whichever method runs first.
     */
    public FastKV fastKV;
    /**
     * Opened only when FastKV is off or failed to build, then reused.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Fixed at construction from the initializer's first-run flag; when false, FastKV is never
     * built and SharedPreferences is always used.
     */
    private final boolean fastKvEnabled;
    
    private SharedPrefsCache() {
        fastKvEnabled = SdkInitializer.getInstance().isFirstRun();
    }
    
    public static synchronized SharedPrefsCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SharedPrefsCache();
        }
        return INSTANCE;
    }

    /**
     * Returns defaultValue when there is no app context, when the key is missing, or when either
     * backend throws.
     */
    public final int getInt(String key, int defaultValue) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            if(context == null) return defaultValue;
            if (fastKvEnabled && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }
            if (fastKV == null) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                return sharedPreferences.getInt(key, defaultValue);
            }
            try {
                int ints = fastKV.getInt(key, defaultValue);
                return ints;
            } catch (Exception exception) {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }


    /**
     * Unlike the other methods, this has no outer catch, so an exception while opening or editing
     * SharedPreferences propagates to the caller; FastKV removal errors are ignored.
     */
    public final void remove(String key) {
        Context context = SdkContextHolder.getInstance().getAppContext();
        if(context == null) return;
        if (fastKvEnabled && fastKV == null) {
            try {
                fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
            } catch (Exception e) {
                fastKV = null;
            }
        }
        if (fastKV == null) {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            }
            // apply() updates memory at once and writes to disk asynchronously, so a later read in
            // this process sees the removal.
            sharedPreferences.edit().remove(key).apply();
            return;
        }
        try {
            fastKV.remove(key);
        } catch (Exception e) {
        }
    }

    /**
     * FastKV write errors are swallowed, so the caller cannot tell a failed write from a
     * successful one.
     */
    public final void putString(String key, String value) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            if(context == null) return;
            if (fastKvEnabled && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }
            if (fastKV == null) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(key, value);
                edit.apply();
                return;
            }
            try {
                fastKV.putString(key, value);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or a backend failure gives an empty string. A missing app context or an error
     * before the read gives null, so callers must handle both.
     */
    public final String getString(String key) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            if(context == null) return null;
            if (fastKvEnabled && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }
            if (fastKV == null) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                return sharedPreferences.getString(key, "");
            }
            try {
                return fastKV.getString(key, "");
            } catch (Exception exception) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same backend selection as putString; the SharedPreferences write is applied
     * asynchronously.
     */
    public final void putInt(String key, int value) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            if(context == null) return;
            if (fastKvEnabled && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }
            if (fastKV == null) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt(key, value);
                edit.apply();
                return;
            }
            try {
                fastKV.putInt(key, value);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs and returns without storing when there is no app context.
     */
    public final void putLong(String key, long value) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            if (context == null) {
                LogUtils.d(TAG, StringDecoder.decode("", ""));
                return;
            }
            if (fastKvEnabled && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }
            if (fastKV == null) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putLong(key, value);
                edit.apply();
                return;
            }
            try {
                fastKV.putLong(key, value);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks FastKV first, then SharedPreferences. A missing key, a missing context and any
     * failure all give 0, so the boxed result is not null on these paths.
     */
    public final Long getLong(String key) {
        try {
            Context context = SdkContextHolder.getInstance().getAppContext();
            if (context == null) {
                LogUtils.d(TAG, StringDecoder.decode("", ""));
                return 0L;
            }
            if (fastKvEnabled && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(DirectoryManager.getPath(Constants.FASTKV_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }
            if (fastKV != null) {
                try {
                    long aLong = fastKV.getLong(key, 0L);
                    return aLong;
                } catch (Exception exception) {
                    return 0L;
                }
            }
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            }
            return sharedPreferences.getLong(key, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

}
