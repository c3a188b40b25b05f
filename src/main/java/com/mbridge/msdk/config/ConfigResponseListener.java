/*
 * Handles the reply to the spare-host list request. When the body has text, it caches the body
 * with the current time, merges each line into the shared DomainConfig spare host lists, and
 * restarts the settings fetch through SettingsLoader. A failed request clears resetOnExhausted so
 * that a later fetch may download the list again.
 */
package com.mbridge.msdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

final class ConfigResponseListener extends ResponseListener {
    private final SettingsLoader settingsLoader;
    final String appId;
    private final String appKey;
    final Context context;

    public ConfigResponseListener(SettingsLoader loader, Context context, String appId, String appKey) {
        this.settingsLoader = loader;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public final void onSuccess(String responseBody) {
        LogUtils.log(SettingsLoader.getTag(), StringDecoder.decode("", "") + responseBody);
        if (!TextUtils.isEmpty(responseBody)) {
            // The time and the body are stored together; fetchConfig reuses this body instead of
            // downloading it while less than 24 hours have passed since this time.
            SharedPrefsCache.getInstance().putLong(StringDecoder.decode("", ""), System.currentTimeMillis());
            SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""), responseBody);
            // Each non-blank trimmed line is one host. The duplicate test looks only at
            // spareSettingHosts, yet a new host is appended to both lists.
            for (String host : responseBody.split("\n")) {
                if (!TextUtils.isEmpty(host.trim()) && !DomainConfig.getInstance().spareSettingHosts.contains(host.trim())) {
                    DomainConfig.getInstance().spareSettingHosts.add(host.trim());
                    DomainConfig.getInstance().spareTcpSettingHosts.add(host.trim());
                }
            }
            // The private fetchConfig is reached through the static bridge. resetOnExhausted is
            // already true at this point, so that pass does not request the CDN list again.
            SettingsLoader.fetchConfigFor(this.settingsLoader, this.context, this.appId, this.appKey);
        }
    }

    @Override
    public final void onFailure(String responseBody) {
        // The next fetchConfig pass may then query the CDN again; a successful but empty body
        // leaves the flag set.
        DomainConfig.getInstance().resetOnExhausted = false;
        LogUtils.log(SettingsLoader.getTag(), StringDecoder.decode("", "") + responseBody);
    }
}
