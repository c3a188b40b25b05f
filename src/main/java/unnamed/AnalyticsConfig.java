/*
 * Loads and caches per-Context settings read from the app's resources: an app id, a retention
 * period in days and a timeout in milliseconds. getInstance keeps one instance per Context in a
 * shared map, so the resources are read only on the first request for that Context. When a lookup
 * throws, the value keeps its default. The getters then keep the day count between 0 and 10 and
 * the timeout at 5000 or more.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import cn.thinkingdata.android.TDPresetProperties;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsConfig {
    /**
     * This is a shared cache keyed by Context. getInstance reads and writes it only while holding
     * its lock.
     */
    public static final Map<Context, AnalyticsConfig> INSTANCES = new HashMap();

    public String appId;
    /**
     * This default stays in place when the integer resource cannot be found.
     */
    public int retentionDays = 10;
    public int timeoutMillis = 10000;

    public AnalyticsConfig(Context context) {
        String name;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        try {
            // The package name is set first so that appId stays at it if the lookup below throws,
            // for example when getIdentifier returns 0 and getString then throws.
            this.appId = packageName;
            name = StringDecoder.decode("", "");
            this.appId = resources.getString(resources.getIdentifier(name, StringDecoder.decode("", ""), packageName));
        } catch (Exception ignored) {
        }
        try {
            int identifier = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), packageName);
            this.retentionDays = resources.getInteger(identifier);
        } catch (Exception ignored) {
        }
        try {
            int identifier = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), packageName);
            this.timeoutMillis = resources.getInteger(identifier);
        } catch (Exception ignored) {
        }

        TDPresetProperties.initDisableList(context);
    }

    /**
     * The lookup and the insert run under the same lock, so concurrent callers passing the same
     * Context key share one instance.
     */
    public static AnalyticsConfig getInstance(Context context) {
        AnalyticsConfig analyticsConfig;
        Map<Context, AnalyticsConfig> map = INSTANCES;
        synchronized (map) {
            analyticsConfig = map.get(context);
            if (analyticsConfig == null) {
                analyticsConfig = new AnalyticsConfig(context);
                map.put(context, analyticsConfig);
            }
        }
        return analyticsConfig;
    }

    /**
     * Values outside 0..10 fall back to 10 days. For example, 3 gives 259200000, while 15 or -1
     * give 864000000.
     */
    public long getRetentionMillis() {
        int days = this.retentionDays;
        if (days > 10 || days < 0) {
            days = 10;
        }
        // one day in milliseconds
        return 86400000L * days;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * This applies a floor: a stored 2000 returns 5000, and the default 10000 is returned as is.
     */
    public int getTimeoutMillis() {
        return Math.max(this.timeoutMillis, 5000);
    }
}
