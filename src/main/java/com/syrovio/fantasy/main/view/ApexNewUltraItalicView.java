/*
 * Compound text view that stacks three TextViews from an inflated layout (a shadow copy, the main
 * text and a stroke copy) and keeps them in step. Text and size go to all three. Text colour goes
 * only to the main text, and stroke colour goes to both the shadow and stroke copies. XML
 * attributes are read once in the three-argument constructor and pushed through the same public
 * setters that code can call later.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnoren.creator.nftartmaker.crypto.R;

public class ApexNewUltraItalicView extends ConstraintLayout {

    public TextView shadowView;
    public TextView textView;
    public ApexNewUltraItalicStrokeView strokeView;

    /**
     * This constructor does not inflate the layout, so the three child fields stay null and none
     * of the setters may be called on an instance built this way.
     */
    public ApexNewUltraItalicView(@NonNull Context context) {
        super(context);
    }

    public ApexNewUltraItalicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApexNewUltraItalicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_apex_new_ultra_italic_view, this);
        shadowView = findViewById(R.id.apex_new_ultra_italic_shadow_view);
        textView = findViewById(R.id.apex_new_ultra_italic_text_view);
        strokeView = findViewById(R.id.apex_new_ultra_italic_stroke_view);
        // Without attributes the children keep whatever the inflated layout gives them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ApexNewUltraItalicView);
            // Attribute indices: 0 stroke color, 1 stroke width, 2 text, 3 text color, 4 text size
            String text = typedArray.getString(2);
            // Defaults apply when an attribute is absent: size 28 (passed to TextView.setTextSize,
            // which reads it as sp), text colour white, stroke width 1 and stroke colour white.
            float textSize = typedArray.getFloat(4, 28.0f);
            int textColor = typedArray.getColor(3, Color.WHITE);
            float strokeWidth = typedArray.getFloat(1, 1.0f);
            int strokeColor = typedArray.getColor(0, Color.WHITE);
            // All values have been copied into locals, so the array can be recycled before the
            // setters run.
            typedArray.recycle();
            // text is null when the attribute is missing, and it is passed on to each TextView as
            // is.
            setText(text);
            setTextSize(textSize);
            setTextColor(textColor);
            setStrokeWidth(strokeWidth);
            setStrokeColor(strokeColor);
        }
    }

    public void setStrokeColor(int color) {
        shadowView.setTextColor(color);
        strokeView.setTextColor(color);
        strokeView.invalidate();
    }

    public void setStrokeWidth(float width) {
        strokeView.setStrokeWidth(width);
    }

    public void setText(String text) {
        shadowView.setText(text);
        textView.setText(text);
        strokeView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        shadowView.setTextSize(size);
        textView.setTextSize(size);
        strokeView.setTextSize(size);
    }
}
