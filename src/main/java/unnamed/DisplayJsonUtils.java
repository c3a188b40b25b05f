/*
 * Builds and compares JSON descriptions of on-screen views, with pixel values turned into
 * density-independent units. The static density and windowManager are set by init and read by toDp
 * and getScreenSize, so init should run first for real screen sizes. The put helpers write bounds,
 * sizes, tracked-view details and nested child arrays into a JSONObject. areEqual compares two
 * such objects by bounds, one string, a string array and a child array, recursing through the
 * children.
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

public class DisplayJsonUtils {
	/**
	 * Starts from the system resources, so toDp works before init runs; init replaces it with the
	 * given context's density.
	 */
	public static float density = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * Null until init gets a non-null context; while it is null, getScreenSize returns a width and
	 * height of 0 on API 17 and later.
	 */
	public static WindowManager windowManager;

	/**
	 * Four keys whose double values areBoundsEqual compares; the key strings are decoded when the
	 * class loads.
	 */
	public static String[] compareKeys =
					new String[]{
							StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
					};

	public static class Size {
		public final float width;
		public final float height;

		public Size(float width, float height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * A null context leaves density and windowManager as they were.
	 */
	public static void init(Context context) {
		if (context != null) {
			density = context.getResources().getDisplayMetrics().density;
			windowManager = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
		}
	}

	/**
	 * An int divided by a float gives a float, so nothing is truncated; for example, 300 px at
	 * density 2.0 gives 150.0.
	 */
	public static float toDp(int size) {
		return size / density;
	}

	/**
	 * Each edge is stored in dp under its own key; on a JSONException the error is logged and the
	 * partly filled object is still returned.
	 */
	public static JSONObject createBoundsJson(int left, int top, int right, int bottom) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode("", ""), toDp(left));
			json.put(StringDecoder.decode("", ""), toDp(top));
			json.put(StringDecoder.decode("", ""), toDp(right));
			json.put(StringDecoder.decode("", ""), toDp(bottom));
		} catch (JSONException e) {
			LogHelper.error(StringDecoder.decode("", ""), e);
		}
		return json;
	}

	/**
	 * The size comes from getScreenSize on this same object, so below API 17 it is derived from
	 * bounds already stored in json; errors are only printed.
	 */
	public static void putSize(final JSONObject json) {
		Size screenSize = getScreenSize(json);
		try {
			json.put(StringDecoder.decode("", ""), screenSize.width);
			json.put(StringDecoder.decode("", ""), screenSize.height);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ids are copied into a new array in iteration order, then the frame's name, category and
	 * detail are written; a failure is logged and later puts are skipped.
	 */
	public static void putSlotInfo(final JSONObject target, final TrackedViews.Entry slotInfo) {
		final TrackedViewInfo frame = slotInfo.getInfo();
		final JSONArray keys = new JSONArray();
		for (String key : slotInfo.getIds()) {
			keys.put(key);
		}
		try {
			target.put(StringDecoder.decode("", ""), keys);
			target.put(StringDecoder.decode("", ""), frame.getName());
			target.put(StringDecoder.decode("", ""), frame.getCategory());
			target.put(StringDecoder.decode("", ""), frame.getDetail());
		} catch (JSONException e) {
			LogHelper.error(StringDecoder.decode("", ""), e);
		}
	}

	/**
	 * The parameter called key is stored as the value, under a fixed decoded field name.
	 */
	public static void putString(final JSONObject json, final String key) {
		try {
			json.put(StringDecoder.decode("", ""), key);
		} catch (JSONException e) {
			LogHelper.error(StringDecoder.decode("", ""), e);
		}
	}

	/**
	 * Unlike putString, this uses the caller's key as the field name, and that key appears in the
	 * log message on failure.
	 */
	public static void putValue(JSONObject json, final String key, final Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			LogHelper.error(StringDecoder.decode("", "") + key + StringDecoder.decode("", ""), e);
		}
	}

	/**
	 * The first call creates the array under a fixed name, and later calls append to that same
	 * array, keeping insertion order.
	 */
	public static void appendToArray(final JSONObject json, JSONObject inner) {
		try {
			JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
			if (array == null) {
				array = new JSONArray();
				json.put(StringDecoder.decode("", ""), array);
			}
			array.put(inner);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when both are null or both have the same length; the contents are not compared.
	 */
	public static boolean sameLength(final JSONArray array, final JSONArray other) {
		if (array == null && other == null) {
			return true;
		} else if (array == null || other == null) {
			return false;
		} else if (array.length() != other.length()) {
			return false;
		}
		return true;
	}

	public static Size getScreenSize(final JSONObject slotInfo) {
		float width = 0, height = 0;
		// On API 17 and later, the full display size in pixels comes from getRealSize and is
		// converted to dp.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (windowManager != null) {
				final Point size = new Point(0, 0);
				windowManager.getDefaultDisplay().getRealSize(size);

				width = toDp(size.x);
				height = toDp(size.y);
			}
		} else {
			// Below API 17, the screen is estimated from stored bounds: for each entry, left+right
			// and top+bottom are taken and the largest is kept; for example, entries with left 10,
			// right 300 and left 0, right 320 give a width of 320.
			final JSONArray boundsJsons = slotInfo.optJSONArray(StringDecoder.decode("", ""));
			if (boundsJsons != null) {
				final int count = boundsJsons.length();
				for (int i = 0; i < count; i++) {
					final JSONObject boundsJson = boundsJsons.optJSONObject(i);
					if (boundsJson != null) {
						final double left = boundsJson.optDouble(StringDecoder.decode("", ""));
						final double top = boundsJson.optDouble(StringDecoder.decode("", ""));
						final double right = boundsJson.optDouble(StringDecoder.decode("", ""));
						final double bottom = boundsJson.optDouble(StringDecoder.decode("", ""));

						width = Math.max(width, (float) (left + right));
						height = Math.max(height, (float) (top + bottom));
					}
				}
			}
		}
		return new Size(width, height);
	}

	public static void putStringEntry(final JSONObject json, final String key) {
		try {
			json.put(StringDecoder.decode("", ""), key);
		} catch (JSONException e) {
			LogHelper.error(StringDecoder.decode("", ""), e);
		}
	}

	/** 判断两个 JSON 对象是否相等 */
	public static boolean areEqual(@NonNull JSONObject firstJson, @Nullable JSONObject secondJson) {
		// Both null counts as equal; this path is reached when areObjectArraysEqual passes
		// children that optJSONObject did not find.
		if (firstJson == null && secondJson == null) {
			return true;
		} else if (firstJson == null || secondJson == null) {
			return false;
		} else if (!areBoundsEqual(firstJson, secondJson)
				|| !areStringsEqual(firstJson, secondJson)
				|| !areStringArraysEqual(firstJson, secondJson)
				|| !areObjectArraysEqual(firstJson, secondJson)) {
			return false;
		}
		return true;
	}

	public static boolean areBoundsEqual(final JSONObject first, final JSONObject second) {
		for (String key : compareKeys) {
			final double value1 = first.optDouble(key);
			final double value2 = second.optDouble(key);
			if (value1 != value2) {
				return false;
			}
		}
		return true;
	}

	public static boolean areStringsEqual(final JSONObject first, final JSONObject second) {
		// A missing value defaults to an empty string, so an absent field and an empty one compare
		// equal.
		final String value1 = first.optString(StringDecoder.decode("", ""), "");
		final String value2 = second.optString(StringDecoder.decode("", ""), "");
		if (!value1.equals(value2)) {
			return false;
		}
		return true;
	}

	public static boolean areStringArraysEqual(final JSONObject first, final JSONObject second) {
		final JSONArray strings1 = first.optJSONArray(StringDecoder.decode("", ""));
		final JSONArray strings2 = second.optJSONArray(StringDecoder.decode("", ""));
		// If only one array is missing, sameLength returns false; after it passes, both arrays are
		// non-null and the same length.
		if (strings1 == null && strings2 == null) {
			return true;
		}
		if (!sameLength(strings1, strings2)) {
			return false;
		}
		for (int i = 0; i < strings1.length(); i++) {
			// Elements are compared as strings, with a missing element read as an empty string.
			if (!strings1.optString(i, "").equals(strings2.optString(i, ""))) {
				return false;
			}
		}
		return true;
	}

	public static boolean areObjectArraysEqual(final JSONObject first, final JSONObject second) {
		final JSONArray objects1 = first.optJSONArray(StringDecoder.decode("", ""));
		final JSONArray objects2 = second.optJSONArray(StringDecoder.decode("", ""));
		if (objects1 == null && objects2 == null) {
			return true;
		}
		if (!sameLength(objects1, objects2)) {
			return false;
		}
		for (int i = 0; i < objects1.length(); i++) {
			// Recurses into areEqual, so the recursion depth follows how deeply the child arrays
			// nest.
			if (!areEqual(objects1.optJSONObject(i), objects2.optJSONObject(i))) {
				return false;
			}
		}
		return true;
	}
}
