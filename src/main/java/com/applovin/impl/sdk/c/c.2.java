/*
 * Keeps a lock-guarded in-memory map of setting values, indexed by name, and syncs it with a
 * private SharedPreferences file and with JSON objects. The constructor opens the file and calls
 * b() to load each key in b.c() under a prefix from e(). a(JSONObject) and a(b, Object) then
 * change the map, a() writes it back with one editor, and c() empties both the map and the file.
 * Reads through a(b) return key.b() when the map has no entry for a name.
 */
package com.applovin.impl.sdk.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c {

    public final p a;
    public final Context b_3;
    /**
     * Private preferences file that b() reads, a() writes and c() clears through a.a(c).
     */
    public final SharedPreferences c;

    /**
     * Holds only values that were loaded, set or received, so a missing name sends reads to
     * key.b(); no path in this class puts null here.
     */
    private final Map<String, Object> d;
    /**
     * Lock held around every access to d.
     */
    private final Object e;

    public c(p sdkCore) {
        e = new Object();
        d = CollectionUtils.map();

        a = sdkCore;
        b_3 = p.y();
        c = b_3.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);

        // force the key classes to initialize
        try {
            // Class.forName runs the static initializers of b and a before b() iterates b.c(); any
            // failure is swallowed so construction goes on.
            Class.forName(b.class.getName());
            Class.forName(a.class.getName());
        } catch (Throwable ignored) {
        }
        // Loads stored values at once, so reads right after construction already see them.
        b();
    }

    /**
     * Prefix built from the shortened a.B() between two fixed strings; b() and a() share it, so
     * values written by one are found by the other.
     */
    private String e() {
        return StringDecoder.decode("", "") + Utils.shortenKey(a.B()) + StringDecoder.decode("", "");
    }

    /**
     * Converts the stored value through key.a(value); a null key throws IllegalArgumentException
     * before the lock is taken.
     */
    public <T> T a(b<T> key) {
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        synchronized (e) {
            Object value = d.get(key.a());
            if (value == null) {
                return key.b();
            }

            return key.a(value);
        }
    }

    public List<String> b(b<String> key) {
        String commaSeperatedItems = a(key);
        return CollectionUtils.explode(commaSeperatedItems);
    }

    public List<MaxAdFormat> c(b<String> key) {
        List<String> adFormatLabels = b(key);

        // The 6 is only an initial capacity; longer label lists still grow, and the formats keep
        // the labels' order.
        List<MaxAdFormat> adFormats = new ArrayList<MaxAdFormat>(6);
        for (String label : adFormatLabels) {
            adFormats.add(MaxAdFormat.formatFromString(label));
        }

        return adFormats;
    }

    public boolean d() {
        // Either source is enough: verbose logging from a.C() or the boolean setting b.ah.
        return a.C().isVerboseLoggingEnabled() || a(b.ah);
    }

    /**
     * Each key's type comes from the class of key.b(); a null result is not stored, and an
     * exception, including a null key.b() failing on getClass, is logged so the loop goes on to
     * the next key.
     */
    public void b() {
        final String prefix = e();

        //synchronized keyword allows only one thread to modify the shared resource (map of settings) at a time
        synchronized (e) {
            for (b<?> key : b.c()) {
                try {
                    String setting = prefix + key.a();
                    Object defaultValue = key.b();
                    Object value = a.a(setting, null, defaultValue.getClass(), c);
                    if (value != null) {
                        d.put(key.a(), value);
                    }
                } catch (Exception e) {
                    y.c(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + key.a() + StringDecoder.decode("", ""), e);
                }
            }
        }
    }

    /**
     * The map is cleared under the lock and the file outside it; until values are set again, reads
     * return key.b().
     */
    public void c() {
        synchronized (e) {
            d.clear();
        }

        a.a(c);
    }

    /**
     * Changes memory only, and nothing reaches the file until a() runs; rejecting null here keeps
     * d free of nulls.
     */
    public <T> void a(b<?> setting, Object value) {
        if (setting == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if (value == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        synchronized (e) {
            d.put(setting.a(), value);
        }
    }

    /**
     * Keys with no map entry are left as they are in the file; apply() commits all puts together
     * and writes to disk asynchronously.
     */
    public void a() {
        final String prefix = e();

        synchronized (e) {
            SharedPreferences.Editor editor = c.edit();

            for (b<?> key : b.c()) {
                Object value = d.get(key.a());
                if (value == null) continue;

                String setting = prefix + key.a();
                a.a(setting, value, editor);
            }

            editor.apply();
        }
    }

    /**
     * Names that match no key in b.c() are ignored, and a value that fails to parse is logged
     * without stopping the loop or undoing earlier entries.
     */
    public void a(JSONObject jsonObject) {
        synchronized (e) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String rawName = keys.next();
                if (rawName == null || rawName.length() <= 0) continue;

                try {
                    b<?> keyMatch = a(rawName, null);
                    if (keyMatch != null) {
                        Object value = a(rawName, jsonObject, keyMatch.b());
                        d.put(keyMatch.a(), value);

                        if (keyMatch == b.fc) {
                            // save timestamp of when we got these settings
                            d.put(b.fd.a(), System.currentTimeMillis());
                        } else if (keyMatch == b.aw) {
                            // A failure here is only logged; the value already put into d stays.
                            try {
                                CollectionUtils.setShouldUseArrayMap(b.aw.a(value));
                            } catch (Throwable th) {
                                y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                        }
                    }
                } catch (JSONException e) {
                    y.c(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                } catch (Throwable th) {
                    y.c(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
                }
            }
        }
    }

    /**
     * The JSON getter is picked from the runtime class of defaultValue, so a Float default reads a
     * double and narrows it, 0.75 becoming 0.75f. Any other type throws RuntimeException, and a
     * null default fails on getClass; the caller logs both.
     */
    private static Object a(String key, JSONObject settings, Object defaultValue) throws JSONException {
        if (defaultValue instanceof Boolean) {
            return settings.getBoolean(key);
        }

        if (defaultValue instanceof Float) {
            return (float) settings.getDouble(key);
        }

        if (defaultValue instanceof Integer) {
            return settings.getInt(key);
        }

        if (defaultValue instanceof Long) {
            return settings.getLong(key);
        }

        if (defaultValue instanceof String) {
            return settings.getString(key);
        }

        throw new RuntimeException(StringDecoder.decode("", "") + defaultValue.getClass());
    }

    /**
     * Linear search by exact name; for example a(name, null) returns null for a name no key in
     * b.c() has.
     */
    public <T> b<T> a(String name, b<T> fallback) {
        synchronized (e) {
            for (b<?> key : b.c()) {
                if (key.a().equals(name)) {
                    return (b<T>) key;
                }
            }

            return fallback;
        }
    }
}
