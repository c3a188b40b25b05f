package unnamed;

import android.view.MotionEvent;

/** Listener for fling gestures. */
public interface FlingListener {
  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
