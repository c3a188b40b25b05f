/*
 * Copies styled XML attributes onto an IndicatorConfig. It reads orientation, direction, two
 * colors, a style and a width, uses defaults for any attribute that is absent, then applies them
 * all.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.indicator.R$styleable;

public class IndicatorAttrs {

  public static void applyAttrs(@NonNull Context context, @Nullable AttributeSet attrs, IndicatorConfig indicator) {
    // Without an attribute set, the config is left untouched.
    if (attrs == null) {
      return;
    }
    final TypedArray ta = context.obtainStyledAttributes(attrs, R$styleable.a);
    int orientation = ta.getInt(R$styleable.c, 0);
    int direction = ta.getInt(R$styleable.g, 0);
    int normalColor = ta.getColor(R$styleable.d, Color.parseColor(StringDecoder.decode("", "")));
    int checkedColor = ta.getColor(R$styleable.e, Color.parseColor(StringDecoder.decode("", "")));
    final int CIRCLE = 0;
    int indicatorStyle = ta.getInt(R$styleable.b, CIRCLE);
    // Absent a width attribute, 8 dp converted by dpToPx is used.
    float indicatorWidth = ta.getDimension(R$styleable.f, DisplayUtils.dpToPx(8.0f));
    indicator.setNormalColor(normalColor);
    indicator.setCheckedColor(checkedColor);
    indicator.setIndicatorStyle(indicatorStyle);
    indicator.setDirection(direction);
    indicator.setOrientation(orientation);
    // Both slider widths become twice the read width, so a width of 10 px sets 20 px for each.
    indicator.setSliderWidth(indicatorWidth * 2, indicatorWidth * 2);
    // The TypedArray is recycled only after all reads are done, since it must not be read after
    // recycling.
    ta.recycle();
  }
}
