/*
 * Converts pixel measurements to density-independent units using the default display's metrics,
 * read fresh from the window manager on each call.
 */
package com.mbridge.msdk.dycreator.attribute;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import unnamed.StringDecoder;

public final class DisplayUtils {

    public static int pxToDp(Context context, float pxValue) {
        final float scale = getDisplayMetrics(context).density;
        // Adding 0.5 before the cast rounds positive results to nearest: 47 px at density 3.0
        // gives 15.67 + 0.5, so 16.
        return (int) (pxValue / scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode("", ""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }
}
