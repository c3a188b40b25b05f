/*
 * Subclasses AppCompatImageView with only the three standard view constructors and no other code,
 * so it behaves exactly as its parent does; layout inflation uses the two-argument constructor.
 */
package com.syrovio.fantasy.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's ImageView used in the layouts.
 */
public class TryImageView extends AppCompatImageView {

    public TryImageView(@NonNull Context context) {
        super(context);
    }

    public TryImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TryImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
