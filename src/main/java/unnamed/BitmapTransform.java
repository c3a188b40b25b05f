package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * Transformation applied to bitmaps.
 */
public interface BitmapTransform {
    @NonNull
    Bitmap.Config getConfig();

    void destroy();

    /**
     * Works directly with the given Bitmap and returns the result.
     */
    Bitmap transform(@NonNull Bitmap image, @NonNull float scaleFactor);

    /**
     * Draws the bitmap onto the canvas.
     */
    void draw(@NonNull Canvas canvas, @NonNull Bitmap bitmap);

    float getScale();

    boolean isRecyclable();
}
