/*
 * Handles process-wide Open Measurement setup for the SDK. When the enabling setting is on,
 * loadScript activates the library on the UI thread and reads the bundled OM SDK JavaScript from a
 * raw resource into scriptContent. Native sessions then fetch that script through
 * getScriptContent, and injectScriptContent splices it into HTML ad markup. createPartner names
 * the SDK to the library by the partner-name setting and the SDK version.
 */
package com.applovin.impl.sdk.omid;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.settings.SettingKeys;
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

public class OmidManager
{
    private final Context context;
    private final CoreSdk sdk;

    /**
     * Written on the UI thread by loadScript and read by any caller; it is null until a read has
     * fully succeeded.
     */
    private String scriptContent;

    public OmidManager(CoreSdk sdk)
    {
        this.sdk = sdk;
        this.context = CoreSdk.getApplicationContext();
    }

    public String getVersion()
    {
        return Omid.getVersion();
    }

    public Partner createPartner()
    {
        // A new Partner object is created on each call, and the name comes from settings, so a
        // settings change is picked up.
        return Partner.createPartner(sdk.getSetting(SettingKeys.OMID_PARTNER_NAME), AppLovinSdk.VERSION);
    }

    public @Nullable String getScriptContent()
    {
        return scriptContent;
    }

    public boolean isOmidActive()
    {
        return Omid.isActive();
    }

    public void loadScript()
    {
        // When OMID is disabled, nothing is activated and scriptContent stays null, so native
        // contexts get no script and injection has none to add.
        if (sdk.getSetting(SettingKeys.OMID_ENABLED))
        {
            if (Logger2.isEnabled())
            {
                sdk.getLogger().log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + getVersion()
                                + StringDecoder.decode("", ""));
            }
            AppLovinSdkUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Taken only to log how many milliseconds activation took.
                    long activationTime = System.currentTimeMillis();

                    Omid.activate(context);

                    if (Logger2.isEnabled())
                    {
                        sdk.getLogger().log(StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                                        + (isOmidActive() ? StringDecoder.decode("", "")
                                        : StringDecoder.decode("", ""))
                                        + StringDecoder.decode("", "")
                                        + (System.currentTimeMillis() - activationTime)
                                        + StringDecoder.decode("", ""));
                    }

                    BufferedReader reader;
                    try
                    {
                        // If opening the resource fails, the failure is logged and the task
                        // returns, leaving scriptContent unchanged.
                        InputStream inputStream = context.getResources().openRawResource(R.raw.omsdk_v_1_0);
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (Throwable th)  {
                        if (Logger2.isEnabled()) {
                            sdk.getLogger().log(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""), th);
                        }
                        return;
                    }
                    String line;
                    StringBuilder stringBuilder = new StringBuilder();

                    try
                    {
                        // readLine strips line terminators and the lines are appended with no
                        // separator, so a file holding "a\nb" is stored as "ab".
                        while ((line = reader.readLine()) != null)
                        {
                            stringBuilder.append(line);
                        }

                        // Assigned only after the whole resource is read, so a read that fails
                        // partway leaves the previous value in place.
                        scriptContent = stringBuilder.toString();

                    }
                    catch (Throwable th)
                    {
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), th);
                    }
                    finally
                    {
                        try
                        {
                            // The reader is closed in finally whether or not reading succeeded.
                            reader.close();
                        }
                        catch (IOException e)
                        {
                            Log.e(StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""), e);
                        }
                    }
                }
            });
        }
    }

    public String injectScriptContent(String htmlAdContent)
    {
        try
        {
            // Any Throwable from the injector is logged below and the unmodified markup is
            // returned, so the ad still renders without the measurement script.
            return ScriptInjector.injectScriptContentIntoHtml(scriptContent, htmlAdContent);
        }
        catch (Throwable th)
        {
            if (Logger2.isEnabled())
            {
                sdk.getLogger().log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), th);
            }
        }
        return htmlAdContent;
    }
}
