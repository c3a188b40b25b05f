/*
 * A layer that reports empty bounds and draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class EmptyBoundsLayer extends BaseLayer {
    public EmptyBoundsLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override // unnamed.BaseLayer
    public void d(RectF rectF, Matrix matrix, boolean z) {
        // The base runs first, then its result is overwritten with an all-zero rect, so callers
        // always get empty bounds.
        super.d(rectF, matrix, z);
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override // unnamed.BaseLayer
    public void t(Canvas canvas, Matrix matrix, int i) {
    }
}
