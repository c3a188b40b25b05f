/*
 * Stores small int, long and string values under string keys, using either a FastKV file store or
 * private SharedPreferences. The backend flag is read once, when the singleton is created. Each
 * accessor first fetches the app Context and returns early if it is missing. It then builds the
 * FastKV instance on first use when the flag is on, and otherwise opens SharedPreferences on first
 * use. Both backend handles are cached in fields and reused by later calls on the same instance.
 * Reads fall back to a default on missing keys or errors, and writes drop their errors without
 * telling the caller.
 */
package com.mbridge.msdk.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.InitController;
import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtil;

import unnamed.StringDecoder;

/**
 * KeyValueStore — хранилище ключ-значение поверх FastKV (если включено) или SharedPreferences.
 */
public class KeyValueStore {

    public static final String TAG = "";
    private static KeyValueStore instance;
    /**
     * Captured at construction, so a later change in InitController does not switch an existing
     * instance. When false, fastKV is never built by this class and every call goes to
     * SharedPreferences.
     */
    private final boolean useFastKV = InitController.getInstance().isEnabled();
    public SharedPreferences sharedPreferences;
    public FastKV fastKV;

    private KeyValueStore() {
    }

    /**
     * Synchronized lazy creation ensures that several threads calling this for the first time
     * still get one shared instance.
     */
    public static synchronized KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore();
        }
        return instance;
    }

    public final int getInt(String key, int defaultValue) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            // Without an app Context neither backend can be opened, so the caller's default is
            // returned.
            if (context == null) return defaultValue;

            // FastKV is built on first use under the root directory. If building throws, fastKV
            // stays null, this call uses SharedPreferences, and the next call tries to build
            // again.
            if (useFastKV && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }

            if (fastKV != null) {
                try {
                    return fastKV.getInt(key, defaultValue);
                } catch (Exception e) {
                    return defaultValue;
                }
            } else {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                // Example: getInt("k", 5) with no stored "k" returns 5 from either backend.
                return sharedPreferences.getInt(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public final void remove(String key) {
        Context context = AppInfoManager.getInstance().getContext();
        // Unlike the other accessors, remove has no outer try, so an exception from
        // getSharedPreferences or the editor reaches the caller. Only FastKV errors are swallowed.
        if (context == null) return;

        if (useFastKV && fastKV == null) {
            try {
                fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
            } catch (Exception e) {
                fastKV = null;
            }
        }

        if (fastKV != null) {
            try {
                fastKV.remove(key);
            } catch (Exception ignored) {
            }
        } else {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            }
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // the method returns before the file is updated.
            sharedPreferences.edit().remove(key).apply();
        }
    }

    public final void putString(String key, String value) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context == null) return;

            if (useFastKV && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }

            if (fastKV != null) {
                try {
                    fastKV.putString(key, value);
                } catch (Exception ignored) {
                }
            } else {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                // The SharedPreferences branch runs only when FastKV is disabled or failed to
                // build.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getString(String key) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            // getString returns null only when the Context is missing or an exception escapes the
            // branches below. A missing key yields an empty string instead, so an absent key looks
            // the same as a stored empty value.
            if (context == null) return null;

            if (useFastKV && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }

            if (fastKV != null) {
                try {
                    // Read errors inside FastKV map to the same empty string as a missing key.
                    return fastKV.getString(key, "");
                } catch (Exception e) {
                    return "";
                }
            } else {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                return sharedPreferences.getString(key, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void putInt(String key, int value) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context == null) return;

            if (useFastKV && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }

            if (fastKV != null) {
                try {
                    // FastKV write errors are dropped here, while SharedPreferences errors are
                    // printed by the outer catch. In both cases the caller gets no signal.
                    fastKV.putInt(key, value);
                } catch (Exception ignored) {
                }
            } else {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void putLong(String key, long value) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context == null) {
                // putLong and getLong are the only accessors that log a fixed message when the
                // Context is missing.
                LogUtil.d(TAG, StringDecoder.decode("", ""));
                return;
            }

            if (useFastKV && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }

            if (fastKV != null) {
                try {
                    fastKV.putLong(key, value);
                } catch (Exception ignored) {
                }
            } else {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(key, value);
                editor.apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a boxed Long that is never null. A missing Context, a missing key and any error all
     * yield 0L, which looks the same as a stored zero.
     */
    public final Long getLong(String key) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context == null) {
                LogUtil.d(TAG, StringDecoder.decode("", ""));
                return 0L;
            }

            if (useFastKV && fastKV == null) {
                try {
                    fastKV = new FastKV.Builder(FileUtils.getDirectory(DirConstants.ROOT_DIR), StringDecoder.decode("", "")).build();
                } catch (Exception e) {
                    fastKV = null;
                }
            }

            if (fastKV != null) {
                try {
                    // The primitive long from FastKV is autoboxed into the Long return value.
                    return fastKV.getLong(key, 0L);
                } catch (Exception e) {
                    return 0L;
                }
            } else {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                }
                return sharedPreferences.getLong(key, 0L);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception escapes the backend branches, for example from
        // getContext() or getSharedPreferences().
        return 0L;
    }
}
