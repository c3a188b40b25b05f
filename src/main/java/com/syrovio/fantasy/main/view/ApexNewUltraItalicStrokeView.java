/*
 * Text view that paints its glyphs as outlines. Each draw switches the view's paint to stroke
 * style at the stored width, then runs the normal text drawing. setStrokeWidth stores a new width
 * and invalidates, so the next frame draws with it.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The outline layer of ApexNewUltraItalicView: draws its text as a stroke of the given width.
 */
public class ApexNewUltraItalicStrokeView extends AppCompatTextView {
    /**
     * Width handed to Paint.setStrokeWidth on every draw; it is 1 until setStrokeWidth is called.
     */
    private float strokeWidth = 1.0f;

    public ApexNewUltraItalicStrokeView(@NonNull Context context) {
        super(context);
    }

    public ApexNewUltraItalicStrokeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ApexNewUltraItalicStrokeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPaint is the view's own paint, so setting the style here changes the paint itself
        // before super.onDraw draws with it.
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        super.onDraw(canvas);
    }
}
