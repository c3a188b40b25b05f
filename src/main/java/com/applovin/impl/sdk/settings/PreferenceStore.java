/*
 * Stores and reads typed values in Android SharedPreferences. Instance methods use a per-instance
 * file, while getStatic and putStatic use one default file that is opened lazily. Reads end in
 * getValue, which picks the typed getter from a Class. Writes end in putValue, which picks the
 * putter from the value's runtime type. Edits on an editor created inside the class go through
 * applyEdits, which chooses commit or apply from the static sdk field, the boolean that
 * sdk.a(b.fv) returns and the current thread.
 */
package com.applovin.impl.sdk.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.settings.b;
import com.applovin.impl.sdk.settings.d;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;

import java.util.Set;

import unnamed.StringDecoder;

public final class PreferenceStore
{
  /**
   * Shared by every instance and by the static paths. While it is null, getValue logs nothing on
   * failure and applyEdits always falls back to apply().
   */
  private static p sdk;
  /**
   * Opened on the first static call and reused afterwards, so the Context passed to any later call
   * is ignored.
   */
  private static SharedPreferences defaultPrefs;
  private final SharedPreferences prefs;

  public PreferenceStore(p sdk)
  {
    // The file name is a decoded prefix plus sdk.B(), so each distinct B() value gets its own
    // file. Mode 0 is Context.MODE_PRIVATE.
    String str = StringDecoder.decode("", "") + sdk.B();
    prefs = p.y().getSharedPreferences(str, 0);
    // The static field is replaced only when e() returns false, and the last such constructor wins
    // for all instances and static calls.
    if (!sdk.e()) {
      PreferenceStore.sdk = sdk;
    }
  }
  
  public <T> void put(d<T> setting, @Nullable T value)
  {
    put(setting, value, prefs);
  }
  
  @Nullable
  public <T> T get(d<T> setting, @Nullable T defaultValue)
  {
    return get(setting, defaultValue, prefs);
  }
  
  /**
   * Writes into the caller's editor without applying it, so the caller must commit or apply.
   * Several puts can therefore be batched into one write.
   */
  public <T> void put(String key, @Nullable T value, SharedPreferences.Editor editor)
  {
    putValue(key, value, null, editor);
  }
  
  @Nullable
  public <T> T get(d<T> setting, @Nullable T defaultValue, SharedPreferences preferences)
  {
    // The key comes from a() and the target type from b(), so the getter is chosen by b() and not
    // by the default's type.
    return getValue(setting.a(), defaultValue, setting.b(), preferences);
  }
  
  @Nullable
  public static <T> T getStatic(d<T> setting, @Nullable T defaultValue, Context context)
  {
    SharedPreferences sharedPreferences = getDefaultPrefs(context);
    return getValue(setting.a(), defaultValue, setting.b(), sharedPreferences);
  }
  
  public <T> void put(d<T> setting, @Nullable T value, SharedPreferences preferences)
  {
    put(setting.a(), value, preferences);
  }
  
  public <T> void put(String key, @Nullable T value, SharedPreferences preferences)
  {
    putValue(key, value, preferences, null);
  }

  public static <T> void putStatic(d<T> setting, @Nullable T value, Context context)
  {
    SharedPreferences sharedPreferences = getDefaultPrefs(context);
    putValue(setting.a(), value, sharedPreferences, null);
  }

  /**
   * A non-null editor is used and left unapplied, and preferences may then be null; otherwise
   * preferences supplies a new editor. A null value removes the key. An unsupported type, such as
   * a List, is logged and writes nothing.
   */
  public static <T> void putValue(String key, @Nullable T value, SharedPreferences preferences, SharedPreferences.Editor editor)
  {
    boolean ok = true;
    boolean hasEditor = editor != null;
    if (!hasEditor) {
      editor = preferences.edit();
    }
    if (value != null)
    {
      if ((value instanceof Boolean))
      {
        editor.putBoolean(key, (Boolean) value);
      }
      else if ((value instanceof Float))
      {
        editor.putFloat(key, (Float) value);
      }
      else if ((value instanceof Integer))
      {
        editor.putInt(key, ((Integer) value).intValue());
      }
      else if ((value instanceof Long))
      {
        editor.putLong(key, ((Long) value).longValue());
      }
      else if ((value instanceof Double))
      {
        // Doubles are stored as their raw long bits
        editor.putLong(key, Double.doubleToRawLongBits(((Double) value).doubleValue()));
      }
      else if ((value instanceof String))
      {
        editor.putString(key, (String) value);
      }
      else if ((value instanceof Set))
      {
        editor.putStringSet(key, (Set) value);
      }
      else
      {
        y.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
        ok = false;
      }
    }
    else {
      editor.remove(key);
    }

    // Only a locally created editor is applied here; a passed-in one is left to the caller
    if ((ok) && (!hasEditor)) {
      applyEdits(editor);
    }
  }
  
