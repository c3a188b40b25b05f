/*
 * Two static helpers that reach resources and system services through
 * com.blankj.utilcode.util.g.a(): one reports whether the current locale lays out right to left,
 * the other inflates a layout resource.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

public class ViewUtils {
    /**
     * Returns false below API 17. From API 24 it uses the first entry of the locale list, and
     * before that the single locale field; a direction value of 1 means right to left.
     */
    public static boolean isRtl() {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt >= 17 && TextUtils.getLayoutDirectionFromLocale(sdkInt >= 24
                ? com.blankj.utilcode.util.g.a().getResources().getConfiguration().getLocales().get(0)
                : com.blankj.utilcode.util.g.a().getResources().getConfiguration().locale) == 1;
    }

    /**
     * Inflates with a null root, so the layout's own layout_ attributes take effect only once the
     * caller adds the view to a parent.
     */
    public static View inflateLayout(@LayoutRes int i) {
        return ((LayoutInflater) com.blankj.utilcode.util.g.a()
                .getSystemService(StringDecoder.decode("", ""))).inflate(i, null);
    }
}
