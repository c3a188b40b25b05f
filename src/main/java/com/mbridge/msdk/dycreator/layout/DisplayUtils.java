/*
 * Converts pixel values to dp using the default display's density. getDisplayMetrics looks up the
 * WindowManager by a decoded service name and fills a fresh DisplayMetrics from the default
 * display, and pxToDp reads its density.
 */
package com.mbridge.msdk.dycreator.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import unnamed.StringDecoder;

/**
 * 显示尺寸工具（px/dp转换、屏幕信息）
 */
public final class DisplayUtils {

    public static int pxToDp(Context context, float pxValue) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Adding 0.5 before the int cast rounds positive values to the nearest whole dp, e.g.
        // 301px at density 2.0 gives 150.5 + 0.5 = 151.
        return (int) (pxValue / displayMetrics.density + 0.5f);
    }

    /**
     * 获取屏幕显示信息
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        Display defaultDisplay = systemService.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }
}
