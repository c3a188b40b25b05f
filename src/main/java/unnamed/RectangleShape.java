/*
 * Immutable description of a rectangle shape: a name, keyframe sources for position and size, an
 * animatable corner radius and a hidden flag, all set once in the constructor. toContent turns it
 * into a RoundedRectContent for a given drawable and layer, passing this object so the content can
 * read the stored values.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentFactory {
    public final String name;
    public final KeyframeSource<PointF, PointF> position;
    public final KeyframeSource<PointF, PointF> size;
    public final AnimatableFloatValue cornerRadius;
    public final boolean hidden;

    public RectangleShape(
            String name,
            KeyframeSource<PointF, PointF> position,
            KeyframeSource<PointF, PointF> size,
            AnimatableFloatValue cornerRadius,
            boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override 
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Makes a new content object on each call, all referring to this same shape.
        return new RoundedRectContent(drawable, layer, this);
    }

    public AnimatableFloatValue getCornerRadius() {
        return cornerRadius;
    }

    public String getName() {
        return name;
    }

    public KeyframeSource<PointF, PointF> getPosition() {
        return position;
    }

    public KeyframeSource<PointF, PointF> getSize() {
        return size;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override 
    public String toString() {
        // Joins decoded labels with position and size and closes with '}'; name, corner radius and
        // hidden flag are left out.
        return StringDecoder.decode("", "") + position + StringDecoder.decode("", "") + size + '}';
    }
}
