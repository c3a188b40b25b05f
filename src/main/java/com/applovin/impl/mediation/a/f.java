/*
 * Wraps two JSON objects describing a mediated ad: c, the primary response, and a_4, a fallback
 * set. Each has its own lock, so work on one never waits on the other. The b-named getters read c
 * and most a-named getters read a_4, while the c-named setters and a(String, Object) write only
 * into c. Higher-level accessors combine the two: h prefers c's string and falls back to a_4's, g
 * joins arrays from both, and ag builds a Bundle of extra parameters. Placement and h are plain
 * fields, set through e and f without locking.
 */
package com.applovin.impl.mediation.a;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class f {

    // Lock for c
    private final Object e = new Object();
    // Lock for a_4
    private final Object f = new Object();

    /**
     * Local extras exactly as passed to the constructor; af returns this same reference, and
     * neither lock guards it.
     */
    private final Map<String, Object> d;
    /**
     * Fallback JSON, never written here; it is read under lock f.
     */
    private final JSONObject a_4;
    public final p b_3;

    /**
     * Placement name, null until e is called; returned by getPlacement.
     */
    private String g;
    /**
     * Primary JSON and the only object ever written to; every access holds lock e.
     */
    private final JSONObject c;

    /**
     * Optional string, null until f sets it; returned by al.
     */
    @Nullable
    private String h;

    public f(Map<String, Object> localExtras,
             JSONObject json, JSONObject fallbackJson, p sdk) {

        // sdk, fallbackJson and json are required and checked in that order; localExtras is stored
        // unchecked and may be null.
        if (sdk == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
        if (fallbackJson == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
        if (json == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
        this.b_3 = sdk;
        this.a_4 = fallbackJson;
        this.c = json;
        this.d = localExtras;
    }

    /**
     * Returns the live field under its lock, so callers share this object rather than a copy.
     */
    public JSONObject U() {
        synchronized (f) {
            return a_4;
        }
    }

    public JSONObject V() {
        synchronized (e) {
            return c;
        }
    }

    /**
     * Unlike W and X, this reads the fallback JSON and defaults to an empty string rather than
     * null.
     */
    public String getAdUnitId() {
        return a(StringDecoder.decode("", ""), "");
    }

    public String W() {
        return b(StringDecoder.decode("", ""), (String) null);
    }

    public String X() {
        return b(StringDecoder.decode("", ""), (String) null);
    }

    public String Y() {
        String name = X();
        // split takes a regular expression, and only the text before its first match is kept; with
        // no match the whole name comes back.
        return name.split(StringDecoder.decode("", ""))[0];
    }

    public boolean Z() {
        return b(StringDecoder.decode("", ""), false);
    }

    public String getPlacement() {
        return g;
    }


    public Boolean aa() {
        // Precedence has three levels. A valid string in the extra parameters from b_3.C() wins
        // and is parsed with Boolean.valueOf, so any text other than "true" (in any case) gives
        // false. Otherwise c is used if it has the checked key, defaulting to false. Failing that,
        // a_4 is used, defaulting to null.
        String value = (String) b_3.C().getExtraParameters().get(StringDecoder.decode("", ""));
        if (StringUtils.isValidString(value)) return Boolean.valueOf(value);
        return c(StringDecoder.decode("", "")) ? b(StringDecoder.decode("", ""), false) : a(StringDecoder.decode("", ""), (Boolean) null);
    }

    public Boolean ab() {
        // Same three-level precedence as aa, with its own keys.
        String value = (String) b_3.C().getExtraParameters().get(StringDecoder.decode("", ""));
        if (StringUtils.isValidString(value)) return Boolean.valueOf(value);
        return c(StringDecoder.decode("", "")) ? b(StringDecoder.decode("", ""), false) : a(StringDecoder.decode("", ""), (Boolean) null);
    }

    public Boolean ac() {
        // Same three-level precedence as aa, with its own keys.
        String value = (String) b_3.C().getExtraParameters().get(StringDecoder.decode("", ""));
        if (StringUtils.isValidString(value)) return Boolean.valueOf(value);
        return c(StringDecoder.decode("", "")) ? b(StringDecoder.decode("", ""), false) : a(StringDecoder.decode("", ""), (Boolean) null);
    }

    @Nullable
    public String ad() {
        // Same choice between c and a_4 as aa but without the extra-parameter override; both sides
        // default to null.
        return c(StringDecoder.decode("", "")) ? b(StringDecoder.decode("", ""), (String) null) : a(StringDecoder.decode("", ""), (String) null);
    }


    public long ai() {
        // If c lacks the timeout, the default is a settings value fetched from b_3 rather than a
        // constant.
        long timeout = b_3.a(com.applovin.impl.sdk.c.a.k).longValue();
        return b(StringDecoder.decode("", ""), timeout);
    }

    public long aj() {
        // Defaults to -1 when c lacks the key, while ak defaults to 0.
        return b(StringDecoder.decode("", ""), -1L);
    }

    public long ak() {
        return b(StringDecoder.decode("", ""), 0L);
    }

    @Nullable
    public String al() {
        return h;
    }

    public boolean ae() {
        return b(StringDecoder.decode("", ""), true);
    }

    public Map<String, Object> af() {
        return d;
    }

    /**
     * Starts from c's nested value converted to a Bundle only when it is a JSONObject; a missing
     * or non-object value gives an empty Bundle.
     */
    public Bundle ag() {
        Bundle extraParameters;
        if (d(StringDecoder.decode("", "")) instanceof JSONObject) {
            extraParameters = JsonUtils.toBundle(a(StringDecoder.decode("", ""), (JSONObject) null));
        } else extraParameters = new Bundle();

        // -1 adds no mute entry. 2 copies the SDK's current muted flag, and any other code stores
        // true only for 0, so 1 stores false.
        int muteState = a();
        if (muteState != -1) {
            if (muteState == 2) {
                extraParameters.putBoolean(StringDecoder.decode("", ""), b_3.C().isMuted());
            } else {
                extraParameters.putBoolean(StringDecoder.decode("", ""), muteState == 0);
            }
        }

        // Entries already supplied by c's nested object are kept; missing ones are filled from
        // a_4, defaulting to 0 and to an empty string.
        if (!extraParameters.containsKey(StringDecoder.decode("", ""))) {
            extraParameters.putLong(StringDecoder.decode("", ""), a(StringDecoder.decode("", ""), 0L));
        }
        if (!extraParameters.containsKey(StringDecoder.decode("", ""))) {
            extraParameters.putString(StringDecoder.decode("", ""), a(StringDecoder.decode("", ""), ""));
        }

        return extraParameters;
    }

    public Bundle ah() {
        // Passes a decoded key, a new empty Bundle and ag's result to BundleUtils.getBundle; ag
        // runs again on each call, so the Bundle is rebuilt every time.
        return BundleUtils.getBundle(StringDecoder.decode("", ""), new Bundle(), ag());
    }


    /**
     * A null key is rejected before any lookup.
     */
    public List<String> g(String key) {
        if (key == null) throw new IllegalArgumentException(StringDecoder.decode("", ""));
        // Lists from a_4 come first, then those from c; a missing array adds nothing and
        // duplicates are kept. For example, ["x"] in a_4 and ["x","y"] in c give ["x","x","y"].
        List<String> list1 = JsonUtils.optList(a(key, new JSONArray()), Collections.<String>emptyList());
        List<String> list2 = JsonUtils.optList(b(key, new JSONArray()), Collections.<String>emptyList());

        List<String> resultList = new ArrayList<>(list1.size() + list2.size());
        resultList.addAll(list1);
        resultList.addAll(list2);

        return resultList;
    }

    public Boolean b(String key, Boolean defaultValue) {
        synchronized (e) {
            return JsonUtils.getBoolean(c, key, defaultValue);
        }
    }

    // -1 leaves mute unset, 2 follows the SDK setting, 0 mutes
    private int a() {
        // Nested defaults: c's value wins, then a_4's, and the SDK setting from b_3 is used only
        // when both lack the key.
        int serverMuteState = b(StringDecoder.decode("", ""), a(StringDecoder.decode("", ""), b_3.a(com.applovin.impl.sdk.c.a.K).intValue()));
        return serverMuteState;
    }


    public String b(String key, String defaultValue) {
        synchronized (e) {
            return JsonUtils.getString(c, key, defaultValue);
        }
    }


    public float a(String key, float defaultValue) {
        synchronized (e) {
            return JsonUtils.getFloat(c, key, defaultValue);
        }
    }

    public String h(String key) {
        // When StringUtils.isValidString rejects c's value, such as an empty string, the lookup
        // falls through to a_4, so a blank entry in c does not hide the fallback.
        String value = b(key, "");
        if (StringUtils.isValidString(value)) {
            return value;
        }
        return a(key, "");
    }

    public Boolean a(String key, Boolean defaultValue) {
        synchronized (f) {
            return JsonUtils.getBoolean(a_4, key, defaultValue);
        }
    }

    /**
     * Checks presence in c only; aa, ab, ac and ad use it to choose between c and a_4.
     */
    public boolean c(String key) {
        synchronized (e) {
            return c.has(key);
        }
    }

    /**
     * Raw value from c, or null when absent; ag tests its type before converting it.
     */
    public Object d(String key) {
        synchronized (e) {
            return c.opt(key);
        }
    }

    public void e(String placement) {
        // Written without either lock, unlike the JSON fields.
        this.g = placement;
    }

    public void f(@Nullable String value) {
        this.h = value;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + W()
                + StringDecoder.decode("", "") + X()
                + StringDecoder.decode("", "") + Z() + "}";
    }

    public int a(String key, int defaultValue) {
        synchronized (f) {
            return JsonUtils.getInt(a_4, key, defaultValue);
        }
    }

    public int b(String key, int defaultValue) {
        synchronized (e) {
            return JsonUtils.getInt(c, key, defaultValue);
        }
    }

    /**
     * Writes go into c, so later b-named reads of the same key see the new value.
     */
    public void c(String key, int value) {
        synchronized (e) {
            JsonUtils.putInt(c, key, value);
        }
    }

    public JSONArray a(String key, JSONArray defaultValue) {
        synchronized (f) {
            return JsonUtils.getJSONArray(a_4, key, defaultValue);
        }
    }

    public JSONArray b(String key, JSONArray defaultValue) {
        synchronized (e) {
            return JsonUtils.getJSONArray(c, key, defaultValue);
        }
    }

    public void c(String key, long value) {
        synchronized (e) {
            JsonUtils.putLong(c, key, value);
        }
    }

    public long a(String key, long defaultValue) {
        synchronized (f) {
            return JsonUtils.getLong(a_4, key, defaultValue);
        }
    }

    public long b(String key, long defaultValue) {
        synchronized (e) {
            return JsonUtils.getLong(c, key, defaultValue);
        }
    }

    public void c(String key, String value) {
        synchronized (e) {
            JsonUtils.putString(c, key, value);
        }
    }

    public String a(String key, String defaultValue) {
        synchronized (f) {
            return JsonUtils.getString(a_4, key, defaultValue);
        }
    }

    /**
     * Unlike the other a overloads, this reads c under lock e rather than a_4; ag uses it to take
     * the nested object from c.
     */
    public JSONObject a(String key, JSONObject defaultValue) {
        synchronized (e) {
            return JsonUtils.getJSONObject(c, key, defaultValue);
        }
    }

    /**
     * Stores any value into c under lock e, through JsonUtils.putObject.
     */
    public void a(String key, Object value) {
        synchronized (e) {
            JsonUtils.putObject(c, key, value);
        }
    }
}
