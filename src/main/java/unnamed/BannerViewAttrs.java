/*
 * Reads styled XML attributes for a banner view and copies them into a shared ViewConfig.
 * applyAttributes opens one TypedArray, passes it to the two readers in turn, then recycles it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.R$styleable;

public class BannerViewAttrs {

    public final ViewConfig mConfig;

    public BannerViewAttrs(ViewConfig config) {
        mConfig = config;
    }

    public void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Without an attribute set nothing is read, so the config keeps whatever values it already
        // holds.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.a);
            readPlayConfig(a);
            readIndicatorAttrs(a);
            a.recycle();
        }
    }

    public final void readPlayConfig(TypedArray a) {
        // Each read supplies a default used when the attribute is absent, for example 3000 here,
        // true for the booleans and 0 for the dimensions.
        int delayTime = a.getInteger(R$styleable.k, 3000);
        boolean scrollable = a.getBoolean(R$styleable.b, true);
        boolean canLoop = a.getBoolean(R$styleable.c, true);
        int roundCorner = (int) a.getDimension(R$styleable.l, 0);
        int roundWidth = (int) a.getDimension(R$styleable.o, 0);
        // The default is -1000, and this one value goes to both setMaxOffset and setMinOffset
        // below.
        int pageMargin = (int) a.getDimension(R$styleable.n, -1 * 1000);
        int orientation = a.getInt(R$styleable.m, 0);
        int revealWidth = a.getInt(R$styleable.p, 0);
        mConfig.setScrollRange(delayTime);
        mConfig.setHovered(scrollable);
        mConfig.setClipEnabled(canLoop);
        mConfig.setSpacing(roundCorner);
        mConfig.setMaxSize(roundWidth);
        mConfig.setMaxOffset(pageMargin);
        mConfig.setMinOffset(pageMargin);
        mConfig.setPosition(orientation);
        mConfig.setMinSize(revealWidth);
    }

    public final void readIndicatorAttrs(TypedArray a) {
        // Both default colors are parsed from decoded strings, and parseColor throws on a string
        // it cannot read.
        int normalColor = a.getColor(R$styleable.d, Color.parseColor(StringDecoder.decode("", "")));
        int checkedColor = a.getColor(R$styleable.f, Color.parseColor(StringDecoder.decode("", "")));
        // Defaults to 8 dp converted to pixels, and the result is truncated to int.
        int radius = (int) a.getDimension(R$styleable.g, DisplayUtils.dpToPx(8));
        int mode = a.getInt(R$styleable.e, 0);
        int orientation = a.getInt(R$styleable.i, 0);
        int color = a.getInt(R$styleable.h, 0);
        int shape = a.getInt(R$styleable.j, 0);
        mConfig.setScrollBounds(checkedColor, normalColor);
        mConfig.setScrollAmount(radius, radius);
        mConfig.setOffset(mode);
        mConfig.setScrollDirection(orientation);
        mConfig.setTargetPosition(color);
        mConfig.setStartOffset(shape);
        mConfig.setFlingVelocity(radius);
        // Half of the radius with integer division, so a radius of 25 gives 12.
        mConfig.setStartPosition(radius / 2);
    }
}
