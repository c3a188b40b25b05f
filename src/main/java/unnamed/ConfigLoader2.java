/*
 * Loads config entries by reflection. For each name in classNames it builds a full class name and
 * calls that class's static no-argument method to get a string map. It parses each non-empty value
 * as JSON and turns it into a ConfigEntry keyed by the map key. A class that can't be found is
 * logged and skipped. Any other failure for one class is printed without stopping the remaining
 * classes.
 */
package unnamed;

import android.text.TextUtils;

import cn.thinkingdata.android.utils.TDLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载配置
 * 利用反射读取生成类中的配置并返回Map
 */
public class ConfigLoader2 {

    public static final String[] classNames = new String[]{StringDecoder.decode("", ""),};


    /**
     * 加载配置
     * @return 配置项的map
     */
    public static Map<String, ConfigEntry> loadConfigs() {
        final Map<String, ConfigEntry> configEntries = new HashMap<>();
        for (String className : classNames) {
            try {
                final Class<?> cls = Class.forName(StringDecoder.decode("", "") + className + StringDecoder.decode("", ""));
                // invoke(null) requires the method to be static, and the unchecked cast assumes it
                // returns a Map of String to String.
                Map<String, String> property = (Map<String, String>) cls.getDeclaredMethod(StringDecoder.decode("", "")).invoke(null);

                if (property != null) {
                    for (String key1 : property.keySet()) {
                        String value = property.get(key1);
                        //值为空则跳过
                        if (value == null || TextUtils.isEmpty(value)) {
                            continue;
                        }
                        // A value that isn't valid JSON throws here and ends the remaining keys of
                        // this class only. Entries already put stay in the result.
                        JSONObject json = new JSONObject(value);
                        String key = json.optString(StringDecoder.decode("", ""));
                        // The opt getters return 0, false or an empty string when a field is
                        // missing, so absent fields fall back to those defaults instead of
                        // failing.
                        int type = json.optInt(StringDecoder.decode("", ""));
                        boolean enable = json.optBoolean(StringDecoder.decode("", ""));
                        ConfigEntry entry = ConfigEntry.create(ConfigType.fromValue(type), key1, key, enable);
                        // A later class with the same key overwrites the earlier entry.
                        configEntries.put(key1, entry);
                    }
                }

            } catch (ClassNotFoundException e) {
                TDLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return configEntries;
    }


}
