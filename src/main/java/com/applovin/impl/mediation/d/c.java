/*
 * Builds and caches a JSON array that describes each mediation adapter class which can be loaded
 * by reflection, taken from a fixed map of class names to companion values. The first call to a(p)
 * creates the array; later calls return the same array after trying again to fill in SDK versions
 * that were missing. a(String, p) and b(String, p) are lookups built on that cache. The remaining
 * helpers choose a task enum constant for an ad format, test object types, and work out an
 * adaptive banner size by reflection, falling back to the format's own size.
 */
package com.applovin.impl.mediation.d;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c {
    /**
     * Null until the first call to a(p), which then stores the array here and hands that same
     * instance to every caller.
     */
    private static JSONArray c;
    /**
     * Lock held while entries are added to the array and while existing entries are updated.
     */
    private static final Object d = new Object();
    /**
     * Maps each adapter class name to the companion value copied into its entry. Because it is a
     * TreeMap, its keys come out sorted, so the array is built in class-name order.
     */
    private static final TreeMap<String, String> a_4 = new TreeMap<>();
    private static final List<String> b;

    static {
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        a_4.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // Snapshot of the keys, taken after every put. A key added twice ends up as a single
        // entry.
        b = new ArrayList<>(a_4.keySet());
    }

    public static JSONArray a(p sdk) {
        if (c != null) {
            // Already built: only fill in SDK versions that were missing before
            b(sdk);
            return c;
        }
        c = new JSONArray();
        // A class that fails to load or is not a MaxAdapter gives null and is skipped, so the
        // array can hold fewer entries than the map.
        for (String className : b) {
            MaxAdapter maxAdapter = b(className, sdk);
            if (maxAdapter != null) {
                JSONObject jsonObject = new JSONObject();
                // If one of the adapter's getters throws, the object keeps only the fields put
                // before the failure, and it is still added to the array below.
                try {
                    jsonObject.put(StringDecoder.decode("", ""), a_4.get(className));
                    jsonObject.put(StringDecoder.decode("", ""), className);
                    jsonObject.put(StringDecoder.decode("", ""), maxAdapter.getSdkVersion());
                    jsonObject.put(StringDecoder.decode("", ""), maxAdapter.getAdapterVersion());
                } catch (Throwable ignored) {
                }
                synchronized (d) {
                    c.put(jsonObject);
                }
            }
        }
        return c;
    }

    /**
     * For each cached entry whose checked field is not a valid string, builds the adapter again
     * from the string read at the start of the loop and stores its SDK version, but only when that
     * version is a valid string.
     */
    private static void b(p sdk) {
        for (int i = 0; i < c.length(); i++) {
            JSONObject jsonObject = JsonUtils.getJSONObject(c, i, null);
            String string = JsonUtils.getString(jsonObject, StringDecoder.decode("", ""), "");
            if (!StringUtils.isValidString(JsonUtils.getString(jsonObject,
                    StringDecoder.decode("", ""), ""))) {
                // Creates a new adapter instance on every refresh for every entry still lacking
                // the value, so those adapters are built again on each call to a(p).
                MaxAdapter maxAdapter = b(string, sdk);
                if (maxAdapter != null) {
                    String sdkVersion = maxAdapter.getSdkVersion();
                    if (StringUtils.isValidString(sdkVersion)) {
                        synchronized (d) {
                            JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), sdkVersion);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null in four cases: the name is empty (logged), the class is not a MaxAdapter
     * (logged), the class is not found (not logged), or any other failure (logged with the
     * exception). A matching class needs a public constructor that takes AppLovinSdk, and sdk.K()
     * is passed to it.
     */
    public static MaxAdapter b(String className, p sdk) {
        if (TextUtils.isEmpty(className)) {
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""),
                        StringDecoder.decode("",
                        ""));
            }
            return null;
        }
        try {
            Class<MaxAdapter> adapterType = MaxAdapter.class;
            Class adapterClass = Class.forName(className);
            if (adapterType.isAssignableFrom(adapterClass)) {
                return (MaxAdapter) adapterClass.getConstructor(AppLovinSdk.class).newInstance(sdk.K());
            }
            sdk.L();
            if (y.a()) {
                sdk.L().e(StringDecoder.decode("", ""),
                        className + StringDecoder.decode("", "")
                        + MaxAdapter.class.getName() + StringDecoder.decode("", ""));
            }
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + className, th);
            }
        }
        return null;
    }

    /**
     * Searches the array from a(sdk) one entry at a time, so each call also builds or refreshes
     * the cache. Returns the first entry whose field equals className, or null if none does.
     * className must not be null, because equals is called on it.
     */
    public static JSONObject a(String className, p sdk) {
        JSONArray array = a(sdk);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = JsonUtils.getJSONObject(array, i, null);
            if (jsonObject != null
                    && className.equals(JsonUtils.getString(jsonObject, StringDecoder.decode("", ""), null))) {
                return jsonObject;
            }
        }
        return null;
    }

    /**
     * Calling equals on the constant means a null Y() gives false rather than an exception. Any
     * other type also gives false.
     */
    public static boolean b(Object obj) {
        return obj instanceof com.applovin.impl.mediation.a.a
                && StringDecoder.decode("", "").equals(((com.applovin.impl.mediation.a.a) obj).Y());
    }

    /**
     * Example: REWARDED gives o.a.r. Every format not checked here, including null, falls through
     * to o.a.o, because == comparisons cannot throw.
     */
    public static o.a a(MaxAdFormat format) {
        if (format == MaxAdFormat.INTERSTITIAL) {
            return o.a.p;
        }
        if (format == MaxAdFormat.APP_OPEN) {
            return o.a.q;
        }
        if (format == MaxAdFormat.REWARDED) {
            return o.a.r;
        }
        if (format == MaxAdFormat.REWARDED_INTERSTITIAL) {
            return o.a.s;
        }
        return o.a.o;
    }

    /**
     * False for null or for any object that is not an e. Otherwise true only when N() is a valid
     * string.
     */
    public static boolean a(Object obj) {
        return obj instanceof e && StringUtils.isValidString(((e) obj).N());
    }

    /**
     * Returns a size in width and height taken from a reflectively loaded size class for width i.
     * Only a negative i counts as missing, so 0 is passed through as it is. Example: i = 320 skips
     * the display lookup and goes straight to reflection.
     */
    public static AppLovinSdkUtils.Size a(int i, MaxAdFormat format, Context context) {
        try {
            if (i < 0) {
                // No width given: use the full display width in dp
                Display display = context instanceof Activity
                        ? ((Activity) context).getWindowManager().getDefaultDisplay()
                        : ((WindowManager) context.getSystemService(StringDecoder.decode("", "")))
                        .getDefaultDisplay();
                // The display metrics are in pixels, so widthPixels is converted to dp before it
                // replaces i.
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                i = AppLovinSdkUtils.pxToDp(context, metrics.widthPixels);
            }
            // Resolve the size reflectively; falls back to the format's size if unavailable
            Class<?> sizeClass = Class.forName(StringDecoder.decode("", ""));
            Method factoryMethod = sizeClass.getMethod(StringDecoder.decode("",
                    ""), Context.class, int.class);
            Method widthMethod = sizeClass.getMethod(StringDecoder.decode("", ""));
            Method heightMethod = sizeClass.getMethod(StringDecoder.decode("", ""));
            // Invoked with a null receiver, so the factory must be static. If it is not, invoke
            // throws and the fallback below is used.
            Object size = factoryMethod.invoke(null, context, i);
            // Unboxing assumes both getters return Integer. Any other return type throws
            // ClassCastException and leads to the fallback.
            int width = (Integer) widthMethod.invoke(size);
            int height = (Integer) heightMethod.invoke(size);
            return new AppLovinSdkUtils.Size(width, height);
        } catch (Throwable th) {
            // Any failure, such as a missing class or method, a null context, or a failed display
            // lookup, returns the fixed size of the given format instead.
            return format.getSize();
        }
    }
}
