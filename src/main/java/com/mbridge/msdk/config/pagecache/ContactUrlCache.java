/*
 * Caches text fetched from the agreement URL in the SDK config, keeping it in a singleton's memory
 * field and in a file under the cache directory. getContent reads the field, falls back to the
 * file, and when both are empty starts a network fetch while returning a decoded default string at
 * once. fetchContent skips the request when the URL stored in shared preferences under cacheKey
 * matches and the file still has content. On a non-empty response it sets the field, writes the
 * file on a new thread and then records the URL, so later getContent calls see the fetched text.
 */
package com.mbridge.msdk.config.pagecache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.request.ApiRequest;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

import unnamed.StringDecoder;

public final class ContactUrlCache {
    private static ContactUrlCache instance;
    private static String TAG = StringDecoder.decode("", "");
    private static String cacheKey = StringDecoder.decode("", "");
    private String cachedContent;

    private ContactUrlCache() {
    }

    /**
     * Static setter used by the response callback to fill the in-memory copy; it returns the same
     * content so the call can be chained.
     */
    public static String setCachedContent(ContactUrlCache cache, String content) {
        cache.cachedContent = content;
        return content;
    }

    public static String getCacheKey() {
        return cacheKey;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized ContactUrlCache getInstance() {
        if (instance == null) {
            instance = new ContactUrlCache();
        }
        return instance;
    }

    // Persists the content on a background thread
    public static void writeToFileAsync(final ContactUrlCache cache, final String data) {
        // Each call starts its own thread, so two quick writes can finish in either order.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                cache.writeToFile(data);
            }
        }).start();
    }

    /**
     * Creates the parent directory and the file when missing, then writes data to it; any
     * exception is logged and dropped.
     */
    private void writeToFile(String data) {
        try {
            File file = new File(DirectoryManager.getPath(Constants.CACHE_DIR), StringDecoder.decode("", ""));
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }
            if (!file.exists() || !file.canWrite()) {
                file.setWritable(true);
            }
            String dir = null;
            // Null or empty data is never written, so an existing file keeps its old content.
            if (!TextUtils.isEmpty(data)) {
                dir = data;
            }
            if (dir != null) {
                FileUtils.writeFile(data, file);
            }
        } catch (Exception e) {
            LogUtils.log(TAG, e.getMessage());
        }
    }

    /**
     * Returns the file text, or an empty string when the file is missing, unreadable or reading
     * throws.
     */
    private String loadFromFile() {
        try {
            File file = new File(DirectoryManager.getPath(Constants.CACHE_DIR), StringDecoder.decode("", ""));
            if (file.exists() && file.canRead()) {
                return FileUtils.readFile(file);
            }
        } catch (Exception e) {
            LogUtils.log(TAG, e.getMessage());
        }
        return "";
    }

    public final String getContent() {
        try {
            // A blank field triggers a disk read, so once content is loaded later calls skip the
            // file.
            if (TextUtils.isEmpty(cachedContent)) {
                cachedContent = loadFromFile();
            }
            if (!TextUtils.isEmpty(cachedContent)) {
                return cachedContent;
            }
            // The config is looked up by device id; without a non-empty agreement URL nothing is
            // fetched.
            SdkConfig config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
            if (config != null && !TextUtils.isEmpty(config.getAgreementUrl())) {
                fetchContent(SdkContextHolder.getInstance().getContext(), config.getAgreementUrl());
            }
            // The fetch runs asynchronously, so this call returns the decoded default rather than
            // the fetched text.
            return StringDecoder.decode("", "");
        } catch (Exception e) {
            return StringDecoder.decode("", "");
        }
    }

    public final void fetchContent(Context appContext, final String url) {
        if (appContext == null) {
            return;
        }
        // Example: if the stored URL equals url and the file is non-empty, no request is sent; a
        // changed URL or an empty file forces a new GET.
        String cachedUrl = SharedPrefsCache.getInstance().getString(cacheKey);
        if (!TextUtils.isEmpty(cachedUrl) && cachedUrl.equals(url) && !TextUtils.isEmpty(loadFromFile())) {
            return;
        }
        try {
            ApiRequest apiRequest = new ApiRequest(appContext);
            apiRequest.get(0, url, null, new ResponseListener() {
                @Override
                public final void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ContactUrlCache.setCachedContent(ContactUrlCache.this, result);
                        ContactUrlCache.writeToFileAsync(ContactUrlCache.this, result);
                        // The URL is recorded only after a non-empty response, so a failed or
                        // empty response leaves the next call free to retry.
                        SharedPrefsCache.getInstance().putString(ContactUrlCache.getCacheKey(), url);
                    }
                }

                @Override
                public final void onFailure(String error) {
                }
            });
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

}
