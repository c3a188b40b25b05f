/*
 * Reads banner styling attributes from XML into a ViewConfig. parse obtains the styled attribute
 * array and passes it to readTimingAttrs and then readStyleAttrs. Each of these reads values with
 * fallbacks and pushes them through ViewConfig setters. parse then recycles the array. When no
 * AttributeSet is given nothing is read, so the config keeps whatever it already held.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.R;

public class BannerAttributesParser {

    public final ViewConfig indicator;

    public BannerAttributesParser(ViewConfig indicator) {

        this.indicator = indicator;
    }

    public void parse(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.a);
            readTimingAttrs(typedArray);
            readStyleAttrs(typedArray);
            // Recycled only after both readers have run; the TypedArray must not be used
            // afterwards.
            typedArray.recycle();
        }
    }

    public final void readTimingAttrs(TypedArray ta) {
        // Integer attribute with a fallback of 3000; the dimension reads below fall back to 0 or
        // -1000 pixels, and the plain int reads fall back to 0.
        int delayTime = ta.getInteger(R.styleable.k, 3000);
        boolean lineSelected = ta.getBoolean(R.styleable.b, true);
        boolean lineVisible = ta.getBoolean(R.styleable.c, true);
        // getDimension returns pixels as a float, which the cast truncates toward zero.
        int lineBottomMargin = (int) ta.getDimension(R.styleable.l, 0f);
        int lineHorizontalPadding = (int) ta.getDimension(R.styleable.o, 0f);
        int lineMinWidth = (int) ta.getDimension(R.styleable.n, -1000f);
        int lineMaxWidth = ta.getInt(R.styleable.m, 0);
        int lineHeight = ta.getInt(R.styleable.p, 0);

        indicator.setWidth(delayTime);
        indicator.setSelected(lineSelected);
        indicator.setVisible(lineVisible);
        indicator.setRadius(lineBottomMargin);
        indicator.setPadding(lineHorizontalPadding);
        indicator.setMinValue(lineMinWidth);
        indicator.setMaxValue(lineMinWidth);
        indicator.setMaxItems(lineMaxWidth);
        indicator.setHeight(lineHeight);
    }

    public final void readStyleAttrs(TypedArray ta) {
        int normalColor = ta.getColor(R.styleable.d, Color.parseColor(StringDecoder.a("", "")));
        int checkedColor = ta.getColor(R.styleable.f, Color.parseColor(StringDecoder.a("", "")));

        // The fallback is 8 dp converted to pixels by AppUtils.dpToPx.
        int mindicatorSize = (int) ta.getDimension(R.styleable.g, AppUtils.dpToPx(8.0F));

        int mindicatorGravity = ta.getInt(R.styleable.e, 0);
        int mLooperTime = ta.getInt(R.styleable.i, 0);
        int mIndicatorStyle = ta.getInt(R.styleable.h, 0);
        int mIndicatorSlideMode = ta.getInt(R.styleable.j, 0);

        // The checked color is passed first and the normal color second.
        indicator.setRange(checkedColor, normalColor);
        indicator.setPosition(mindicatorSize, mindicatorSize);
        indicator.setMargin(mindicatorGravity);
        indicator.setDuration(mLooperTime);
        indicator.setStrokeWidth(mIndicatorStyle);
        indicator.setOffset(mIndicatorSlideMode);
        indicator.setZoom(mindicatorSize);
        // Half the size by integer division: a size of 21 pixels gives 10.
        indicator.setSpacing(mindicatorSize / 2);
    }
}
