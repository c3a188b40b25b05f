package com.applovin.impl.sdk.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;

import java.util.Set;

import unnamed.StringDecoder;

public final class e {

    private static p a_4;
    private final SharedPreferences c;
    private static SharedPreferences b_3;

    public e(p sdkCore) {
        String fileName = StringDecoder.decode("", "") + sdkCore.B();
        c = p.y().getSharedPreferences(fileName, Context.MODE_PRIVATE);


        if(!sdkCore.e()){
            this.a_4 = sdkCore;
        }
    }


    public <T> void a(d<T> key, @Nullable T value) {
        a(key, value, c);
    }


    @Nullable
    public <T> T b(d<T> key, @Nullable T default_value) {
        return b(key, default_value, c);
    }

    /**
     * Storing type-safe value to preference with provided key to preferences via editor.
     *
     * @param editor to make changes to preference
     * @param key to access preference with
     * @param value to store key and make changes
     */

    public <T> void a(String key, @Nullable T value, SharedPreferences.Editor editor) {

        a(key, value, null, editor);
    }

    /**
     * Retrieving type-safe value represented by provided key from preferences.
     *
     * @param setting Key used to lookup particular pair
     * @param default_value Value to return at any point in case value by the key is not found
     * @param pref Preferences to read from
     * @return Value of provided key. Fallback value in case pair by the key is not
     * found or it's type-safe retrieval failed.
     */
    @Nullable
    public <T> T b(d<T> setting, @Nullable T default_value, SharedPreferences pref) {
        return a(setting.a(), default_value, setting.b(), pref);
    }

    @Nullable
    public static <T> T b(d<T> setting, @Nullable T fb, Context cxt) {
        return a(setting.a(), fb, setting.b(), a(cxt));
    }

    /**
     * Storing type-safe value represented by provided key to preferences.
     *
     * @param setting to access preference with
     * @param value to store by provided key
     */
    public <T> void a(d<T> setting, @Nullable T value, SharedPreferences pref) {

        a(setting.a(), value, pref);
    }

    /**
     * Storing type-safe value represented by provided key to preferences.
     *
     * @param key to access preference with
     * @param value to store by provided key
     */
    public <T> void a(String key, @Nullable T value, SharedPreferences pref) {

        a(key, value, pref, null);
    }

    public static <T> void a(d<T> setting,
                             @Nullable T value,
                             Context cxt) {

        a(setting.a(), value, a(cxt), null);
    }


    /**
     * Storing supposed to be type-safe value represented by provided key to preferences.
     *
     * @param name to access preference with
     * @param value to store by provided key
     */
    public static <T> void a(String name, @Nullable T value, SharedPreferences pref,
                             SharedPreferences.Editor editor) {
        final boolean useEditor = editor != null;
        if (!useEditor) editor = pref.edit();

        boolean success = true;

        if (value != null) {
            if (value instanceof Boolean) {
                editor.putBoolean(name, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(name, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(name, (Long) value);
            } else if (value instanceof Double) {
                editor.putLong(name, Double.doubleToRawLongBits((Double) value));
            } else if (value instanceof String) {
                editor.putString(name, (String) value);
            } else if (value instanceof Set) {
                //noinspection unchecked
                editor.putStringSet(name, (Set<String>) value);
            } else {
                success = false;
                y.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
            }
        } else {
            editor.remove(name);
        }

        if (success && !useEditor) {
            a(editor);
        }
    }

    /**
     * Reading supposed to be type-safe value represented by provided key from preferences.
     *
     * @param name     Name used to lookup particular pair
     * @param default_value Fallback value returned in case pair by the key is not found or its
     *                      retrieval failed
     * @param type             Class to be associated with retrieved value
     * @return Type-safe value of provided key. Fallback value in case pair by the key is not
     * found or it's type-safe retrieval failed.
     */
    @Nullable
    public static <T> T a(String name, @Nullable T default_value, Class type, SharedPreferences pref) {
        // allow disk reads while reading the preferences
        final StrictMode.ThreadPolicy origPolicy = StrictMode.allowThreadDiskReads();
        try {
            if (!pref.contains(name)) {
                return default_value;
            }

            Object value = default_value;

            if (Boolean.class.equals(type)) {
                if (default_value != null) {
                    value = pref.getBoolean(name, (Boolean) default_value);
                } else {
                    value = pref.getBoolean(name, false);
                }
            } else if (Float.class.equals(type)) {
                if (default_value != null) {
                    value = pref.getFloat(name, (Float) default_value);
                } else {
                    value = pref.getFloat(name, 0);
                }
            } else if (Integer.class.equals(type)) {
                if (default_value != null) {
                    value = pref.getInt(name, default_value.getClass().equals(Long.class)
                            ? ((Long) default_value).intValue()
                            : (Integer) default_value);
                } else {
                    value = pref.getInt(name, 0);
                }
            } else if (Long.class.equals(type)) {
                if (default_value != null) {
                    value = pref.getLong(name, default_value.getClass().equals(Integer.class)
                            ? ((Integer) default_value).longValue()
                            : (Long) default_value);
                } else {
                    value = pref.getLong(name, 0);
                }
            } else if (Double.class.equals(type)) {
                if (default_value != null) {
                    value = Double.longBitsToDouble(pref.getLong(name,
                            Double.doubleToRawLongBits((Double) default_value)));
                } else {
                    value = Double.longBitsToDouble(pref.getLong(name, 0));
                }
            } else if (String.class.equals(type)) {
                value = pref.getString(name, (String) default_value);
            } else if (Set.class.isAssignableFrom(type)) {
                //noinspection unchecked,SuspiciousMethodCalls
                value = pref.getStringSet(name, (Set<String>) default_value);
            }

            if (value != null) {
                return (T) type.cast(value);
            }
        } catch (Throwable th) {
            if (a_4 != null) {
                a_4.L();
                if (y.a()) {
                    a_4.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + name, th);
                }
            }
        } finally {
            StrictMode.setThreadPolicy(origPolicy);
        }

        return default_value;
    }

    /**
     * Removes pair by the key from preferences.
     *
     * @param key Key to remove pair by
     */
    public <T> void a(d<T> key) {
        a(c.edit().remove(key.a()));
    }




    public void a(SharedPreferences pref) {
        a(pref.edit().clear());
    }

    private static void a(final SharedPreferences.Editor editor) {
        try {
            p sdkCore = a_4;
            if (sdkCore != null && sdkCore.a(b.fv)) {
                if (Utils.isMainThread()) {
                    if (a_4.M() != null) {
                        // commit off the main thread through a task
                        a_4.M().a(new z(a_4, new Runnable() {
                            @Override
                            public void run() {
                                editor.commit();
                            }
                        }), o.a.c);
                    } else {
                        // best effort
                        editor.apply();
                    }
                } else {
                    editor.commit();
                }
            } else {
                editor.apply();
            }

        } catch (Throwable th) {
            y.c(StringDecoder.decode("", ""), StringDecoder.decode("", ""), th);
        }
    }

    private static SharedPreferences a(Context cxt) {
        if (b_3 == null) {
            b_3 = cxt.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        }

        return b_3;
    }

}
