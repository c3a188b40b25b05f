/*
 * Combines two float animations, one for x and one for y, into a single PointF animation.
 * setProgress drives both children, caches their values in currentPoint and notifies the
 * listeners. getValue builds resultPoint from that cache, letting an optional value callback
 * replace either axis. The setters swap callbacks and point each one back at this animation.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SplitPositionAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    /**
     * Both points are reused. getValue returns the same resultPoint instance every time, so a
     * caller that keeps it must copy it.
     */
    public final PointF currentPoint = new PointF();
    public final PointF resultPoint = new PointF();

    @Nullable
    public LottieValueCallback<Float> xValueCallback;
    @Nullable
    public LottieValueCallback<Float> yValueCallback;

    public SplitPositionAnimation(
            BaseKeyframeAnimation<Float, Float> xAnimation,
            BaseKeyframeAnimation<Float, Float> yAnimation
    ) {
        // The empty keyframe list goes to the base class because the values come from the two
        // child animations.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;

        // Syncs currentPoint with the children before the first frame is drawn.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        // Both children advance before either is read, so the point never pairs an old x with a
        // new y.
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        this.currentPoint.set(this.xAnimation.getValue(), this.yAnimation.getValue());

        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        // Passes a null keyframe and 0, so callbacks reached through this overload see a
        // keyframeProgress of 0.
        return getValue(null, 0f);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        Float xValue = null;
        if (this.xValueCallback != null) {
            final Keyframe<Float> xKeyframe = this.xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                final float xValueProgress = this.xAnimation.getCurrentKeyframeProgress();
                // The callback receives the child keyframe's frames and values, this method's
                // keyframeProgress in two positions, and the child's own progress last.
                xValue =
                        this.xValueCallback.getValue(
                                xKeyframe.startFrame,
                                xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame,
                                xKeyframe.startValue,
                                xKeyframe.endValue,
                                keyframeProgress,
                                keyframeProgress,
                                xValueProgress);
            }
        }
        Float yValue = null;
        if (this.yValueCallback != null) {
            final Keyframe<Float> yKeyframe = this.yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                final float yValueProgress = this.yAnimation.getCurrentKeyframeProgress();
                yValue =
                        this.yValueCallback.getValue(
                                yKeyframe.startFrame,
                                yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame,
                                yKeyframe.startValue,
                                yKeyframe.endValue,
                                keyframeProgress,
                                keyframeProgress,
                                yValueProgress);
            }
        }
        // Each axis takes the callback's result if there is one, and otherwise the cached point.
        // Example: currentPoint (3, 4), an x callback returning 7 and no y callback give (7, 4).
        if (xValue == null) {
            // y is set to 0 only for now; the branch below always replaces it.
            this.resultPoint.set(this.currentPoint.x, 0f);
        } else {
            this.resultPoint.set(xValue, 0f);
        }
        if (yValue == null) {
            this.resultPoint.set(this.resultPoint.x, this.currentPoint.y);
        } else {
            this.resultPoint.set(this.resultPoint.x, yValue);
        }
        return this.resultPoint;
    }

    /**
     * Detaches the previous callback before attaching the new one, so the old one no longer refers
     * to this animation. Passing null simply removes the x callback.
     */
    public void setXValueCallback(@Nullable LottieValueCallback<Float> valueCallback) {
        if (this.xValueCallback != null) {
            this.xValueCallback.setAnimation(null);
        }
        this.xValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    /**
     * The same swap for the y axis.
     */
    public void setYValueCallback(@Nullable LottieValueCallback<Float> valueCallback) {
        if (this.yValueCallback != null) {
            this.yValueCallback.setAnimation(null);
        }
        this.yValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }
}
