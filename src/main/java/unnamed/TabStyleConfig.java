/*
 * Mutable holder of a tab strip's layout and styling: position, size, indicator color or optional
 * color stops, text style, gravity, padding, background, visibility and per-tab styles. Only the
 * geometry fields have getters.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class TabStyleConfig {
    public final List<TabItemStyle> tabs = new ArrayList<>();

    public int startX;
    public int startY;
    public int width;
    public int height;
    @ColorInt
    public int indicatorColor;
    @ColorInt
    public int[] colorStops = null;

    public int textStyle;

    public int gravity;
    public int paddingStart;
    public int paddingEnd;
    public TabItemStyle backgroundStyle;
    public boolean visible;


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }
}
