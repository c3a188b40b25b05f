/*
 * A Lottie layer that draws its model's shapes through one ContentGroup and borrows the blur and
 * drop-shadow effects from a fallback CompositionLayer when it has none of its own. Bounds combine
 * the base layer's result with the shapes' bounds, while key path resolution and drawing go
 * straight to the content group.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.Collections;
import java.util.List;

public class LottieLayerWrapper extends BaseLayer {
    public final ContentGroup contentGroup;
    public final CompositionLayer fallbackLayer;

    public LottieLayerWrapper(LottieDrawable lottieDrawable, LayerModel layerModel, CompositionLayer fallbackLayer) {
        super(lottieDrawable, layerModel);
        this.fallbackLayer = fallbackLayer;

        // All of the layer's shapes are wrapped in a single ShapeGroup, so one ContentGroup owns
        // them.
        ShapeGroup shapeGroup = new ShapeGroup(StringDecoder.decode("", ""), layerModel.getShapes(), false);
        contentGroup = new ContentGroup(lottieDrawable, this, shapeGroup);
        // Called with two empty lists, so the group is linked to no other contents.
        contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                             KeyPath currentPartialKeyPath) {
        contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Runs after super.getBounds has filled the same outBounds, and passes the inherited
        // boundsMatrix rather than parentMatrix.
        contentGroup.getBounds(outBounds, boundsMatrix, applyParents);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The parent's matrix and alpha go to the content group unchanged.
        contentGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Nullable
    @Override
    public BlurEffect getBlurEffect() {
        // The layer's own effect wins; the fallback layer's is used only when this is null, and
        // that one may be null too.
        @Nullable BlurEffect blurEffect = super.getBlurEffect();
        if (blurEffect != null) {
            return blurEffect;
        }
        return fallbackLayer.getBlurEffect();
    }

    @Nullable
    @Override
    public ConfigHolder getDropShadowEffect() {
        @Nullable ConfigHolder dropShadowEffect = super.getDropShadowEffect();
        if (dropShadowEffect != null) {
            return dropShadowEffect;
        }
        return fallbackLayer.getDropShadowEffect();
    }

}
