/*
 * Keeps per-unit setting entries in a static in-memory map keyed by unit ID, a decoded string and
 * a category, backed by the persistent KeyValueStore, and keeps one SDK-wide settings object in a
 * volatile static that is loaded lazily and replaced on every save. loadCache can fill the map
 * ahead of time from FastKV or SharedPreferences, and later lookups fall back to the store on a
 * miss. Timing checks compare stored timestamps with intervals taken from the settings.
 * tryAcquireFrequency throttles the refresh request that checkEntryInterval sends through
 * SettingsLoader. createDefaultSettings supplies fallback values whenever no settings can be
 * loaded.
 */
package com.mbridge.msdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.c.device.CacheDefaults;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.InitController;
import com.mbridge.msdk.foundation.same.DefaultSizes;
import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class ConfigCache {
	public static final String TAG = "";
	/**
	 * Only one settings object exists for the whole class: once set, loadUnitSettings returns it
	 * for any unitId argument.
	 */
	private static volatile SdkSettings unitSettings;
	/**
	 * Static, so every caller shares it; a key can map to null if parsing returned null.
	 */
	private static HashMap<String, UnitSetting> memoryCache = new HashMap<>();
	private static ConfigCache instance;

	private ConfigCache() {
	}

	public static synchronized ConfigCache getInstance() {
		if (instance == null) {
			instance = new ConfigCache();
		}
		return instance;
	}

	public static void loadCache(Context context, String unitId) {
		Object storage = null;
		Map<String, Object> items = null;
		// FastKV is tried only when InitController is enabled; if it is disabled or the builder
		// throws, storage stays null and SharedPreferences is read instead.
		if (InitController.getInstance().isEnabled()) {
			try {
				storage = new FastKV.Builder(FileUtils.getDirPath(DirConstants.CONFIG_DIR), StringDecoder.decode("", "")).build();
			} catch (Exception ignore) {
			}
		}
		if (storage != null) {
			try {
				items = ((FastKV) storage).getAll();
			} catch (Exception ignore) {
			}
			if (items != null) {
				try {
					// A non-String value makes the cast throw, which ends the loop, so keys
					// visited after that one are not loaded.
					for (String key : items.keySet()) {
						if (key.startsWith(unitId + StringDecoder.decode("", ""))) {
							memoryCache.put(key, UnitSetting.fromJson((String) items.get(key)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
				Map<String, ?> allEntries = prefs.getAll();
				for (String key : allEntries.keySet()) {
					if (key.startsWith(unitId + StringDecoder.decode("", ""))) {
						memoryCache.put(key, UnitSetting.fromJson((String) allEntries.get(key)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private UnitSetting findEntry(String unitId, String category) {
		// An empty unit ID is replaced by the advertising ID; saveEntry does no such substitution.
		if (TextUtils.isEmpty(unitId)) {
			unitId = AppInfoManager.getInstance().getAdvertisingId();
		}
		String prefKey = unitId + StringDecoder.decode("", "") + category;
		UnitSetting entry = null;
		if (memoryCache.containsKey(prefKey)) {
			entry = memoryCache.get(prefKey);
		} else {
			// On a miss the stored JSON is parsed and the result is cached even if null, so later
			// calls skip the store; if parsing throws, nothing is cached and null is returned.
			try {
				String cached = KeyValueStore.getInstance().getString(prefKey);
				entry = UnitSetting.fromJson(cached);
				memoryCache.put(prefKey, entry);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entry;
	}

	public final String readString(String key) {
		// Null key, null stored value and any store exception all give "", so callers never see
		// null.
		if (key == null) {
			return "";
		}

		String value;
		try {
			value = KeyValueStore.getInstance().getString(key);
			if (value == null) {
				value = "";
			}
		} catch (Exception e) {
			if (MBridgeConstans.DEBUG) {
				e.printStackTrace();
			}
			value = "";
		}
		return value;
	}

	public final String readPrefixedValue(String suffix) {
		String key = StringDecoder.decode("", "") + suffix;
		return KeyValueStore.getInstance().getString(key);
	}

	public final void saveConfig(String key, String json) {
		KeyValueStore.getInstance().putString(key, json);
		// The parsed result replaces the shared settings even when it is null, and locale defaults
		// are applied only to a non-null result.
		unitSettings = SdkSettings.parseSettings(json);
		if (unitSettings != null) {
			unitSettings.applyLocaleDefaults();
		}
	}

	public final UnitSetting getEntryOrDefault(String unitId, String category) {
		UnitSetting entry = findEntry(unitId, category);
		if (entry == null) {
			entry = UnitSetting.newInstance();
		}
		return entry;
	}

	public final UnitSetting getEntryAndMark(String unitId, String category) {
		UnitSetting entry = findEntry(unitId, category);
		// This has a side effect: an entry with type 0 is switched to 1 on read.
		if (entry != null && entry.getType() == 0) {
			entry.setType(1);
		}
		return entry;
	}

	public final void saveEntry(String unitId, String category, String json) {
		String prefKey = unitId + StringDecoder.decode("", "") + category;
		KeyValueStore.getInstance().putString(prefKey, json);
		UnitSetting entry = UnitSetting.fromJson(json);
		memoryCache.put(prefKey, entry);
	}

	public final UnitSetting peekEntry(String unitId, String category) {
		return findEntry(unitId, category);
	}

	// Re-saves the stored entry with the current time written into it.
	public final void stampEntry(String unitId, String category) {
		try {
			String prefKey = unitId + StringDecoder.decode("", "") + category;
			String raw = KeyValueStore.getInstance().getString(prefKey);
			// A missing or empty stored value writes nothing. saveEntry both persists the new JSON
			// and refreshes the in-memory copy.
			if (!TextUtils.isEmpty(raw)) {
				JSONObject jsonObject = new JSONObject(raw);
				jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
				saveEntry(unitId, category, jsonObject.toString());
			}
		} catch (Throwable throwable) {
			LogUtil.d(TAG, throwable.getMessage());
		}
	}

	public final UnitSetting getMarkedEntryOrDefault(String unitId, String category) {
		UnitSetting entry = getEntryAndMark(unitId, category);
		if (entry == null) {
			entry = UnitSetting.newInstance();
		}
		return entry;
	}

	public final void removeEntry(String unitId) {
		// The key is the decoded prefix followed by the unit ID, not the unitId-plus-category keys
		// that saveEntry writes, and memoryCache is left unchanged.
		KeyValueStore.getInstance().remove(StringDecoder.decode("", "") + unitId);
	}

	// Re-saves the stored settings with the current time written into them.
	public final void stampConfig(String key) {
		try {
			String raw = readString(key);
			if (!TextUtils.isEmpty(raw)) {
				JSONObject jsonObject = new JSONObject(raw);
				jsonObject.put(StringDecoder.decode("", ""), System.currentTimeMillis());
				// Going through saveConfig also replaces the shared settings object with the
				// re-parsed JSON.
				saveConfig(key, jsonObject.toString());
			}
		} catch (Throwable throwable) {
			LogUtil.d(TAG, throwable.getMessage());
		}
	}

	public final SdkSettings loadUnitSettings(String unitId) {
		if (unitSettings == null) {
			try {
				String json = KeyValueStore.getInstance().getString(unitId);
				unitSettings = SdkSettings.parseSettings(json);
				if (unitSettings != null) {
					unitSettings.applyLocaleDefaults();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return unitSettings;
	}

	public final SdkSettings getUnitSettingsOrDefault(String unitId) {
		SdkSettings settings;
		try {
			// An empty unit ID gets fresh defaults without reading or touching the shared
			// settings.
			if (TextUtils.isEmpty(unitId)) {
				settings = createDefaultSettings();
			} else {
				settings = loadUnitSettings(unitId);
				if (settings == null) {
					settings = createDefaultSettings();
				}
			}
		} catch (Exception e) {
			settings = createDefaultSettings();
		}
		return settings;
	}

	// Returns true and records the time when the cache interval since the last recorded attempt has passed.
	public final boolean tryAcquireFrequency(String unitId, int phase, String category) {
		try {
			Context context = AppInfoManager.getInstance().getContext();
			String index = unitId + StringDecoder.decode("", "") + phase + StringDecoder.decode("", "") + category;
			long now = System.currentTimeMillis();
			long lastLoad = 0L;
			// The key combines unit ID, phase and category, so each combination is throttled
			// separately.
			long storedTime = (Long) SharedPreferenceUtils.get(context, index, 0L);
			SdkSettings us = loadUnitSettings(unitId);
			// Without loaded settings the stored time is ignored and lastLoad stays 0, so the
			// check passes and a new time is recorded.
			if (us == null) {
				us = ConfigCache.getInstance().createDefaultSettings();
			} else {
				lastLoad = storedTime;
			}
			// For example, if getCacheTime returns 1800 and the last time was T, calls return
			// false until now reaches T + 1,800,000 ms.
			if (lastLoad + us.getCacheTime() * 1000L > now) {
				return false;
			}
			SharedPreferenceUtils.put(context, index, now);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final boolean isSettingExpired(String unitId) {
		SdkSettings s = loadUnitSettings(unitId);
		if (s != null) {
			// Expired once interval plus the TTL in ms has passed. For example, an interval of
			// 1,000,000 and 3600 expire seconds give an expiry at 4,600,000 ms. Without settings
			// the result is always expired.
			long ttl = s.getExpireSeconds() * 1000L;
			long lu = s.getInterval();
			return lu + ttl <= System.currentTimeMillis();
		}
		return true;
	}

	public final boolean checkEntryInterval(String category, String unitId) {
		// The settings are read before any refresh request, so the window check below uses these
		// values, not the result of that request.
		SdkSettings s = loadUnitSettings(unitId);
		// A settings request is sent only when the settings are expired and the phase-1 throttle
		// for this category allows it.
		if (isSettingExpired(unitId) && tryAcquireFrequency(unitId, 1, category)) {
			SettingsLoader st = new SettingsLoader();
			st.requestSettings(AppInfoManager.getInstance().getContext(), unitId, AppInfoManager.getInstance().getDeviceId());
		}
		UnitSetting g = getEntryAndMark(unitId, category);
		// If either the settings or the entry is missing, the interval counts as elapsed.
		if (s != null && g != null) {
			long scheduleTime = s.getWindow() * 1000L;
			long lastScheduleTime = g.getLastUpdateTime();
			return lastScheduleTime + scheduleTime <= System.currentTimeMillis();
		}
		return true;
	}

	/**
	 * A new object is built on each call, so callers may change it without affecting others.
	 */
	public final SdkSettings createDefaultSettings() {
		SdkSettings settings = new SdkSettings();
		settings.setVersion(1);
		settings.setTrackingEnabled(true);
		settings.setMaxAge(3600L);
		settings.setLastUpdate(0L);
		settings.setPingEnabled(false);
		settings.setAutoLoad(false);
		settings.setTtlSeconds(7200L);
		settings.setBaseUrl(StringDecoder.decode("", ""));
		settings.setTimes(0);
		settings.setCacheTime(1800L);
		settings.setCacheLimit(259200);
		settings.setTimeoutSec(10L);
		settings.setFrameMode(1);
		settings.setPreloadMode(1);
		settings.setCloseMode(1);
		settings.setSkipMode(0);
		settings.setLoadMode(1);
		settings.setPlayMode(-1);
		settings.setRetryIndex(0);
		settings.setPrimaryDefaults(CacheDefaults.PRIMARY_DEFAULTS);
		settings.setSecondaryDefaults(CacheDefaults.SECONDARY_DEFAULTS);
		settings.setWindowSeconds(120);
		settings.setAutoSwitch(false);
		settings.setFetchMode(0);
		settings.setRetryTime(120);
		settings.setMaxLoad(1);
		settings.setMaxWidth(DefaultSizes.MAX_WIDTH);
		settings.setMinHeight(DefaultSizes.MIN_HEIGHT);
		settings.setMinWidth(DefaultSizes.MIN_WIDTH);
		settings.setPollCount(10);
		settings.setMaxHeight(DefaultSizes.MAX_HEIGHT);
		settings.setBatchSize(10);
		settings.setLoadDelay(0);
		settings.setMinLoad(0);
		settings.setTrackingUrl("");
		settings.setLoadType(1);
		settings.setOffline(false);
		settings.setSdkState(1);
		settings.setActive(true);
		return settings;
	}

	// Copies every key of setJson into srcJson; for one array key the first elements are merged recursively.
	public final JSONObject mergeJson(JSONObject srcJson, JSONObject setJson) {
		// A null or empty source returns setJson itself, which may be null. An empty or null
		// setJson returns the source unchanged.
		if (srcJson == null || srcJson.length() == 0) {
			return setJson;
		} else {
			if (setJson != null && setJson.length() != 0) {
				Iterator<String> iterator = setJson.keys();
				String key;
				while (iterator.hasNext()) {
					key = iterator.next();
					try {
						// For the special key present in both objects, only element 0 of each
						// array is merged, recursively. Later elements in setJson's array are
						// dropped, and later source elements stay. With special key K, src
						// {"a":1,K:[{"x":1},{"y":2}]} and set {"a":2,K:[{"z":3}]} give
						// {"a":2,K:[{"x":1,"z":3},{"y":2}]}.
						if (StringDecoder.decode("", "").equals(key) && srcJson.has(StringDecoder.decode("", ""))) {
							JSONArray jsonArray = srcJson.getJSONArray(StringDecoder.decode("", ""));
							JSONObject jsonObject = (JSONObject) jsonArray.get(0);
							JSONObject setJsonObj = (JSONObject) setJson.getJSONArray(StringDecoder.decode("", "")).get(0);
							JSONObject resultJson = mergeJson(jsonObject, setJsonObj);
							jsonArray.put(0, resultJson);
							srcJson.put(key, jsonArray);
						} else {
							// Any other key overwrites the source value. srcJson is changed in
							// place and returned.
							srcJson.put(key, setJson.opt(key));
						}
					} catch (Exception e) {
						// A failure on one key only skips that key, and the loop goes on.
						e.printStackTrace();
					}
				}
			}
			return srcJson;
		}
	}
}
