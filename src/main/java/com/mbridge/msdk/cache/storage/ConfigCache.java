/*
 * Keeps one config string for the process. It is looked up first in memory, then in a file in the
 * config directory, and otherwise requested over the network. getCachedConfig drives this: when
 * both memory and the file miss, it starts fetchConfig with the app version from the unit settings
 * and returns the fallback at once, because the request finishes later. A successful response is
 * stored in the field, written to the file on a background thread, and its version saved in the
 * key-value store so later fetches for that version skip the request.
 */
package com.mbridge.msdk.cache.storage;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.cache.SettingsManager;
import com.mbridge.msdk.cache.device.RequestClient;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;

import unnamed.StringDecoder;

public class ConfigCache {

    // Returned whenever no cached config is available yet
    private static final String fallbackValue = StringDecoder.decode("", "").replaceAll(StringDecoder.decode("", ""), "").replaceAll(StringDecoder.decode("", ""), "");

    /**
     * Double-checked singleton: volatile lets other threads see the fully built instance after the
     * unsynchronized null check in getInstance.
     */
    private static volatile ConfigCache instance;

    /**
     * Null or empty until a file read or a successful fetch sets it, and empty is treated as a
     * miss.
     */
    private String cachedConfig;

    private ConfigCache() {
    }

    public final String getCachedConfig() {
        try {
            // The file is read again on every call while the field is empty, so a file written
            // later by saveConfigAsync is picked up on a following call.
            if (TextUtils.isEmpty(cachedConfig)) {
                cachedConfig = readCachedFile();
            }
            if (!TextUtils.isEmpty(cachedConfig)) {
                return cachedConfig;
            }
            // Reached only when both memory and the file miss. The fetch is asynchronous, so even
            // when it starts, this call still returns the fallback.
            SdkSettings sdkSettings = SettingsManager.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId());
            if (sdkSettings != null) {
                String appVersion = sdkSettings.getAppVersion();
                if (!TextUtils.isEmpty(appVersion)) {
                    fetchConfig(AppInfoManager.getInstance().getContext(), appVersion);
                }
            }
            return fallbackValue;
        } catch (Exception e) {
            return fallbackValue;
        }
    }

    /**
     * Returns the whole file content, or an empty string when the file is missing, unreadable or
     * reading throws. An empty file also counts as a miss.
     */
    private String readCachedFile() {
        String str = "";
        try {
            String externalFilesDir = FileUtils.getDirPath(DirConstants.CONFIG_DIR);
            String fileName = StringDecoder.decode("", "");
            final File file = new File(externalFilesDir, fileName);
            if (file.exists() && file.canRead()) {
                final String content = FileIoUtils.readFile(file);
                return content;
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode("", ""), e.getMessage());
        }
        return str;
    }

    // Skips the request when the stored value already matches
    public final void fetchConfig(Context context, final String version) {
        Context context2 = context;
        if (context2 != null) {
            String string = KeyValueStore.getInstance().getString(StringDecoder.decode("", ""));
            // For example, a stored "3.1" and a version of "3.1" return here with no request, even
            // if the cache file has since been removed.
            if (!TextUtils.isEmpty(string) && string.equals(version)) {
                return;
            }
            try {
                RequestClient requestClient = new RequestClient(context2);
                requestClient.get(0, version, null, new ResponseListener() {

                    @Override
                    public final void onSuccess(String str) {
                        // An empty response leaves memory, the file and the stored version
                        // untouched, so the next miss asks again. The version is recorded only
                        // after the content is accepted.
                        if (!TextUtils.isEmpty(str)) {
                            setCachedConfig(ConfigCache.this, str);
                            saveConfigAsync(ConfigCache.this, str);
                            KeyValueStore.getInstance().putString(StringDecoder.decode("", ""), version);
                        }
                    }

                    @Override
                    public final void onFailure(String str) {
                    }
                });
                return;
            } catch (Exception e) {
                LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Deletes any old file before writing the new content. Exceptions are only logged, and the
     * caller does not wait for the write to finish.
     */
    public static void saveConfigAsync(ConfigCache that, final String str) {
        new Thread(new Runnable() {

            @Override
            public final void run() {
                try {
                    String externalFilesDir = FileUtils.getDirPath(DirConstants.CONFIG_DIR);
                    String fileName = StringDecoder.decode("", "");
                    File file = new File(externalFilesDir, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileIoUtils.writeFile(str.getBytes(), file);
                } catch (Exception e) {
                    LogUtil.e(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Sets the field on the given instance and returns the same string.
     */
    public static String setCachedConfig(ConfigCache cache, String str) {
        cache.cachedConfig = str;
        return str;
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }
}
