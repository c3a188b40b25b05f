/*
 * Static helpers that describe the device. The model is the manufacturer and the model joined by a
 * separator, the OS type is a fixed string, and the version is the numeric API level.
 * getDeviceInfoJson puts all three into one JSONObject through JsonUtils2.putValue, which logs a
 * failed put rather than throwing.
 */
package com.iab.omid.library.applovin.utils;

import android.os.Build;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DeviceInfo
{

    public static String getDeviceModel()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String string = StringDecoder.decode("", "");
        return manufacturer + string + model;
    }

    public static String getOsType()
    {
        return StringDecoder.decode("", "");
    }

    public static String getSdkVersion()
    {
        // The API level is returned as decimal text, so level 30 gives "30".
        return Integer.toString( Build.VERSION.SDK_INT );
    }

    public static JSONObject getDeviceInfoJson()
    {
        JSONObject jsonObject = new JSONObject();
        String deviceModel = getDeviceModel();
        JsonUtils2.putValue( jsonObject, StringDecoder.decode("", ""), deviceModel );

        String sdkVersion = getSdkVersion();
        JsonUtils2.putValue( jsonObject, StringDecoder.decode("", ""), sdkVersion );

        String osType = getOsType();
        JsonUtils2.putValue( jsonObject, StringDecoder.decode("", ""), osType );

        return jsonObject;
    }
}
