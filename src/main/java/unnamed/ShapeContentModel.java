/*
 * Immutable model of a named shape: its index, its path keyframe animation and a hidden flag.
 * createContent turns it into a ShapeNode bound to the given drawable and layer, with this model
 * as its source.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ShapeContentModel implements ContentModel {
    public final String name;
    public final PathKeyframeAnimation shape;
    /**
     * Stored and printed by toString, but no getter exposes it.
     */
    public final int index;
    public final boolean hidden;

    public ShapeContentModel(String name, int index, PathKeyframeAnimation shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return new ShapeNode(drawable, layer, this);
    }

    public String getName() {
        return this.name;
    }

    public PathKeyframeAnimation getShape() {
        return this.shape;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public String toString() {
        // Includes only the name and index; the shape and hidden flag are left out.
        return StringDecoder.decode("", "") + this.name + StringDecoder.decode("", "") + this.index + "}";
    }
}
