/*
 * Edit text that claims vertical and other drag gestures from its parent, so an enclosing
 * scrolling container does not take over touches that start in the field. On down and move events
 * it asks the parent to stop intercepting, then lets the normal EditText handling run.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class PrompEditText extends AppCompatEditText {

    public PrompEditText(@NonNull Context context) {
        super(context);
    }

    public PrompEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrompEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // getParent can be null when the view is detached; the resulting exception is
                // caught below and the event is reported unhandled without reaching super.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                event.getAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Exceptions from the standard EditText handling are logged, and the event is then
        // reported as not handled.
        try {
            handled = super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }
}
