/*
 * Lottie shape model holding a name, an index, the shape data and a hidden flag. createContent
 * builds a ShapeItemContent that reads these values back through the getters.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ShapeItem implements ContentFactory {

    public final String name;
    /**
     * Has no getter and is read here only by toString.
     */
    public final int index;
    public final ShapeValue shapeData;
    public final boolean hidden;

    public ShapeItem(String name, int index, ShapeValue shapeData, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapeData = shapeData;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(LottieDrawable drawable, AnimationHost animatable) {
        return new ShapeItemContent(drawable, animatable, this);
    }

    public String getName() {
        return name;
    }

    public ShapeValue getShapeData() {
        return shapeData;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Joins two fixed strings with the name and the index.
        return StringDecoder.decode("", "")
                + name
                + StringDecoder.decode("", "")
                + index
                + "";
    }
}
