/*
 * Shared JSON helpers for view-state snapshots: converting pixels to density-independent units,
 * writing geometry and flags, and deciding whether two snapshots are equal. a(Context) should run
 * first; it replaces the system density with the app's and supplies the WindowManager used for the
 * screen size. Until then a_4 is null, and b(JSONObject) writes zero width and height on API 17
 * and above. h compares two states through the private checkers and recurses into child arrays.
 * The putters catch JSONException and log it instead of throwing.
 */
package com.iab.omid.library.applovin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c {
    /**
     * Pixels per dp. It starts from the system resources and is replaced by a(Context). At density
     * 2.75, 1100 px becomes 400 dp.
     */
    public static float c_3 = Resources.getSystem().getDisplayMetrics().density;
    private static WindowManager a_4;
    /**
     * Keys whose double values must match exactly in f(JSONObject, JSONObject).
     */
    private static String[] b = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};

    /**
     * On API 17 and above, the size is the real display size from a_4, converted to dp. On older
     * levels it is the largest two-field sum per axis over the objects in a child array, so sums
     * of 320 and 400 give 400. A child missing either field adds NaN, and Math.max then carries
     * NaN forward.
     */
    private static b a(JSONObject jsonObject) {
        float width = 0.0f;
        float height;
        if (Build.VERSION.SDK_INT >= 17) {
            if (a_4 != null) {
                Point point = new Point(0, 0);
                a_4.getDefaultDisplay().getRealSize(point);
                width = a(point.x);
                height = a(point.y);
            } else {
                height = 0.0f;
            }
        } else {
            JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray != null) {
                height = 0.0f;
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        width = Math.max(width, (float) (optJSONObject.optDouble(StringDecoder.decode("", ""))
                                + optJSONObject.optDouble(StringDecoder.decode("", ""))));
                        height = Math.max(height, (float) (optJSONObject.optDouble(StringDecoder.decode("", ""))
                                + optJSONObject.optDouble(StringDecoder.decode("", ""))));
                    }
                }
            } else {
                height = 0.0f;
            }
        }
        return new b(width, height);
    }

    /**
     * Appends jSONObject2 to the array under a fixed key, creating and attaching the array first
     * when it is absent, so repeated calls grow the same array.
     */
    public static void a(JSONObject jSONObject, JSONObject jSONObject2) {
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
                jSONObject.put(StringDecoder.decode("", ""), optJSONArray);
            }
            optJSONArray.put(jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent key reads as false, so a missing flag equals an explicit false.
     */
    private static boolean d(JSONObject jSONObject, JSONObject jSONObject2) {
        return Boolean.valueOf(jSONObject.optBoolean(StringDecoder.decode("", "")))
                .equals(Boolean.valueOf(jSONObject2.optBoolean(StringDecoder.decode("", ""))));
    }

    /**
     * Uses != on doubles. A missing key reads as NaN and NaN != NaN, so two snapshots that both
     * lack a key count as unequal.
     */
    private static boolean f(JSONObject jSONObject, JSONObject jSONObject2) {
        for (String str : b) {
            if (jSONObject.optDouble(str) != jSONObject2.optDouble(str)) {
                return false;
            }
        }
        return true;
    }

    private static boolean e(JSONObject jSONObject, JSONObject jSONObject2) {
        return Boolean.valueOf(jSONObject.optBoolean(StringDecoder.decode("", "")))
                .equals(Boolean.valueOf(jSONObject2.optBoolean(StringDecoder.decode("", ""))));
    }

    /**
     * Only NOT_DETECTED maps to true.
     */
    private static boolean a(OutputDeviceStatus outputDeviceStatus) {
        switch (outputDeviceStatus) {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }

    // Field-by-field equality of two JSON states, recursing into nested object arrays
    public static boolean h(@NonNull JSONObject jSONObject, @Nullable JSONObject jSONObject2) {
        // Two nulls are equal and one null alone is unequal. The checks stop at the first
        // mismatch, with numeric fields first and child arrays last.
        if (jSONObject != null || jSONObject2 != null) {
            return jSONObject != null && jSONObject2 != null && f(jSONObject, jSONObject2) && g(jSONObject, jSONObject2) && e(jSONObject, jSONObject2) && d(jSONObject, jSONObject2) && c(jSONObject, jSONObject2) && b(jSONObject, jSONObject2);
        }
        return true;
    }

    /**
     * Child arrays match when both are absent, or when they have the same length and each pair of
     * elements is equal under h. An element that is not an object reads as null, so two such
     * positions count as equal.
     */
    private static boolean b(JSONObject jSONObject, JSONObject jSONObject2) {
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        JSONArray optJSONArray2 = jSONObject2.optJSONArray(StringDecoder.decode("", ""));

        if (optJSONArray != null || optJSONArray2 != null) {
            if (!a(optJSONArray, optJSONArray2)) {
                return false;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                if (!h(optJSONArray.optJSONObject(i), optJSONArray2.optJSONObject(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Divides without rounding, so 300 px at density 2.0 gives 150.0.
     */
    public static float a(int i) {
        return i / c_3;
    }

    /**
     * Writes the four values after converting them to dp. On a JSON error the partly filled object
     * is still returned.
     */
    public static JSONObject a(int i, int i2, int i3, int i4) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode("", ""), a(i));
            jSONObject.put(StringDecoder.decode("", ""), a(i2));
            jSONObject.put(StringDecoder.decode("", ""), a(i3));
            jSONObject.put(StringDecoder.decode("", ""), a(i4));
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", ""), e);
        }
        return jSONObject;
    }

    /**
     * Checks only the lengths: true for two nulls or for two arrays of equal length, while the
     * callers compare the contents.
     */
    private static boolean a(JSONArray jSONArray, JSONArray jSONArray2) {
        return jSONArray == null && jSONArray2 == null || (jSONArray != null && jSONArray2 != null && jSONArray.length() == jSONArray2.length());
    }

    /**
     * A null context leaves both the density and the WindowManager unchanged.
     */
    public static void a(Context context) {
        if (context != null) {
            c_3 = context.getResources().getDisplayMetrics().density;
            a_4 = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        }
    }

    public static void a(JSONObject jSONObject, Boolean bool) {
        try {
            jSONObject.put(StringDecoder.decode("", ""), bool);
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Stores only a boolean, true just for NOT_DETECTED; UNKNOWN and every other status become
     * false.
     */
    public static void a(JSONObject jSONObject, OutputDeviceStatus outputDeviceStatus) {
        boolean isNotDetected = a(outputDeviceStatus);
        try {
            jSONObject.put(StringDecoder.decode("", ""), isNotDetected);
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Copies the strings from b() into a new array in iteration order, then writes it with three
     * values from the session data. A JSON error skips the remaining puts and is logged.
     */
    public static void a(JSONObject jSONObject, com.iab.omid.library.applovin.walking.a.a_2 walkingSessionInfo) {
        com.iab.omid.library.applovin.internal.e sessionData = walkingSessionInfo.a();
        JSONArray jSONArray = new JSONArray();
        Iterator<String> it = walkingSessionInfo.b().iterator();
        while (it.hasNext()) {
            jSONArray.put(it.next());
        }
        try {
            jSONObject.put(StringDecoder.decode("", ""), jSONArray);
            jSONObject.put(StringDecoder.decode("", ""), sessionData.d());
            jSONObject.put(StringDecoder.decode("", ""), sessionData.b());
            jSONObject.put(StringDecoder.decode("", ""), sessionData.a());
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * The width and height are written into the same object whose child array was read to compute
     * them.
     */
    public static void b(JSONObject jSONObject) {
        b maxSize = a(jSONObject);
        try {
            jSONObject.put(StringDecoder.decode("", ""), maxSize.a);
            jSONObject.put(StringDecoder.decode("", ""), maxSize.b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void a(JSONObject jSONObject, String str) {
        try {
            jSONObject.put(StringDecoder.decode("", ""), str);
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", ""), e);
        }
    }

    public static void b(JSONObject jSONObject, String str) {
        try {
            jSONObject.put(StringDecoder.decode("", ""), str);
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Catches NullPointerException as well as JSONException, so either failure is logged with the
     * key in the message instead of thrown.
     */
    public static void a(JSONObject jSONObject, String str, Object obj) {
        try {
            jSONObject.put(str, obj);
        } catch (JSONException e) {
            d.a(StringDecoder.decode("", "") + str + StringDecoder.decode("", ""), e);
        } catch (NullPointerException e2) {
            d.a(StringDecoder.decode("", "") + str + StringDecoder.decode("", ""), e2);
        }
    }

    /**
     * String arrays match when both are absent, or when they have the same length and equal
     * strings at each index. Non-string elements are converted by optString, and missing ones
     * become empty.
     */
    private static boolean c(JSONObject jSONObject, JSONObject jSONObject2) {
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        JSONArray optJSONArray2 = jSONObject2.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray == null && optJSONArray2 == null) {
            return true;
        }
        if (!a(optJSONArray, optJSONArray2)) {
            return false;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            if (!optJSONArray.optString(i, "").equals(optJSONArray2.optString(i, ""))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Absent keys read as empty, so a missing value equals an explicit empty string.
     */
    private static boolean g(JSONObject jSONObject, JSONObject jSONObject2) {
        return jSONObject.optString(StringDecoder.decode("", ""), "")
                .equals(jSONObject2.optString(StringDecoder.decode("", ""), ""));
    }

    /**
     * Width is held in a and height in b, following the constructor's argument order rather than
     * the declaration order.
     */
    public static class b {
        public final float b;
        public final float a;

        public b(float f, float f2) {
            this.a = f;
            this.b = f2;
        }
    }
}
