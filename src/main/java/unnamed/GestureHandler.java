/*
 * Touch listener that turns raw motion events into single-tap, double-tap and pinch-scale
 * callbacks on an optional GestureCallback. Each event goes to the scale detector first. The tap
 * detector sees events only while no scale gesture is in progress, so a pinch is not also read as
 * taps. Long press does nothing, and fling is consumed with no callback.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GestureHandler implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * May be null; every callback site checks it before calling.
     */
    public GestureCallback listener;

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector
            .SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 获取手势缩放的比例
            float scaleFactor = detector.getScaleFactor();
            if (listener != null) {
                listener.onScale2(scaleFactor);
            }
            // Returning true marks the factor as consumed, so the next factor is relative to this
            // event. For example, spans of 100, 110 and 121 px report 1.1 twice.
            return true;
        }
    };
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 处理单击事件
            if (listener != null) {
                // onSingleTapConfirmed fires only after the double-tap timeout passes with no
                // second tap, so a double tap never also reports a single tap.
                listener.onSingleTap(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 处理双击事件
            if (listener != null) {
                listener.onDoubleTap2(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    };

    public GestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public void setListener(GestureCallback gestureListener) {
        this.listener = gestureListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consumes every event so the view keeps getting the rest of the gesture. The view's own
        // touch handling is not reached.
        return true;
    }

    /**
     * Receiver for the gestures recognised above. Coordinates are view-relative values from
     * MotionEvent.
     */
    public interface GestureCallback {
        void onSingleTap(float x, float y);

        void onDoubleTap2(float x, float y);

        void onScale2(float scaleFactor);

    }
}
