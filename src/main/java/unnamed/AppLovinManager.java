/*
 * Creates the AppLovin SDK instance from the application context and starts its asynchronous
 * initialization, keeping the instance and a ready flag in static fields. The flag turns true only
 * when the SDK calls back into onSdkInitialized.
 */
package unnamed;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.syrovio.fantasy.base.MainApp;

/**
 * AppLovinManager
 * Holds the AppLovin SDK instance and its initialization state
 */
public class AppLovinManager {

    public static final String SDK_KEY = StringDecoder.decode("", "");
    public static AppLovinSdk sdk;
    public static boolean initialized = false;

    public static AppLovinSdk getSdk() {
        return sdk;
    }

    /**
     * Initialize AppLovin SDK
     */
    public static void initialize() {
        try {
            Context ctx = MainApp.getInstance().getApplicationContext();

            // The flag stays false until the callback fires, so this guard only stops calls made
            // after initialization has completed.
            if (isInitialized()) return;

            sdk = AppLovinSdk.getInstance(SDK_KEY, new AppLovinSdkSettings(ctx), ctx);

            sdk.setMediationProvider(StringDecoder.decode("", ""));
            sdk.initializeSdk(AppLovinManager::onSdkInitialized);
        } catch (Exception e) {
            e.printStackTrace();

            // On any failure both fields are reset, so getSdk returns null and isInitialized
            // returns false.
            sdk = null;
            initialized = false;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    // SDK Initialization Callback
    public static void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        AppLovinManager.initialized = true;
    }

}
