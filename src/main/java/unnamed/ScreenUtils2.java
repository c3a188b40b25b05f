/*
 * Converts view geometry from pixels to density-independent units, writes view details into JSON
 * and compares two JSON view trees. The static density and windowManager are shared by all
 * methods. density starts from the system resources, and init replaces both fields from a Context,
 * so init should run before readScreenSize, whose newer-API path otherwise reports zero size. The
 * put helpers write fixed keys and report rather than rethrow JSON errors. sameObject drives a
 * recursive comparison: scalar fields first, then string arrays, then child arrays checked element
 * by element through sameObject again.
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

public class ScreenUtils2 {

    /**
     * Pixels per dp. It is seeded from the system display metrics at class load so pxToDp works
     * before init, and init overwrites it with the given context's value.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static WindowManager windowManager;

    /**
     * Divides by density, so 300 px at density 2.5 gives 120 dp; the float division keeps
     * fractions.
     */
    public static float pxToDp(int pixel) {
        return pixel / density;
    }

    // On older API levels the size is the bounding box of the child rects stored in the scheme.
    public static ScreenSize readScreenSize(JSONObject scheme) {
        float width;
        float height;

        // From API 17 the display's real size is used and scheme is ignored. If init has not run,
        // windowManager is null and both dimensions stay 0.
        if (Build.VERSION.SDK_INT >= 17) {
            width = 0;
            height = 0;

            if (windowManager != null) {
                Point point = new Point(0, 0);
                // getRealSize reports the full display in pixels, including system decoration
                // areas, hence the pxToDp conversion.
                windowManager.getDefaultDisplay().getRealSize(point);
                width = pxToDp(point.x);
                height = pxToDp(point.y);
            }
        } else {
            float maxWidth = 0f;
            float maxHeight = 0f;
            // A missing array gives a 0 by 0 size, and non-object elements are skipped.
            JSONArray jsonArray = scheme.optJSONArray(StringDecoder.decode("", ""));

            if (jsonArray != null) {
                int len = jsonArray.length();

                for (int idx = 0; idx < len; idx++) {
                    JSONObject rect = jsonArray.optJSONObject(idx);

                    if (rect != null) {
                        double x = rect.optDouble(StringDecoder.decode("", ""));
                        double y = rect.optDouble(StringDecoder.decode("", ""));
                        double w = rect.optDouble(StringDecoder.decode("", ""));
                        double h = rect.optDouble(StringDecoder.decode("", ""));
                        // Each rect contributes its right edge x+w and bottom edge y+h. For
                        // example, rects x0 y0 w100 h50 and x20 y40 w30 h30 give width
                        // max(100,50)=100 and height max(50,70)=70. A missing key makes optDouble
                        // return NaN, and Math.max then yields NaN for that dimension.
                        maxWidth = Math.max(maxWidth, (float) (x + w));
                        maxHeight = Math.max(maxHeight, (float) (y + h));
                    }
                }
            }

            width = maxWidth;
            height = maxHeight;
        }

        return new ScreenSize(width, height);
    }

    /**
     * Stores the four edges converted to dp. org.json rejects NaN or infinite numbers; if a put
     * fails this way, the error is logged and the partly filled object is still returned.
     */
    public static JSONObject buildRectJson(int left, int top, int right, int bottom) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode("", ""), pxToDp(left));
            json.put(StringDecoder.decode("", ""), pxToDp(top));
            json.put(StringDecoder.decode("", ""), pxToDp(right));
            json.put(StringDecoder.decode("", ""), pxToDp(bottom));
        } catch (JSONException e) {
            DebugLog.error(StringDecoder.decode("", ""), e);
        }

        return json;
    }

    /**
     * A null context leaves the current density and any earlier windowManager in place.
     */
    public static void init(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            density = resources.getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        }
    }

    /**
     * A null status makes the enum switch in isNotDetected throw NullPointerException, which
     * escapes because only JSONException is caught.
     */
    public static void putNotDetected(JSONObject json, DetectionStatus status) {
        boolean value = isNotDetected(status);

        try {
            json.put(StringDecoder.decode("", ""), value);
        } catch (JSONException e) {
            DebugLog.error(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Copies the entry's paths into a new JSONArray in iteration order, then writes them next to
     * three descriptor fields. session and its descriptor are dereferenced outside the try, so
     * both must be non-null.
     */
    public static void putSessionInfo(JSONObject json, ViewRegistry.Entry session) {
        ViewDescriptor descriptor = session.getDescriptor();
        JSONArray paths = new JSONArray();

        for (String path : session.getPaths()) {
            paths.put(path);
        }

        try {
            json.put(StringDecoder.decode("", ""), paths);
            json.put(StringDecoder.decode("", ""), descriptor.getClassName());
            json.put(StringDecoder.decode("", ""), descriptor.getListener());
            json.put(StringDecoder.decode("", ""), descriptor.getTag());
        } catch (JSONException e) {
            DebugLog.error(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * A null value is passed straight to put; with org.json that removes the key rather than
     * storing a null.
     */
    public static void putBoolean(JSONObject json, Boolean value) {
        try {
            json.put(StringDecoder.decode("", ""), value);
        } catch (JSONException e) {
            DebugLog.error(StringDecoder.decode("", ""), e);
        }
    }

    public static void putString(JSONObject json, String value) {
        try {
            json.put(StringDecoder.decode("", ""), value);
        } catch (JSONException e) {
            DebugLog.error(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Unlike the fixed-key helpers, the key comes from the caller, and a NullPointerException is
     * caught as well. Either failure is logged with the key in the message and is not rethrown.
     */
    public static void putValue(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (NullPointerException | JSONException e) {
            DebugLog.error(StringDecoder.decode("", "") + key + StringDecoder.decode("", ""), e);
        }
    }

    // Adds the child to the parent's child array, creating the array when missing.
    public static void appendToArray(JSONObject parent, JSONObject child) {
        try {
            JSONArray array = parent.optJSONArray(StringDecoder.decode("", ""));

            // optJSONArray also returns null when the key holds a non-array value, and that value
            // is then replaced. The new array is put into parent before the child is added; parent
            // keeps that same instance, so the later put still shows up.
            if (array == null) {
                array = new JSONArray();
                parent.put(StringDecoder.decode("", ""), array);
            }

            array.put(child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only NOT_DETECTED maps to true; every other constant falls to default.
     */
    public static boolean isNotDetected(DetectionStatus status) {
        switch (status) {
            case NOT_DETECTED:
                return true;

            default:
                return false;
        }
    }

    /**
     * Two null arrays count as equal and exactly one null as unequal. Otherwise only the lengths
     * are compared, not the contents.
     */
    public static boolean sameLength(JSONArray left, JSONArray right) {
        if (left == null && right == null) {
            return true;
        }

        return left == null || right == null
                ? false : left.length() == right.length();
    }

    /**
     * Reads the size from json itself (its rect list on older APIs), then writes width and height
     * back into the same object. A NaN dimension makes put throw, which is printed and skipped.
     */
    public static void putScreenSize(JSONObject json) {
        ScreenSize size = readScreenSize(json);

        try {
            json.put(StringDecoder.decode("", ""), size.width);
            json.put(StringDecoder.decode("", ""), size.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putText(JSONObject json, String value) {
        try {
            json.put(StringDecoder.decode("", ""), value);
        } catch (JSONException e) {
            DebugLog.error(StringDecoder.decode("", ""), e);
        }
    }

    public static boolean sameObjectArrays(JSONObject left, JSONObject right) {
        JSONArray leftArray = left.optJSONArray(StringDecoder.decode("", ""));
        JSONArray rightArray = right.optJSONArray(StringDecoder.decode("", ""));

        // Both arrays absent counts as a match, and exactly one absent fails in sameLength, so the
        // loop only runs with two arrays of equal length.
        if (leftArray == null && rightArray == null) {
            return true;
        }

        if (!sameLength(leftArray, rightArray)) {
            return false;
        }

        // Elements are paired by index through sameObject, so reordered children compare as
        // different. A non-object element reads as null and matches only another null.
        for (int idx = 0; idx < leftArray.length(); idx++) {
            JSONObject item1 = leftArray.optJSONObject(idx);
            JSONObject item2 = rightArray.optJSONObject(idx);

            if (!sameObject(item1, item2)) {
                return false;
            }
        }

        return true;
    }

    public static boolean sameStringArrays(JSONObject left, JSONObject right) {
        JSONArray leftArray = left.optJSONArray(StringDecoder.decode("", ""));
        JSONArray rightArray = right.optJSONArray(StringDecoder.decode("", ""));

        if (leftArray == null && rightArray == null) {
            return true;
        }

        if (!sameLength(leftArray, rightArray)) {
            return false;
        }

        // With the empty-string default, an absent value matches an empty string. Non-string
        // elements are compared by their string form.
        for (int idx = 0; idx < leftArray.length(); idx++) {
            String value1 = leftArray.optString(idx, "");
            String value2 = rightArray.optString(idx, "");

            if (!value1.equals(value2)) {
                return false;
            }
        }

        return true;
    }

    // Deep comparison of two view trees.
    public static boolean sameObject(@NonNull JSONObject left, @Nullable JSONObject right) {
        // Both null is a match and exactly one null is a mismatch; sameObjectArrays relies on this
        // when it compares child slots that are not objects.
        if (left == null && right == null) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        // && stops at the first mismatch, so the recursive array comparisons only run once the
        // node's own scalar fields agree.
        return sameDoubles(left, right)
                && sameStringField(left, right)
                && sameBooleanAlt(left, right)
                && sameBoolean(left, right)
                && sameStringArrays(left, right)
                && sameObjectArrays(left, right);
    }

    /**
     * A key absent from both objects gives NaN on both sides, and NaN != NaN is true, so such
     * objects count as different.
     */
    public static boolean sameDoubles(JSONObject left, JSONObject right) {
        for (String key : doubleKeys) {
            double doubleLeft = left.optDouble(key);
            double doubleRight = right.optDouble(key);

            if (doubleLeft != doubleRight) {
                return false;
            }
        }

        return true;
    }

    /**
     * A missing value defaults to an empty string, so a key absent on both sides matches.
     */
    public static boolean sameStringField(JSONObject left, JSONObject right) {
        String type1 = left.optString(StringDecoder.decode("", ""), "");
        String type2 = right.optString(StringDecoder.decode("", ""), "");

        return type1.equals(type2);
    }

    /**
     * optBoolean gives false for a missing key, so a missing value and an explicit false compare
     * equal. Both results are boxed and compared with equals.
     */
    public static boolean sameBoolean(JSONObject left, JSONObject right) {
        Boolean boolLeft = left.optBoolean(StringDecoder.decode("", ""));
        Boolean boolRight = right.optBoolean(StringDecoder.decode("", ""));

        return boolLeft.equals(boolRight);
    }

    /**
     * Applies the same rule as sameBoolean, but reads a separate key.
     */
    public static boolean sameBooleanAlt(JSONObject left, JSONObject right) {
        Boolean boolLeft = left.optBoolean(StringDecoder.decode("", ""));
        Boolean boolRight = right.optBoolean(StringDecoder.decode("", ""));

        return boolLeft.equals(boolRight);
    }

    /**
     * Width and height in dp, as readScreenSize produces them.
     */
    public static class ScreenSize {
        public final float width;
        public final float height;

        public ScreenSize(float w, float h) {
            width = w;
            height = h;
        }
    }

    /**
     * The four numeric keys that sameDoubles checks, in this order.
     */
    public static String[] doubleKeys = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };
}
