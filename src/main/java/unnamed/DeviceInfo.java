package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Utility class used to generate a JSON payload describing the device.
 */
public final class DeviceInfo {

    @NonNull
    public static String getDeviceName() {
        String gVersion =  Build.MANUFACTURER
            + StringLookup.lookup("", "")
            + Build.MODEL;
        return gVersion;
    }

    @NonNull
    public static String getSdkVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    @NonNull
    public static String getPlatform() {
        return StringLookup.lookup("", "");
    }

    @NonNull
    public static JSONObject buildInfoJson() {
        JSONObject info = new JSONObject();

        JsonUtils3.put(info, StringLookup.lookup("", ""), DeviceInfo.getDeviceName());
        JsonUtils3.put(info, StringLookup.lookup("", ""), DeviceInfo.getSdkVersion());
        JsonUtils3.put(info, StringLookup.lookup("", ""), DeviceInfo.getPlatform());

        return info;
    }
}
