/*
 * Converts pixel values to dp through a shared screen density and writes and compares JSON
 * descriptions of views. density and windowManager are static state set by init(Context). Before
 * init, density is the system display density and windowManager is null, so getSize returns 0 x 0
 * on API 17 and up. The same* methods compare two view objects field by field. sameJsonObjects
 * recurses into nested object arrays through sameObjectArrays and stops at the first difference.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceJsonUtils {

  /**
   * Starts from the system resources and is replaced by init with the given context's density.
   */
  public static float density = Resources.getSystem().getDisplayMetrics().density;
  /**
   * Null until init is called with a non-null context; getSize checks for this.
   */
  public static WindowManager windowManager;
  /**
   * The keys whose numeric values sameSizes compares.
   */
  public static String[] sizeKeys = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
          StringDecoder.decode("", ""), StringDecoder.decode("", "")};

  /**
   * Example: 300 px at density 2.0 gives 150 dp. A density of 0 gives Infinity, or NaN for 0 px.
   */
  public static float dpFromPx(int px) {
    return (float) px / density;
  }

  public static class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
      this.width = width;
      this.height = height;
    }
  }

  /**
   * On API 17 and up the JSON is ignored: the result is the real display size in dp, or 0 x 0 if
   * init has not set windowManager. Below 17 it takes the bounding extent of the array entries as
   * max(x + width) and max(y + height). Example: entries (x 0, w 100) and (x 50, w 80) give width
   * 130. The maxima start at 0, so negative extents give 0. A missing number reads as NaN and can
   * make the result NaN.
   */
  public static Size getSize(JSONObject geometricMatrix) {
    if (Build.VERSION.SDK_INT >= 17) {
      if (windowManager != null) {
        Point point = new Point(0, 0);
        windowManager.getDefaultDisplay().getRealSize(point);
        return new Size(dpFromPx(point.x), dpFromPx(point.y));
      }
    } else {
      JSONArray clusters = geometricMatrix.optJSONArray(StringDecoder.decode("", ""));
      if (clusters != null) {
        int size = clusters.length();
        float maxWidth = 0;
        float maxHeight = 0;
        for (int i = 0; i < size; i++) {
          JSONObject cluster = clusters.optJSONObject(i);
          if (cluster != null) {
            double xValue = cluster.optDouble(StringDecoder.decode("", ""));
            double yValue = cluster.optDouble(StringDecoder.decode("", ""));
            double widthValue = cluster.optDouble(StringDecoder.decode("", ""));
            double heightValue = cluster.optDouble(StringDecoder.decode("", ""));
            maxWidth = Math.max(maxWidth, (float) (xValue + widthValue));
            maxHeight = Math.max(maxHeight, (float) (yValue + heightValue));
          }
        }
        return new Size(maxWidth, maxHeight);
      }
    }
    // Reached on API 17+ without a window manager, or below 17 when the array is absent.
    return new Size(0, 0);
  }

  /**
   * Each pixel value is converted to dp before storing. A non-finite result, for example from a
   * zero density, makes put throw; that is logged and the remaining keys are skipped.
   */
  public static JSONObject createRect(int x, int y, int width, int height) {
    JSONObject rect = new JSONObject();
    try {
      rect.put(StringDecoder.decode("", ""), dpFromPx(x));
      rect.put(StringDecoder.decode("", ""), dpFromPx(y));
      rect.put(StringDecoder.decode("", ""), dpFromPx(width));
      rect.put(StringDecoder.decode("", ""), dpFromPx(height));
    } catch (JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", ""), e);
    }
    return rect;
  }

  /**
   * A null context leaves both static fields as they were.
   */
  public static void init(Context context) {
    if (context != null) {
      density = context.getResources().getDisplayMetrics().density;
      windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
    }
  }

  /**
   * Only NOT_DETECTED yields true; every other state yields false. A null state throws from the
   * switch.
   */
  public static boolean isNotDetected(DetectionState state) {
    switch (state) {
      case NOT_DETECTED:
        return true;
    }
    return false;
  }

  public static void putDetection(JSONObject target, DetectionState state) {
    boolean isNotDetected = isNotDetected(state);
    try {
      target.put(StringDecoder.decode("", ""), isNotDetected);
    } catch (JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", ""), e);
    }
  }

  /**
   * Copies the entry's ids, in their iteration order, into a new array, then writes three fields
   * of the source view. If one put fails, the later fields are not written.
   */
  public static void putSessionInfo(JSONObject dst, ObstructionTracker.ViewEntry entry) {
    ViewInfo src = entry.getSource();
    JSONArray versionsJson = new JSONArray();
    for(String version:entry.getIds()) {
      versionsJson.put(version);
    }
    try {
      dst.put(StringDecoder.decode("", ""), versionsJson);

      dst.put(StringDecoder.decode("", ""), src.getViewClassName());
      dst.put(StringDecoder.decode("", ""), src.getTracker());
      dst.put(StringDecoder.decode("", ""), src.getTag());
    } catch (JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", ""), e);
    }
  }

  public static void putBoolean(JSONObject json, Boolean value) {
    try {
      json.put(StringDecoder.decode("", ""), value);
    } catch (JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", ""), e);
    }
  }

  public static void putString(JSONObject json, String value) {
    try {
      json.put(StringDecoder.decode("", ""), value);
    } catch (JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", ""), e);
    }
  }

  /**
   * Key and value are passed straight through. A failure is logged with the key in the message,
   * and the object is left without that entry.
   */
  public static void putValue(JSONObject json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (NullPointerException | JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", "") + key
              + StringDecoder.decode("", ""), e);
    }
  }

  /**
   * Creates the array under its fixed key on first use. Because the array is stored by reference,
   * later appends show up in the JSON without another put.
   */
  public static void appendToArray(JSONObject json, JSONObject value) {
    try {
      JSONArray jsonArray = json.optJSONArray(StringDecoder.decode("", ""));
      if (jsonArray == null) { // If JSONArray doesn't exist, add it
        jsonArray = new JSONArray();
        json.put(StringDecoder.decode("", ""), jsonArray);
      }
      jsonArray.put(value);
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    }
  }

  /**
   * Measures with getSize on the same object and writes width and height back into it. On API 17
   * and up this is the screen size, whatever the object holds.
   */
  public static void putSize(JSONObject json) {
    Size size = getSize(json);
    try {
      json.put(StringDecoder.decode("", ""), size.width);
      json.put(StringDecoder.decode("", ""), size.height);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static void putIdentifier(JSONObject json, String identifier) {
    try {
      json.put(StringDecoder.decode("", ""), identifier);
    } catch (JSONException e) {
      DebugLogHelper.error(StringDecoder.decode("", ""), e);
    }
  }

  /**
   * Two nulls count as equal, one null as unequal; otherwise only the lengths are compared, not
   * the contents.
   */
  public static boolean sameLength(JSONArray jsonArray1, JSONArray jsonArray2) {
    if (jsonArray1 == null && jsonArray2 == null) {
      return true;
    }
    if (jsonArray1 == null || jsonArray2 == null) {
      return false;
    }
    if (jsonArray1.length() != jsonArray2.length()) {
      return false;
    }
    return true;
  }

  /**
   * Both missing means equal, one missing means unequal, via sameLength. Elements are compared
   * pairwise through sameJsonObjects. A non-object element reads as null, and two nulls at the
   * same index match.
   */
  public static boolean sameObjectArrays(JSONObject json1, JSONObject json2) {
    JSONArray jsonArray1 = json1.optJSONArray(StringDecoder.decode("", ""));
    JSONArray jsonArray2 = json2.optJSONArray(StringDecoder.decode("", ""));
    if (jsonArray1 == null && jsonArray2 == null) {
      return true;
    }
    if (!sameLength(jsonArray1, jsonArray2)) {
      return false;
    }
    for (int i = 0; i < jsonArray1.length(); i++) {
      if (!sameJsonObjects(jsonArray1.optJSONObject(i), jsonArray2.optJSONObject(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Elements are read with an empty-string default, so a null at one index matches "" at the same
   * index in the other array.
   */
  public static boolean sameStringArrays(JSONObject json1, JSONObject json2) {
    JSONArray jsonArray1 = json1.optJSONArray(StringDecoder.decode("", ""));
    JSONArray jsonArray2 = json2.optJSONArray(StringDecoder.decode("", ""));
    if (jsonArray1 == null && jsonArray2 == null) {
      return true;
    }
    if (!sameLength(jsonArray1, jsonArray2)) {
      return false;
    }
    for (int i = 0; i < jsonArray1.length(); i++) {
      if (!jsonArray1.optString(i, "").equals(jsonArray2.optString(i, ""))) {
        return false;
      }
    }
    return true;
  }

  public static boolean sameBooleans(JSONObject json1, JSONObject json2) {
    // optBoolean defaults to false, so a missing key equals an explicit false.
    return Boolean.valueOf(json1.optBoolean(StringDecoder.decode("", ""))).equals(json2.optBoolean(StringDecoder.decode("", "")));
  }

  public static boolean sameBooleanFlags(JSONObject json1, JSONObject json2) {
    return Boolean.valueOf(json1.optBoolean(StringDecoder.decode("", ""))).equals(json2.optBoolean(StringDecoder.decode("", "")));
  }

  /**
   * Double.compare treats NaN as equal to NaN, so a key missing from both objects matches. It
   * treats 0.0 and -0.0 as different.
   */
  public static boolean sameSizes(JSONObject json1, JSONObject json2) {
    for (String key : sizeKeys) {
      if (Double.compare(json1.optDouble(key), json2.optDouble(key)) != 0) {
        return false;
      }
    }
    return true;
  }

  public static boolean sameStrings(JSONObject json1, JSONObject json2) {
    // A missing key is read as "", so it matches an empty string.
    return json1.optString(StringDecoder.decode("", ""), "").equals(json2.optString(StringDecoder.decode("", ""), ""));
  }

  /**
   * Nulls are handled despite the annotation. Checks run from flat fields to nested arrays and
   * return at the first mismatch. Recursion through sameObjectArrays goes as deep as the nesting.
   */
  public static boolean sameJsonObjects(@NonNull JSONObject json1, @Nullable JSONObject json2) {
    if (json1 == null && json2 == null) {
      return true;
    }
    if (json1 == null || json2 == null) {
      return false;
    }
    if (!sameSizes(json1, json2)) {
      return false;
    }
    if (!sameStrings(json1, json2)) {
      return false;
    }
    if (!sameBooleanFlags(json1, json2)) {
      return false;
    }
    if (!sameBooleans(json1, json2)) {
      return false;
    }
    if (!sameStringArrays(json1, json2)) {
      return false;
    }
    if (!sameObjectArrays(json1, json2)) {
      return false;
    }
    return true;
  }
}
