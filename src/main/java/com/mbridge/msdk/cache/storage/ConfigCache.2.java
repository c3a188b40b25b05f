/*
 * Keeps one config string in a lazily created singleton and fills it from memory first, then from
 * a file in the config directory, and otherwise through an asynchronous network request. getConfig
 * drives this: on a miss it loads unit settings and passes their package name to requestConfig,
 * returning a decoded default until a response arrives. A successful, non-empty response is stored
 * in the field and handed to a background ConfigSaveTask. Its request argument is then recorded in
 * KeyValueStore under savedUrlKey, which stops a repeat request for that same argument.
 */
package com.mbridge.msdk.cache.storage;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.cache.SettingManager;
import com.mbridge.msdk.cache.network.ConfigRequest;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.same.net.listener.ResponseCallback;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;

import unnamed.StringDecoder;

public final class ConfigCache {
    private static String tag = StringDecoder.decode("", "");
    private static String savedUrlKey = StringDecoder.decode("", "");
    private static ConfigCache instance;
    private String config;

    private ConfigCache() {
    }

    /**
     * Static setter used by the response callback, returning the value it stored.
     */
    public static String setConfig(ConfigCache configCache, String str) {
        configCache.config = str;
        return str;
    }

    /**
     * Each call starts a new thread running ConfigSaveTask, so the caller never waits on it.
     */
    public static void saveAsync(ConfigCache configCache, String str) {
        new Thread(new ConfigSaveTask(configCache, str)).start();
    }

    public static String getSavedUrlKey() {
        return savedUrlKey;
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Returns the file contents, or "" when the file is missing or unreadable or reading throws;
     * exceptions are only logged.
     */
    private String readFromFile() {
        String str = "";
        try {
            String dirPath = FileUtils.getDirPath(DirConstants.CONFIG);
            String fileName = StringDecoder.decode("", "");
            File file = new File(dirPath, fileName);
            if (file.exists() && file.canRead()) {
                str = FileIoUtils.readFile(file);
            }
        } catch (Exception e2) {
            LogUtil.error(tag, e2.getMessage());
        }
        return str;
    }

    public final String getConfig() {
        try {
            // While the field is empty, every call reads the file again.
            if (TextUtils.isEmpty(this.config)) {
                this.config = readFromFile();
            }
            if (!TextUtils.isEmpty(this.config)) {
                return this.config;
            }
            // Nothing cached yet: start a download and return the default for now
            SdkSettings loadUnitSettings = SettingManager.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId());
            // No request is made when the settings are absent or have an empty package name.
            if (!(loadUnitSettings == null || TextUtils.isEmpty(loadUnitSettings.getPackageName()))) {
                requestConfig(AppInfoManager.getInstance().getContext(), loadUnitSettings.getPackageName());
            }
            return StringDecoder.decode("", "");
        } catch (Exception unused) {
            return StringDecoder.decode("", "");
        }
    }

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static synchronized ConfigCache getInstance() {
        ConfigCache configCache;
        synchronized (ConfigCache.class) {
            if (instance == null) {
                instance = new ConfigCache();
            }
            configCache = instance;
        }
        return configCache;
    }

    public final void requestConfig(Context context, String str) {
        if (context != null) {
            String string = KeyValueStore.getInstance().getString(savedUrlKey);
            // A request goes out only when the stored argument is empty or differs from str. For
            // example, after a success for "a", later calls with "a" send nothing even if the
            // in-memory config is empty, while a call with "b" fetches again.
            if (TextUtils.isEmpty(string) || !string.equals(str)) {
                try {
                    new ConfigRequest(context).get(0, str, null, new ResponseCallback() {
                        @Override
                        public final void onSuccess(String response) {
                            // Empty responses leave the cache and the stored key unchanged, so a
                            // later call with the same argument retries.
                            if (!TextUtils.isEmpty(response)) {
                                ConfigCache.setConfig(ConfigCache.this, response);
                                ConfigCache.saveAsync(ConfigCache.this, response);
                                KeyValueStore.getInstance().putString(ConfigCache.getSavedUrlKey(), str);
                            }
                        }

                        @Override
                        public final void onFailure(String response) {
                        }
                    });
                } catch (Exception e2) {
                    // Exceptions thrown while building or sending the request are logged and
                    // swallowed.
                    LogUtil.d(tag, e2.getMessage());
                }
            }
        }
    }
}