  /**
   * Reads only when the key exists; a missing key returns defaultValue. Disk reads are permitted
   * under StrictMode for this thread, and the previous policy is restored in finally on every
   * path.
   */
  @Nullable
  public static <T> T getValue(String key, @Nullable T defaultValue, Class cls, SharedPreferences preferences)
  {
    Object obj;
    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

    try {
      if (preferences.contains(key))
      {
        if (Boolean.class.equals(cls))
        {
          if (defaultValue != null) {
            obj = preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue());
          } else {
            obj = preferences.getBoolean(key, false);
          }
        }
        else if (Float.class.equals(cls))
        {
          if (defaultValue != null) {
            obj = preferences.getFloat(key, ((Float) defaultValue).floatValue());
          } else {
            obj = preferences.getFloat(key, 0.0F);
          }
        }
        else if (Integer.class.equals(cls))
        {
          if (defaultValue != null) {
            // A Long default is narrowed with intValue, so 5000000000L becomes 705032704
            // (5000000000 minus 2^32). Any other non-Integer default throws ClassCastException,
            // and the catch then returns that default unchanged.
            obj = preferences.getInt(key, defaultValue.getClass().equals(Long.class) ? 
                    ((Long) defaultValue).intValue() : 
                    ((Integer)defaultValue).intValue());
          } else {
            obj = preferences.getInt(key, 0);
          }
        }
        else if (Long.class.equals(cls))
        {
          if (defaultValue != null) {
            obj = preferences.getLong(key, defaultValue.getClass().equals(Integer.class) ?
                    ((Integer)defaultValue).longValue() : 
                    ((Long)defaultValue).longValue());
          } else {
            obj = preferences.getLong(key, 0L);
          }
        }
        else if (Double.class.equals(cls))
        {
          if (defaultValue != null) {
            // Reverses the raw-bit storage used in putValue: 1.0 was stored as the long
            // 4607182418800017408 and decodes back to 1.0. Reading the same key with Long.class
            // would return those bits instead.
            obj = Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(((Double) defaultValue).doubleValue())));
          } else {
            obj = Double.longBitsToDouble(preferences.getLong(key, 0L));
          }
        }
        else if (String.class.equals(cls))
        {
          obj = preferences.getString(key, (String) defaultValue);
        }
        else if (Set.class.isAssignableFrom(cls))
        {
          obj = preferences.getStringSet(key, (Set) defaultValue);
        }
        else
        {
          obj = defaultValue;
        }

        if (obj != null) {
          return (T) cls.cast(obj);
        }
      }
    } catch (Throwable error) {
      // Any failure returns defaultValue, such as a typed getter meeting a value stored as another
      // type, or a failed cast. It is logged with the key only when sdk is set and y.a() returns
      // true.
      if (sdk != null) {
        sdk.L();
        if (y.a()) {
          sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + key, error);
        }
      }
      return defaultValue;
    }
    finally {
      StrictMode.setThreadPolicy(policy);
    }

    return defaultValue;
  }
  
  public <T> void remove(d<T> setting)
  {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(setting.a());
    applyEdits(editor);
  }
  
  public void clear(SharedPreferences preferences)
  {
    final SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    applyEdits(editor);
  }
  
  /**
   * When sdk is set and sdk.a(b.fv) is true, a main-thread call queues commit() as a z task on
   * sdk.M() if that is non-null, and otherwise uses apply(). On other threads it calls commit()
   * and blocks until the write finishes. Every other case uses apply(). Any Throwable is logged
   * and swallowed, so callers never learn of a failed write.
   */
  private static void applyEdits(final SharedPreferences.Editor editor)
  {
    try {
      if ((sdk != null) && (sdk.a(b.fv).booleanValue()))
      {
        // Synchronous commits are moved off the main thread when a task manager is available
        if (Utils.isMainThread()) {
          if (sdk.M() != null) {
            sdk.M().a(new z(sdk, new Runnable()
            {
              public void run()
              {
                editor.commit();
              }
            }), o.a.c);
          } else {
            editor.apply();
          }
        } else {
          editor.commit();
        }
      }
      else
      {
        editor.apply();
      }
    }
    catch (Throwable error) {
      y.c(StringDecoder.decode("", ""), StringDecoder.decode("", ""), error);
    }
  }
  
  private static SharedPreferences getDefaultPrefs(Context context)
  {
    if (defaultPrefs == null)
    {

      defaultPrefs = context.getSharedPreferences(StringDecoder.decode("", ""), 0);
    }
    return defaultPrefs;
  }
}
