/*
 * Assembles the JSON body of an adapter request and wraps it in a network request. The public
 * a(...) gathers device values from S() or R(), then calls the private section builders in turn;
 * each takes at most one optional extra object from the nested parameter set a, which its builder
 * a_2 creates. c() reads a stored flag of mixed type, and b() uses it to decide whether two fields
 * appear. App info is read once into the static cache d_3, which a(Bundle, JSONObject, Context)
 * also writes into.
 */
package com.applovin.impl.mediation.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.settings.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class b_2 {
    /**
     * Application info shared by all instances; the first a(Context) call fills it, and every
     * later call returns that same object, including keys written into it by a(Bundle, JSONObject,
     * Context).
     */
    private static JSONObject d_3;
    public final p a_4;
    public final String b;
    public final SharedPreferences c_3;

    public b_2(String tag, p sdk) {
        this.b = tag;
        this.a_4 = sdk;
        // Preferences come from the application context returned by p.y(), not from a context
        // passed in.
        this.c_3 = PreferenceManager.getDefaultSharedPreferences(p.y());
    }

    /**
     * Wraps the optional object one level down under a single key; a(JSONObject) below builds the
     * same shape.
     */
    private JSONObject b(@Nullable JSONObject json) {
        JSONObject result = new JSONObject();
        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decode("",""), json);
        return result;
    }

    /**
     * The body gets eight sections under decoded keys: a one-item array from the bundle and ad
     * format, app info, map-based device values, two wrapped extras, a context-based object, two
     * map integers, and the a.g() extra placed as is.
     */
    public com.applovin.impl.sdk.network.c a(String endpoint, String identifier, MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, @Nullable a parameterSet, Map<String, String> map, boolean flag, p coreSdk) {
        coreSdk.L();
        // Logs the identifier under this instance's tag only when y.a() returns true.
        if (y.a()) {
            coreSdk.L().b(this.b, StringDecoder.decode("","")+identifier);
        }
        Bundle customParameters = maxAdapterResponseParameters.getCustomParameters();
        Context context = p.y();
        Map<String, Object> values;
        // When S() is present its b() map supplies the values; otherwise R().a(false) does. b()
        // and a() below make the same S()-first choice.
        if (coreSdk.S() != null) {
            values = coreSdk.S().b();
        } else {
            values = coreSdk.R().a(false);
        }
        // A null parameter set becomes one built with no setters, so every accessor below returns
        // null and each section is written without an extra object.
        if (parameterSet == null) parameterSet = a.a().a();
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, StringDecoder.decode("",""), identifier);
        JsonUtils.putBoolean(json, StringDecoder.decode("",""), maxAdapterResponseParameters.isTesting());


        // Accessor names and fields are offset: a.a() reads field b, a.b() reads c, and so on,
        // while a.g() reads field a.
        JsonUtils.putJsonArrayIfValid(json, StringDecoder.decode("",""), a(customParameters, maxAdFormat, a.a(parameterSet)));
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), a(customParameters, a.b(parameterSet), context));
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), a(a.c(parameterSet), values, coreSdk));
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), a(a.d(parameterSet)));
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), b(a.e(parameterSet)));
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), a(a.f(parameterSet), context));
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), a(values));
        // Unlike the other extras, the a.g() object is not wrapped but placed directly under its
        // key.
        JsonUtils.putJSONObjectIfValid(json, StringDecoder.decode("",""), a.g(parameterSet));
        // The request carries the endpoint, a decoded method string, the header map and the body;
        // an empty JSONObject is passed as a separate object, c() always gets false and d()
        // receives the caller's flag.
        return ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(coreSdk).a(endpoint).b(StringDecoder.decode("","")).b(map).a(json)).a((Object) new JSONObject()).c(false).d(flag).a();
    }

    // The stored flag may have been written as a string, an int, a long or a boolean.
    public Boolean c() {
        // The key is the name of setting r; a missing key yields null, which b() treats like
        // false.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(p.y());
        String name = com.applovin.impl.sdk.c.d.r.a();
        if (!defaultSharedPreferences.contains(name)) {
            return null;
        }
        // Types are tried in order string, int, long, boolean. A string that passes isValidString
        // decides alone: true only when it equals one decoded literal or matches another ignoring
        // case, false otherwise.
        String string = e.a(name, "", String.class, defaultSharedPreferences);
        boolean enabled = false;
        if (StringUtils.isValidString(string)) {
            if (string.equals(StringDecoder.decode("","")) || string.equalsIgnoreCase(StringDecoder.decode("",""))) {
                enabled = true;
            }
            return Boolean.valueOf(enabled);
        }
        // Integer.MAX_VALUE is the absent-int marker: a stored 1 gives true, 0 or -3 give false,
        // and a stored Integer.MAX_VALUE looks like the marker and falls through to the long
        // check, which uses Long.MAX_VALUE the same way.
        Integer num = e.a(name, Integer.valueOf(Integer.MAX_VALUE), Integer.class, defaultSharedPreferences);
        if (num != null && num.intValue() != Integer.MAX_VALUE) {
            if (num.intValue() > 0) {
                enabled = true;
            }
            return Boolean.valueOf(enabled);
        }
        Long l = e.a(name, Long.MAX_VALUE, Long.class, defaultSharedPreferences);
        if (l != null && l.longValue() != Long.MAX_VALUE) {
            if (l.longValue() > 0) {
                enabled = true;
            }
            return Boolean.valueOf(enabled);
        }
        // Last resort: the value read as a boolean with FALSE as default.
        Boolean bool = e.a(name, Boolean.FALSE, Boolean.class, defaultSharedPreferences);
        return bool;
    }

    /**
     * Fills two fields only when c() returns true; a null or false flag leaves the object empty.
     */
    public JSONObject b() {
        JSONObject json = new JSONObject();
        Boolean consentFlag = c();
        if (consentFlag != null && consentFlag.booleanValue()) {

            Boolean value = com.applovin.impl.b.a_2.b().a(p.y());
            JsonUtils.putBoolean(json, StringDecoder.decode("",""), value);

            // With S() present the string comes from Q().C().a(); otherwise from an R().h() entry,
            // where a missing entry becomes the text "null" through String.valueOf.
            JsonUtils.putString(json, StringDecoder.decode("",""), (this.a_4.S() != null ? this.a_4.Q().C().a() : String.valueOf(this.a_4.R().h().get(StringDecoder.decode("","")))));
        }
        return json;
    }

    /**
     * Always returns exactly one item. For ad view formats the item holds a nested object with a
     * bundle double (0.0 if absent), width and height falling back to the format's size, and the
     * fixed list 3, 5, 6; other formats get only the extra. Example: no width key and a 320-wide
     * format gives width 320.
     */
    private JSONArray a(Bundle bundle, MaxAdFormat maxAdFormat, @Nullable JSONObject json) {
        JSONArray array = new JSONArray();
        JSONObject item = new JSONObject();
        if (maxAdFormat.isAdViewAd()) {
            JSONObject adViewJson = new JSONObject();
            JsonUtils.putDouble(adViewJson, StringDecoder.decode("",""), bundle.getDouble(StringDecoder.decode("",""), 0.0d));
            JsonUtils.putInt(adViewJson, StringDecoder.decode("",""), bundle.getInt(StringDecoder.decode("",""), maxAdFormat.getSize().getWidth()));
            JsonUtils.putInt(adViewJson, StringDecoder.decode("",""), bundle.getInt(StringDecoder.decode("",""), maxAdFormat.getSize().getHeight()));
            JSONArray values = new JSONArray();
            values.put(3);
            values.put(5);
            values.put(6);
            JsonUtils.putJsonArray(adViewJson, StringDecoder.decode("",""), values);
            JsonUtils.putJSONObject(item, StringDecoder.decode("",""), adViewJson);
        }
        JsonUtils.putJSONObjectIfValid(item, StringDecoder.decode("",""), json);
        array.put(item);
        return array;
    }

    private JSONObject a(Bundle bundle, @Nullable JSONObject json, Context context) {
        // Writes two bundle strings (empty when absent) and the extra into the cached app info
        // object itself, so they persist in d_3 and the next call overwrites them.
        JSONObject appInfo = a(context);
        JsonUtils.putString(appInfo, StringDecoder.decode("",""), bundle.getString(StringDecoder.decode("",""), ""));
        JsonUtils.putString(appInfo, StringDecoder.decode("",""), bundle.getString(StringDecoder.decode("",""), ""));
        JsonUtils.putJSONObjectIfValid(appInfo, StringDecoder.decode("",""), json);
        return appInfo;
    }

    /**
     * String.valueOf turns a missing map entry into "null", while Boolean and Integer entries are
     * cast directly. The constant 1, i.g(coreSdk) and one decoded constant string do not come from
     * the map.
     */
    private JSONObject a(@Nullable JSONObject json, Map<String, Object> map, p coreSdk) {
        JSONObject result = new JSONObject();
        JsonUtils.putString(result, StringDecoder.decode("",""), String.valueOf(map.get(StringDecoder.decode("",""))));
        JsonUtils.putBoolean(result, StringDecoder.decode("",""), (Boolean) map.get(StringDecoder.decode("","")));
        JsonUtils.putBoolean(result, StringDecoder.decode("",""), (Boolean) map.get(StringDecoder.decode("","")));
        JsonUtils.putString(result, StringDecoder.decode("",""), String.valueOf(map.get(StringDecoder.decode("",""))));
        JsonUtils.putString(result, StringDecoder.decode("",""), String.valueOf(map.get(StringDecoder.decode("",""))));
        JsonUtils.putString(result, StringDecoder.decode("",""), String.valueOf(map.get(StringDecoder.decode("",""))));
        JsonUtils.putString(result, StringDecoder.decode("",""), StringDecoder.decode("",""));
        JsonUtils.putString(result, StringDecoder.decode("",""), String.valueOf(map.get(StringDecoder.decode("",""))));
        JsonUtils.putInt(result, StringDecoder.decode("",""), 1);
        JsonUtils.putInt(result, StringDecoder.decode("",""), i.g(coreSdk));
        JsonUtils.putInt(result, StringDecoder.decode("",""), (Integer) map.get(StringDecoder.decode("","")));
        JsonUtils.putInt(result, StringDecoder.decode("",""), (Integer) map.get(StringDecoder.decode("","")));
        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decode("",""), json);
        return result;
    }

    private JSONObject a(@Nullable JSONObject json) {
        JSONObject result = new JSONObject();
        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decode("",""), json);
        return result;
    }

    private JSONObject a(@Nullable JSONObject json, Context context) {
        JSONObject result = new JSONObject();
        // The boolean is added only when the lookup returns non-null, so an unknown value leaves
        // the key out.
        Boolean value = com.applovin.impl.b.a_2.a().a(context);
        if (value != null) {
            JsonUtils.putBoolean(result, StringDecoder.decode("",""), value);
        }
        JsonUtils.putJSONObjectIfValid(result, StringDecoder.decode("",""), json);
        return result;
    }

    private JSONObject a(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        JsonUtils.putInt(json, StringDecoder.decode("",""), (Integer) map.get(StringDecoder.decode("","")));
        JsonUtils.putInt(json, StringDecoder.decode("",""), (Integer) map.get(StringDecoder.decode("","")));
        return json;
    }

    /**
     * One map entry taken from S().d() or, without S(), from R().h(); then, when the lookup is
     * non-null, one of two decoded strings chosen by its value.
     */
    public JSONObject a() {
        JSONObject json = new JSONObject();
        JsonUtils.putObject(json, StringDecoder.decode("",""), (this.a_4.S() != null ? this.a_4.S().d() : this.a_4.R().h()).get(StringDecoder.decode("","")));
        Boolean value = com.applovin.impl.b.a_2.c().a(p.y());
        if (value != null) {
            JsonUtils.putString(json, StringDecoder.decode("",""), StringDecoder.decode(value ? "" : "", value ? "" : ""));
        }
        return json;
    }

    // The application info is looked up once and then cached.
    private static JSONObject a(Context context) {
        JSONObject cached = d_3;
        if (cached != null) {
            return cached;
        }
        // A failing getPackageInfo is swallowed and the version falls back to an empty string;
        // label and package name come from ApplicationInfo.
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
        }
        JSONObject result = new JSONObject();
        JsonUtils.putString(result, StringDecoder.decode("",""), packageManager.getApplicationLabel(applicationInfo).toString());
        JsonUtils.putString(result, StringDecoder.decode("",""), applicationInfo.packageName);
        JsonUtils.putString(result, StringDecoder.decode("",""), packageInfo != null ? packageInfo.versionName : "");
        d_3 = result;
        return result;
    }

    /**
     * Seven optional extra objects, one per request section, read through the static accessors
     * below.
     */
    public static class a {
        @Nullable
        private final JSONObject a;
        @Nullable
        private final JSONObject b;
        @Nullable
        private final JSONObject c;
        @Nullable
        private final JSONObject d;
        @Nullable
        private final JSONObject e;
        @Nullable
        private final JSONObject f;
        @Nullable
        private final JSONObject g;


        /**
         * Here a_2 names the nested builder below, not the top-level a_2 class of this package.
         */
        public static a_2 a() {
            return new a_2();
        }

        public a(
                @Nullable JSONObject a,
                @Nullable JSONObject b,
                @Nullable JSONObject c,
                @Nullable JSONObject d,
                @Nullable JSONObject e,
                @Nullable JSONObject f,
                @Nullable JSONObject g
        ) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }

        /**
         * Only a, b, e and g have setters, so c, d and f are null in every parameter set built
         * here, and a.b(), a.c() and a.e() return null for such sets.
         */
        public static class a_2 {
            private JSONObject a;
            private JSONObject b;
            private JSONObject c;
            private JSONObject d;
            private JSONObject e;
            private JSONObject f;
            private JSONObject g;

            public a_2 a(@Nullable JSONObject a) {
                this.a = a;
                return this;
            }


            public a_2 b(@Nullable JSONObject b) {
                this.b = b;
                return this;
            }

            /**
             * Setter c stores field e and setter d stores field g, so setter names do not match
             * fields.
             */
            public a_2 c(@Nullable JSONObject e) {
                this.e = e;
                return this;
            }

            public a_2 d(@Nullable JSONObject g) {
                this.g = g;
                return this;
            }


            @Override
            public String toString() {
                // Unset fields print as null.
                return StringDecoder.decode("", "") + this.a + StringDecoder.decode("", "") + this.b + StringDecoder.decode("", "") + this.c + StringDecoder.decode("", "") + this.d + StringDecoder.decode("", "") + this.e + StringDecoder.decode("", "") + this.f + StringDecoder.decode("", "") + this.g + StringDecoder.decode("", "");
            }

            public a a() {
                return new a(
                        this.a,
                        this.b,
                        this.c,
                        this.d,
                        this.e,
                        this.f,
                        this.g);
            }
        }


        public static JSONObject b(a params) {
            return params.c;
        }


        public static JSONObject c(a params) {
            return params.d;
        }


        public static JSONObject d(a params) {
            return params.e;
        }


        public static JSONObject e(a params) {
            return params.f;
        }


        public static JSONObject f(a params) {
            return params.g;
        }


        public static JSONObject g(a params) {
            return params.a;
        }


        public static JSONObject a(a params) {
            return params.b;
        }
    }


}
