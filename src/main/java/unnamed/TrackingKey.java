/*
 * Wraps a key made by prefixing the given string with the shared keyPrefix, and builds a Bundle
 * that holds one fixed static entry.
 */
package unnamed;

import android.os.Bundle;

public class TrackingKey {

    public String key;
    public static String keyPrefix = StringDecoder.decode("", "");
    public static String bundleKey = StringDecoder.decode("", "");
    public static String bundleValue = StringDecoder.decode("", "");

    public TrackingKey(String pKey){
        this.key = keyPrefix + pKey;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        // The bundle does not contain the key itself.
        bundle.putString(bundleKey, bundleValue);
        return bundle;
    }

    public String getKey() {
        return key;
    }
}
