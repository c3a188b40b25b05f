/*
 * Handles SDK-wide Open Measurement setup shared by every ad session. activate does nothing unless
 * the enabling setting is on. When it is, it activates OMID on the UI thread and then reads the
 * bundled raw script into adSessionScript. getScript hands that script to native sessions, and
 * injectScript puts it into HTML content. Until the read finishes, the script is null, so callers
 * made earlier see null or get their content back unchanged. createPartner builds the partner
 * identity from a setting and the SDK version.
 */
package com.applovin.impl.sdk.openmeasurement;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.Partner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.StringDecoder;

public class OmidManager {
    private final SdkCore sdk;
    private final Context appContext;

    /**
     * Written once on the UI thread inside activate; it stays null if activation is disabled or
     * the resource cannot be read.
     */
    @Nullable
    private String adSessionScript;

    public OmidManager(SdkCore sdk) {
        this.sdk = sdk;
        this.appContext = SdkCore.getApplicationContext();
    }

    public String getVersion() {
        return Omid.getVersion();
    }

    public Partner createPartner() {
        // The partner name comes from SDK settings and the version is the SDK version constant, so
        // every session reports the same partner.
        return Partner.createPartner(sdk.getSetting(SettingKeys.OPEN_MEASUREMENT_PARTNER_NAME), AppLovinSdk.VERSION);
    }

    @Nullable
    public String getScript() {
        return adSessionScript;
    }

    public boolean isActive() {
        return Omid.isActive();
    }

    public void activate() {
        // With the setting off, OMID is never activated and adSessionScript stays null.
        if (sdk.getSetting(SettingKeys.OPEN_MEASUREMENT_ENABLED)) {
            if (Logger2.isEnabled()) {
                sdk.getLogger().debug(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + getVersion() + StringDecoder.decode("", ""));
            }
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The start time is used only to log how long activation took.
                    long st = System.currentTimeMillis();
                    Omid.activate(appContext);
                    if (Logger2.isEnabled()) {
                        sdk.getLogger().debug(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                                + (isActive() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                                + StringDecoder.decode("", "") + (System.currentTimeMillis() - st)
                                + StringDecoder.decode("", ""));
                    }
                    BufferedReader reader;
                    // If the raw resource cannot be opened, the runnable returns early and the
                    // script stays null.
                    try {
                        InputStream in = appContext.getResources().openRawResource(R.raw.omsdk_v_1_0);
                        reader = new BufferedReader(new InputStreamReader(in));
                    } catch (Throwable th) {
                        if (Logger2.isEnabled()) {
                            sdk.getLogger().debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
                        }
                        return;
                    }

                    try {
                        StringBuilder sb = new StringBuilder();
                        String line;
                        // readLine drops line terminators, so the lines are joined with no
                        // separator; for example, "a" and "b" on two lines become "ab".
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        // The field is assigned only after the whole resource has been read, so a
                        // failure partway through leaves the previous value.
                        adSessionScript = sb.toString();
                    } catch (Throwable th) {
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
                    } finally {
                        try {
                            // The reader is closed in finally whether the read succeeded or
                            // failed.
                            reader.close();
                        } catch (IOException e) {
                            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                        }
                    }
                }
            });
        }
    }

    public String injectScript(String content) {
        try {
            // If injection throws, the failure is logged and the original content is returned
            // unchanged.
            content = ScriptInjector.injectScriptContentIntoHtml(adSessionScript, content);
        } catch (Throwable th) {
            if (Logger2.isEnabled()) {
                sdk.getLogger().debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
            }
        }
        return content;
    }
}
