/*
 * Pager whose touch handling is gated by one flag. While interceptEvent is false, both touch
 * callbacks return false without calling ViewPager, so swipes never move pages. Calls that change
 * the page from code do not pass through these methods.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setInterceptEvent(false)); pages still change from code.
 */
public class MScrollPager extends ViewPager {
    private boolean interceptEvent = true;

    public MScrollPager(@NonNull Context context) {
        super(context);
    }

    public MScrollPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when the flag is false the ViewPager method is not called at all, so it
        // sees none of the gesture.
        return interceptEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return interceptEvent && super.onTouchEvent(ev);
    }
}
