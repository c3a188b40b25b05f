/*
 * Keeps one page's text in memory, backed by a file in the SDK data directory and refreshed from a
 * remote URL. getContent returns the text held in memory. If that is empty it reads the file, and
 * if the file is empty too it returns a fixed default and starts a fetch of the privacy policy URL
 * from the SDK config. fetchContent skips the request when the URL in shared preferences matches
 * and the file still has text. On a non-empty response it sets the field, rewrites the file on a
 * new thread and stores the URL.
 */
package com.mbridge.msdk.pagecache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.request.ApiRequest;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

import unnamed.StringDecoder;

/**
 * 页面页面内容缓存
 */
public class PageCache {
    private PageCache() {}

    /**
     * Set by loadFromFile or by a successful fetch; while empty, every getContent call reads the
     * file again.
     */
    private String content;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PageCache instance;
    private final static String defaultContent = StringDecoder.decode("",
            "").replaceAll(StringDecoder.decode("", ""), "")
            .replaceAll(StringDecoder.decode("", ""), "");

    /**
     * 取页面文本内容
     * @return string content
     */
    public final String getContent() {
        try {
            if (TextUtils.isEmpty(content)) {
                content = loadFromFile();
            }

            // Still empty after the file read: this call returns the default even if the fetch
            // fills content meanwhile.
            if (TextUtils.isEmpty(content)) {
                String deviceId = SdkContextHolder.getInstance().getDeviceId();
                SdkConfig config = ConfigManager.getInstance().getConfig(deviceId);
                if (config != null) {
                    if (!TextUtils.isEmpty(config.getPrivacyPolicyUrl())) {
                        fetchContent(SdkContextHolder.getInstance().getAppContext(), config.getPrivacyPolicyUrl());
                    }
                }
                return defaultContent;
            }
        } catch (Exception e) {
            // Any exception, including one from the config lookup, yields the default instead of
            // propagating.
            return defaultContent;
        }

        return content;
    }

    /**
     * 单例类对象方法
     * @return PageCache
     */
    public static PageCache getInstance() {
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache();
                }
            }
        }

        return instance;
    }

    private String loadFromFile() {
        // Starts empty, so a missing or unreadable file, or a read error, gives an empty string;
        // callers only test emptiness.
        String content = "";
        try {
            File file = new File(DirectoryManager.getPath(Constants.DATA_DIR), StringDecoder.decode("", ""));
            if (file.exists() && file.canRead()) {
                content = FileUtils.readText(file);
            }

        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
        }
        return content;
    }

    /**
     * 异步获取页面内容
     * @param context context
     * @param url url
     */
    public final void fetchContent(final Context context, final String url) {
        // Without a context no request is made, and the method returns silently.
        if (context == null) {
            return;
        }

        String ul = SharedPrefsCache.getInstance().getString(StringDecoder.decode("", ""));
        // Example: the stored URL equals url but the file is empty, so the request is still sent.
        if (!TextUtils.isEmpty(ul) && ul.equals(url) && !TextUtils.isEmpty(loadFromFile())) {
            return;
        }

        try {
            ApiRequest ar = new ApiRequest(context);
            ar.get(0, url, null, new ResponseListener() {
                @Override
                public final void onSuccess(String resp) {
                    // Empty responses change nothing, so a later call retries.
                    if (!TextUtils.isEmpty(resp)) {
                        content = resp;
                        writeToFileAsync(resp);
                        // If the background write has not finished yet, the skip check finds no
                        // file text and requests again.
                        SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), url);
                    }
                }

                @Override
                public final void onFailure(String resp) {
                }
            });
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    private void writeToFileAsync(final String content) {
        // Runs on its own thread so the response callback does not wait for disk I/O.
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    File file = new File(DirectoryManager.getPath(Constants.DATA_DIR), StringDecoder.decode("", ""));
                    if (file.exists()) {
                        file.delete();
                    }

                    FileUtils.writeBytes(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
                }
            }
        });

        thread.start();
    }
}
