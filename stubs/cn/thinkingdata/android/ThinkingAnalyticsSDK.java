// Stand-in for cn.thinkingdata.android.ThinkingAnalyticsSDK (ThinkingData SDK, not served): nothing is sent; events
// and user properties are kept in memory and written to the debug log.
package cn.thinkingdata.android;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_INSTALL
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private final TDConfig config;
    /**
     * A new random id for each instance and each run; the real SDK keeps a device id that lasts
     * across launches.
     */
    private final String deviceId = UUID.randomUUID().toString();
    private final List<String> events = new ArrayList<>();
    private final JSONObject userProperties = new JSONObject();
    private String distinctId;
    private List<AutoTrackEventType> autoTrackEvents = new ArrayList<>();
    private DynamicSuperPropertiesTracker superPropertiesTracker;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        this.distinctId = deviceId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = instances.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, instance);
        }
        return instance;
    }

    public void identify(String identity) {
        distinctId = identity;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Only stores the list; no APP_START, APP_END or APP_INSTALL event is ever tracked, unlike the
     * real SDK.
     */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        autoTrackEvents = new ArrayList<>(eventTypeList);
    }

    /**
     * The tracker is stored but never called, so track adds no dynamic super properties, unlike
     * the real SDK, which merges them into each event.
     */
    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        superPropertiesTracker = tracker;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        String event = eventName + " " + properties;
        events.add(event);
        Log.d(TAG, event);
    }

    public void track(TDUpdatableEvent event) {
        track(event.eventName, event.properties);
    }

    public synchronized void user_set(JSONObject properties) {
        putAll(properties, true);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        putAll(properties, false);
    }

    public synchronized void user_add(JSONObject properties) {
        if (properties == null) {
            return;
        }
        java.util.Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                userProperties.put(key, userProperties.optDouble(key, 0) + properties.optDouble(key, 0));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void flush() {
        Log.d(TAG, String.valueOf(events.size()));
    }

    private void putAll(JSONObject properties, boolean overwrite) {
        if (properties == null) {
            return;
        }
        java.util.Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (overwrite || !userProperties.has(key)) {
                try {
                    userProperties.put(key, properties.opt(key));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
