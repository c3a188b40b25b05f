/*
 * Gathers device name, SDK level and platform name into one JSONObject, each under its own key.
 */
package unnamed;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo2 {
   public static JSONObject getDeviceInfo() {
      JSONObject info = new JSONObject();
      String deviceName = getDeviceName();
      ScreenUtils2.putValue(info, StringDecoder.decode("", ""), deviceName);
      String sdkVersion = getSdkVersion();
      ScreenUtils2.putValue(info, StringDecoder.decode("", ""), sdkVersion);
      String platformName = getPlatformName();
      ScreenUtils2.putValue(info, StringDecoder.decode("", ""), platformName);
      return info;
   }

   public static String getDeviceName() {
      // Joins Build.MANUFACTURER and Build.MODEL with a separator string between them.
      StringBuilder builder = new StringBuilder();
      String value = Build.MANUFACTURER;
      builder.append(value);
      builder.append(StringDecoder.decode("", ""));
      value = Build.MODEL;
      builder.append(value);
      return builder.toString();
   }

   public static String getPlatformName() {
      return StringDecoder.decode("", "");
   }

   public static String getSdkVersion() {
      // The SDK level as decimal text, so level 33 becomes "33".
      return Integer.toString(Build.VERSION.SDK_INT);
   }
}
