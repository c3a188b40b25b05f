/*
 * Keeps setting values in memory, keyed by setting name, and moves them between SharedPreferences,
 * incoming JSON and callers, with one lock guarding the map. The constructor opens a private
 * preferences file and loads stored values through b(). After that, a(JSONObject) and a(key,
 * value) overwrite entries, a(b) reads them with the setting's default as fallback, and a() writes
 * the map back in one editor batch. Preference keys are the setting name prefixed by e(), which
 * embeds a shortened a.B().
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

/**
 * Centralize the methods to fetch and save the settings.
 */
public class c {
    public final p a ;
    public final Context b_3 ;
    /**
     * A missing entry means the setting's default applies; every read and write of this map
     * happens inside synchronized(e).
     */
    private final Map<String , Object> d = CollectionUtils.map() ;
    private final Object e = new Object() ;
    public final SharedPreferences c ;

    public c(final p sdk) {
        this.a = sdk ;
        this.b_3 = p.y() ;
        this.c = b_3.getSharedPreferences(StringDecoder.decode("" , "") ,
                Context.MODE_PRIVATE) ;

        // One-argument Class.forName also runs both classes' static initializers before b()
        // iterates b.c(); any failure is ignored.
        try {
            Class.forName(b.class.getName()) ;
            Class.forName(a.class.getName()) ;
        } catch (Throwable th){
            // Preloading the key classes is best effort; failures are ignored.
        }

        b() ;
    }

    private String e() {
        return StringDecoder.decode("" , "") + Utils.shortenKey(a.B()) + StringDecoder.decode("" , "") ;
    }

    public <T> T a(final b<T> setting) {
        if (setting == null) {
            throw new IllegalArgumentException(StringDecoder.decode("" , "")) ;
        }

        synchronized (e) {
            Object result = d.get(setting.a()) ;
            // A missing value returns the setting's own default, never null; otherwise
            // setting.a(result) turns the stored Object into T.
            if (result == null) {
                return setting.b() ;
            }

            return setting.a(result) ;
        }
    }

    public List<String> b(final b<String> key) {
        return CollectionUtils.explode(a(key)) ;
    }

    public List<MaxAdFormat> c(final b<String> key) {
        final List<MaxAdFormat> resultList = new ArrayList<>(6) ;
        // Parts are converted in order; the 6 is only an initial capacity.
        for (final String format : b(key)) {
            resultList.add(MaxAdFormat.formatFromString(format)) ;
        }

        return resultList ;
    }

    public boolean d() {
        // True if either the SDK's verbose flag or the ah setting is on; an unset ah falls back to
        // its default.
        return a.C().isVerboseLoggingEnabled() || a(b.ah).booleanValue() ;
    }

    /**
     * Fetch the settings from the SP so that the values could be used by the program.
     */
    public void b() {
        final String prefix = e() ;
        synchronized (e) {
            for (final b key : b.c()) {
                try {
                    final String fingerprint = prefix + key.a() ;
                    // The default's runtime class tells a.a which type to read. A key with a null
                    // default throws here, and the catch logs and skips it.
                    Object defaultVal = key.b() ;
                    Object value = a.a(fingerprint , null ,
                            defaultVal.getClass() , c) ;

                    // A null read is not stored, so the default keeps applying.
                    if (value != null) {
                        d.put(key.a() , value) ;
                    }
                } catch (Exception e) {
                    y.c(StringDecoder.decode("" , "") ,
                            StringDecoder.decode("" , "")
                                    + key.a() + StringDecoder.decode("" , "") , e) ;
                }
            }
        }
    }

    /**
     * Clear the settings held in memory, then hand the SP to the SDK.
     */
    public void c() {
        synchronized (e) {
            d.clear() ;
        }

        a.a(c) ;
    }

