/*
 * Holds the settings of one stroke as fixed values read back through getters, and turns them into
 * drawable content on request. createContent builds a new StrokeContent on each call, handing it
 * the drawable, the host and this model. Every field is final and set once by the constructor, so
 * a model keeps the same references after it is built, though the list it holds can still change.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class StrokeModel implements ContentFactory {
    public final String name;

    public final FillType fillType;
    public final KeyframeAnimation color;

    public final GradientKeyframeList opacity;
    public final PointKeyframeAnimation2 startPoint;
    public final PointKeyframeAnimation2 endPoint;
    public final AnimatableFloatValue strokeWidth;
    public final ShapeData.LineCapType lineCap;
    public final ShapeData.LineJoinType lineJoin;
    /**
     * The list passed in is stored as is and handed out by getDashPattern, so changes made through
     * either reference show up in the model.
     */
    public final List<AnimatableFloatValue> dashPattern;
    /**
     * The only field marked nullable; getOffset passes null through, so readers must check for it.
     */
    @Nullable public final AnimatableFloatValue offset;
    public final float miterLimit;

    public final boolean hidden;

    /**
     * Parameters come in a different order from the fields: miterLimit sits before dashPattern
     * here, so callers passing arguments by position must follow this order.
     */
    public StrokeModel(String name, FillType fillType, KeyframeAnimation color, GradientKeyframeList opacity,
                       PointKeyframeAnimation2 startPoint, PointKeyframeAnimation2 endPoint, AnimatableFloatValue strokeWidth,
                       ShapeData.LineCapType lineCap,
                       ShapeData.LineJoinType lineJoin, float miterLimit, List<AnimatableFloatValue> dashPattern, @Nullable
                       AnimatableFloatValue offset, boolean hidden) {
        this.name = name;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.strokeWidth = strokeWidth;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.miterLimit = miterLimit;
        this.dashPattern = dashPattern;
        this.offset = offset;
        this.hidden = hidden;
    }

    /**
     * Each call yields a separate StrokeContent, so contents made from one model share only this
     * model's values.
     */
    @Override
    public Content createContent(LottieDrawable drawable, AnimationHost host) {
        return new StrokeContent(drawable, host, this);
    }

    public ShapeData.LineCapType getLineCap() {
        return lineCap;
    }

    @Nullable
    public AnimatableFloatValue getOffset() {
        return offset;
    }

    public PointKeyframeAnimation2 getEndPoint() {
        return endPoint;
    }

    public KeyframeAnimation getColor() {
        return color;
    }

    public FillType getFillType() {
        return fillType;
    }

    public ShapeData.LineJoinType getLineJoin() {
        return lineJoin;
    }

    public List<AnimatableFloatValue> getDashPattern() {
        return dashPattern;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public String getName() {
        return name;
    }

    public GradientKeyframeList getOpacity() {
        return opacity;
    }

    public PointKeyframeAnimation2 getStartPoint() {
        return startPoint;
    }

    public AnimatableFloatValue getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isHidden() {
        return hidden;
    }
}
