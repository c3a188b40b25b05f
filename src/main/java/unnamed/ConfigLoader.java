/*
 * Resolves a ConfigTarget's key to a config entry, with localConfigs taking precedence over
 * remoteConfigs, and copies the found entry's name, type and value onto the target.
 */
package unnamed;

import android.content.Context;

import cn.thinkingdata.android.utils.TDLog;

import java.util.HashMap;
import java.util.Map;

public class ConfigLoader {
    public static Map<String, ConfigEntry> remoteConfigs;
    public static Map<String, ConfigEntry> localConfigs = new HashMap<>();

    public static synchronized void init(Context context) {
        remoteConfigs = ConfigDefaults.load();
    }

    public static boolean applyConfig(ConfigTarget target) {
        // A key missing locally needs init to have run first, because remoteConfigs stays null
        // until then.
        ConfigEntry config = localConfigs.get(target.getKey());
        if (config == null) {
            config = remoteConfigs.get(target.getKey());
        }
        if (config == null) {
            String msg = StringDecoder.decode("", "") + target.getKey();
            TDLog.e(StringDecoder.decode("", ""), msg);
            // When no entry is found, an error naming the key is logged and the target is left
            // unchanged.
            return false;
        }
        target.setName(config.getName());
        target.setType(config.getType());
        target.setValue(config.getValue());
        return true;
    }
}
