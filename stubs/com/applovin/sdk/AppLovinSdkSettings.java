// Stands in for the AppLovin SDK settings (com.applovin:applovin-sdk).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {

    public AppLovinSdkSettings(Context context) {
    }
}
