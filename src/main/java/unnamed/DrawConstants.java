/*
 * Interface-level constants for drawing code: shared scratch points, a color filter, a 1x1 bitmap,
 * a typeface and boxed numbers that can be reused instead of allocated. There is one instance of
 * each for the whole process. The point objects are mutable, so a write by one user is seen by
 * every other user.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface DrawConstants {
    /**
     * final fixes only the reference, and x and y stay writable by any caller.
     */
    public static final PointF controlPointA = new PointF();
    public static final PointF controlPointB = new PointF();
    public static final Point2F scratchObject = new Point2F();
    public static final PointF scratchPoint = new PointF();
    public static final PointF startPoint = new PointF();
    public static final PointF endPoint = new PointF();
    public static final ColorFilter transparentFilter = new ColorFilter();

    public static final Integer[] emptyIntegers = new Integer[0];
    public static final CharSequence emptyText = StringDecoder.decode("", "");
    /**
     * ALPHA_8 stores one alpha byte per pixel, so this bitmap holds a single byte of pixel data.
     */
    public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    public static final Typeface defaultTypeface = Typeface.DEFAULT;

    /**
     * Autoboxing uses Integer.valueOf, which caches -128 to 127, so these are the same objects as
     * any other boxed 1 to 5.
     */
    public static final Integer ONE = 1;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;
    public static final Integer FOUR = 4;
    public static final Integer FIVE = 5;

    /**
     * Float autoboxing has no guaranteed cache, so compare these boxes with equals, not ==.
     */
    public static final Float zeroValue = 0.0f;
    public static final Float oneValue = 1.0f;
    public static final Float twoValue = 2.0f;
    public static final Float threeValue = 3.0f;
    public static final Float fourValue = 4.0f;
    public static final Float fiveValue = 5.0f;
    public static final Float sixValue = 6.0f;
    public static final Float sevenValue = 7.0f;
    public static final Float eightValue = 8.0f;
    public static final Float nineValue = 9.0f;
    public static final Float tenValue = 10.0f;
    public static final Float elevenValue = 11.0f;
    public static final Float twelveValue = 12.0f;
    public static final Float twelvePointOneValue = 12.1f;
    public static final Float thirteenValue = 13.0f;
    public static final Float fourteenValue = 14.0f;
    public static final Float eighteenValue = 18.0f;

    public static final Float fontSizeSmall = 15.0f;
    public static final Float fontSizeMedium = 16.0f;
    public static final Float fontSizeLarge = 17.0f;

    // These share the very same boxed instances as the entries they are assigned from
    public static final Float smallFontSize = fontSizeSmall;
    public static final Float mediumFontSize = fontSizeMedium;
    public static final Float largeFontSize = fontSizeLarge;

    public static final Float defaultMinValue = zeroValue;
    /**
     * Assigned from defaultMinValue, so max and min hold the same 0.0f box.
     */
    public static final Float defaultMaxValue = defaultMinValue;
}
