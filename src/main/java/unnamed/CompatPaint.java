/*
 * Paint subclass that adds constructors which install a PorterDuff transfer mode, clamps alpha to
 * 0–255, and ignores text locale changes.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class CompatPaint extends Paint {

    public CompatPaint() {}

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(@NonNull PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, @NonNull PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        // Below API 30, alpha is folded into the color instead. For example, a = 300 clamps to
        // 255, giving 0xFF000000 ORed with the paint's current RGB bits.
        if (Build.VERSION.SDK_INT < 30) {

            final int normalizedAlpha = MathUtils.clamp(a, 0, 0xFF);
            final int colorAlpha = normalizedAlpha << 24;
            final int opaqueColor = getColor() & 0xFFFFFF;
            final int color = colorAlpha | opaqueColor;
            setColor(color);
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 0xFF));
        }
    }

    /**
     * The body is empty, so locales passed here are dropped and the paint keeps its existing ones.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {}
}