    /**
     * Add an setting into the memory only.
     */
    public <T> void a(final b<?> key , final Object value) {
        // A null value is rejected because a(b) would treat it as unset. The value is only held in
        // memory until a() runs.
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder.decode("" , "")) ;
        }

        if (value == null) {
            throw new IllegalArgumentException(StringDecoder.decode("" , "")) ;
        }

        synchronized (e) {
            d.put(key.a() , value) ;
        }
    }

    /**
     * Batch save the settings into the SP.
     */
    public void a() {
        final String prefix = e() ;

        synchronized (e) {
            // One editor and a single asynchronous apply() write the whole batch. Only keys
            // present in d are put, so other stored preferences are left as they were.
            final SharedPreferences.Editor editor = c.edit() ;
            for (final b key : b.c()) {
                final Object value = d.get(key.a()) ;
                if (value != null) {
                    final String fingerprint = prefix + key.a() ;
                    a.a(fingerprint , value , editor) ;
                }
            }

            editor.apply() ;
        }
    }

    /**
     * Parse the settings of the given JSON into the memory.
     */
    public void a(final JSONObject json) {
        synchronized (e) {
            for (Iterator<String> iter = json.keys() ; iter.hasNext() ;) {
                final String key = iter.next() ;
                // Null or empty keys are skipped. Names with no matching setting get null from the
                // lookup and are ignored.
                if (key == null || key.length() <= 0) {
                    continue ;
                }

                try {
                    final b<?> setting = a(key , null) ;
                    if (setting != null) {
                        final Object defaultValue = setting.b() ;
                        // The JSON value is read with the type of the default, so a mismatched
                        // value throws and only that key is lost.
                        final Object reorganizedValue = a(key , json , defaultValue) ;
                        d.put(setting.a() , reorganizedValue) ;

                        // Receiving fc also stores the current time in milliseconds under fd's
                        // name.
                        if (setting == b.fc) {
                            d.put(b.fd.a() , System.currentTimeMillis()) ;
                        }
                        else if (setting == b.aw) {
                            try {
                                // The new aw value is pushed to CollectionUtils at once; a failure
                                // is only logged.
                                CollectionUtils.setShouldUseArrayMap(b.aw.a(reorganizedValue).booleanValue());
                            } catch (final Throwable th) {
                                y.i(StringDecoder.decode("" , "") ,
                                        StringDecoder.decode("" , ""));
                            }
                        }
                    }
                } catch (JSONException ootb) {
                    y.c(StringDecoder.decode("" , "") ,
                            StringDecoder.decode("" , "") , ootb) ;
                } catch (Throwable e) {
                    y.c(StringDecoder.decode("" , "") ,
                            StringDecoder.decode("" , "") , e) ;
                }
            }
        }
    }

    private static Object a(final String key ,
                            final JSONObject json ,
                            final Object defaultValue) throws JSONException {
        Object result = null ;
        if (defaultValue instanceof Boolean) {
            result = json.getBoolean(key) ;
        } else if (defaultValue instanceof Float) {
            // JSON numbers come back as double and are narrowed, e.g. 0.1 becomes 0.1f.
            result = (float) (json.getDouble(key)) ;
        } else if (defaultValue instanceof Integer) {
            result = json.getInt(key) ;
        } else if (defaultValue instanceof Long) {
            result = json.getLong(key) ;
        } else if (defaultValue instanceof String) {
            result = json.getString(key) ;
        } else {

            // Not supposed to reach here.
            throw new RuntimeException(StringDecoder.decode("" , "")
                    + defaultValue.getClass()) ;
        }

        return result ;
    }

    @SuppressWarnings("unchecked")
    public <T> b<T> a(final String key ,
                      final b<T> defaultValue) {

        synchronized (e) {
            // Linear scan by name where the first match wins, and the unchecked cast trusts the
            // caller's T. Java locks are reentrant, so a(JSONObject) can call this while holding
            // e. With no match, the given default (null from a(JSONObject)) is returned.
            for (final b settingKey : b.c()) {
                if (settingKey.a().equals(key)) {
                    return (b<T>) settingKey ;
                }
            }
        }

        return defaultValue ;
    }
}
