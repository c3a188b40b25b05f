/*
 * Frame layout that runs the normal intercept logic, but catches an IllegalArgumentException from
 * it. On that exception it prints the trace and declines to intercept, so the gesture is not taken
 * over here and the app does not crash.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holder of the zoomable preview image: swallows the IllegalArgumentException that multi-touch zooming can raise
 * while the parent intercepts touches.
 */
public class HackyViewGroup extends FrameLayout {

    public HackyViewGroup(@NonNull Context context) {
        super(context);
    }

    public HackyViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child, as if the parent had chosen not to
            // intercept this touch.
            return false;
        }
    }
}
