/*
 * Reads dimensions named by decoded strings from the resources of the application context given by
 * com.blankj.utilcode.util.g.a(), and shows or hides the navigation bar on a window.
 * setNavBarVisibility passes the activity's window to setDecorViewVisibility. That method sets the
 * visibility of decor-view children whose resource entry name equals a decoded string, and it sets
 * or clears the hide-navigation system UI flags. Both return early below KitKat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Dimension lookup and system bar visibility helpers.
 */
public final class StatusBarUtils {
    static {
        // The decoded results are discarded, so these calls only run when the class loads.
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /** Looks up a dimension by name, or 0 if it is not defined. */
    public static int getDimensionOrZero() {
        int height = 0;
        Context context = com.blankj.utilcode.util.g.a();
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource has that name, type and package, so the 0 check
        // turns a missing resource into a height of 0.
        int resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (resourceId != 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /** Returns the entry name of a resource id, or an empty string. */
    public static String getResourceName(int resourceId) {
        // Any lookup failure, such as an id with no entry, yields an empty string, so callers can
        // compare names without catching.
        try {
            Context context = com.blankj.utilcode.util.g.a();
            Resources resources = context.getResources();
            return resources.getResourceEntryName(resourceId);
        } catch (Exception e) {
            return "";
        }
    }

    /** Looks up a dimension by name without checking that it exists. */
    public static int getDimension() {
        Context context = com.blankj.utilcode.util.g.a();
        Resources resources = context.getResources();
        String res = StringDecoder.decode("", "");
        int resourceId = resources.getIdentifier(res, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // There is no check for a 0 id here, so a missing resource makes getDimensionPixelSize
        // throw Resources.NotFoundException instead of returning 0.
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Set NavBar visibility
     */
    public static void setNavBarVisibility(@NonNull Activity activity, boolean visible) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = activity.getWindow();
        setDecorViewVisibility(window, visible);
    }

    /**
     * Set NavBar visibility on the given window
     */
    public static void setDecorViewVisibility(@NonNull Window window, boolean visible) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int count = decorView.getChildCount();
        // Only direct children of the decor view are checked, matched by resource entry name.
        // Hidden children become INVISIBLE, not GONE, so they keep their layout space.
        for (int i = 0; i < count; i++) {
            View child = decorView.getChildAt(i);
            int id = child.getId();
            // Children without an id have no entry name to compare, so they are skipped.
            if (id != View.NO_ID) {
                String resName = getResourceName(id);
                if (StringDecoder.decode("", "").equals(resName)) {
                    child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        if (visible) {
            // Showing clears all three flags with AND NOT, leaving the other system UI flags as
            // they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        } else {
            // Hiding sets the same three flags. IMMERSIVE_STICKY lets a swipe reveal the bar for a
            // moment without clearing the hidden state.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
