package unnamed;

import android.graphics.RectF;

/**
 * Listener notified when the visible region changes.
 */
public interface ViewportListener {

    /**
     * Called when the visible rectangle has changed.
     *
     * @param newRect The new visible rectangle.
     */
    void onRectChanged(RectF newRect);

    /**
     * Called when the position has changed.
     *
     * @param x The new x-coordinate.
     *
     * @param y The new y-coordinate.
     */
    void onPositionChanged(float x, float y);

}
