/*
 * Immutable model of a Lottie gradient fill: name, gradient colours, fill type, opacity, rotation
 * keyframes, start and end points, and a hidden flag. createContent turns it into a
 * GradientFillContent bound to the drawable and animation host, and that content reads these
 * values through the getters.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

public class GradientFill implements ContentFactory {

    public final GradientColor color;
    public final Path.FillType fillType;
    public final KeyframeAnimation opacity;
    public final GradientKeyframeList rotation;
    public final PointKeyframeAnimation2 startPoint;
    public final PointKeyframeAnimation2 endPoint;
    public final String name;
    public final boolean hidden;

    /**
     * highlightLength and highlightAngle are accepted but not stored, so they have no effect on
     * this object.
     */
    public GradientFill(
            String name,
            GradientColor gradientColor,
            Path.FillType fillType,
            KeyframeAnimation opacity,
            GradientKeyframeList rotationList,
            PointKeyframeAnimation2 startPoint,
            PointKeyframeAnimation2 endPoint,
            AnimatableFloatValue highlightLength,
            AnimatableFloatValue highlightAngle,
            boolean hidden) {
        this.color = gradientColor;
        this.fillType = fillType;
        this.opacity = opacity;
        this.rotation = rotationList;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(LottieDrawable drawable, AnimationHost animatable) {
        // Each call builds a new content object, and this model keeps no drawing state of its own.
        return new GradientFillContent(drawable, animatable, this);
    }

    public PointKeyframeAnimation2 getEndPoint() {
        return endPoint;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public KeyframeAnimation getOpacity() {
        return opacity;
    }

    public GradientColor getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public GradientKeyframeList getRotation() {
        return rotation;
    }

    public PointKeyframeAnimation2 getStartPoint() {
        return startPoint;
    }

    /**
     * Returns the flag given to the constructor; this class does not act on it.
     */
    public boolean isHidden() {
        return hidden;
    }
}
