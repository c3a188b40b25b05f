/*
 * Static helpers for logging behind a flag, dp-to-pixel conversion and index arithmetic. Logging
 * stays off until the public enabled flag is set.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayUtils {
	public static final String TAG = StringDecoder.decode("","");

	public static boolean enabled;



	/**
	 * 判断是否已启用日志输出，默认关闭。
	 *
	 * @return current control state.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	public static void logDebug(String message) {
		if(isEnabled()) {
			// Goes through logError with TAG, so debug messages are written at error level.
			logError(TAG, message);
		}
	}

	public static void logError(String tag, String message) {
		if(isEnabled()) {
			Log.e(tag, message);
		}
	}
	public static int dpToPx(float dp) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
		// which gives 28.
		return (int) (dp * metrics.density + 0.5f);
	}

	private static final int BASE_MAX = 500;

	/**
	 * 返回不超过 500 的 itemSize 的最大整数倍
	 */
	public static int largestMultipleUpToMax(int itemSize) {
		// itemSize 3 gives 500 - 2 = 498. Any itemSize over 500 gives 0, and zero throws
		// ArithmeticException.
		return (BASE_MAX - BASE_MAX % itemSize);
	}

	/**
	 * 将下标按 size 循环取模，size 为 0 时返回 0
	 */
	public static int wrapIndex(int position, int size) {
		if(size == 0) {
			return 0;
		}

		// Adding size first lets one step below zero wrap: position -1 with size 5 gives 4, and
		// position 7 gives 2.
		return (position + size) % size;
	}
}
