/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent feeds every event first to a ScaleGestureDetector, then to handleMotionEvent.
 * handleMotionEvent follows one active pointer and starts a drag once movement passes the system
 * touch slop. On release after a drag, it reports a fling if the speed reaches the system minimum.
 * The active pointer id and index are shared state: each event ends by recomputing the index from
 * the id, so the coordinate readers use the right pointer on the next event.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureTracker {
    public GestureListener listener;

    /**
     * Becomes true on the first move past the touch slop and is cleared only by the next down
     * event.
     */
    public boolean dragging;
    /**
     * Last reported position of the active pointer; drag deltas are measured from here.
     */
    public float lastX;
    public float lastY;
    /**
     * -1 means no pointer is down, and the index lookup then falls back to pointer id 0.
     */
    public int activePointerId = -1;
    /**
     * Index of the active pointer within the current event, recomputed at the end of each handled
     * event.
     */
    public int activePointerIndex = 0;

    public final float minFlingVelocity;
    public final float touchSlop;
    public final ScaleGestureDetector scaleDetector;

    /**
     * Obtained on each down and recycled on up or cancel, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;
    
    public TouchGestureTracker(Context context, GestureListener listener) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = (float)viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = (float)viewConfiguration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener =
                new ScaleGestureDetector.OnScaleGestureListener() {

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scaleFactor = detector.getScaleFactor();
                        // NaN or infinite factors are dropped and return false, so the detector
                        // keeps accumulating movement instead of treating the step as handled.
                        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                            TouchGestureTracker.getListener(TouchGestureTracker.this).onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Returning true lets the detector go on to deliver onScale calls for this
                        // gesture.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                    }
                };
        this.scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
    }

    public static GestureListener getListener(TouchGestureTracker tracker) {
        return tracker.listener;
    }

    public final float getActiveX(MotionEvent motionEvent) {
        // getX(int) throws for an index out of range, such as -1 when findPointerIndex found no
        // match; the catch falls back to the first pointer's X.
        try {
            return motionEvent.getX(this.activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getX();
        }
    }

    public final float getActiveY(MotionEvent motionEvent) {
        try {
            return motionEvent.getY(this.activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getY();
        }
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public boolean isScaling() {
        return this.scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // The scale detector sees every event, including ones that also drive a drag, so one
            // pinch can report both scale and drag.
            this.scaleDetector.onTouchEvent(motionEvent);
            return this.handleMotionEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public final boolean handleMotionEvent(MotionEvent event) {
        // Masking off the pointer-index bits leaves the action: 0 down, 1 up, 2 move, 3 cancel, 6
        // pointer up.
        switch(event.getAction() & 255) {
            case 0:
                this.activePointerId = event.getPointerId(0);
                // A fresh VelocityTracker starts each gesture and records the down event.
                this.velocityTracker = VelocityTracker.obtain();
                VelocityTracker downTracker = this.velocityTracker;
                if (downTracker != null) {
                    downTracker.addMovement(event);
                }

                this.lastX = this.getActiveX(event);
                this.lastY = this.getActiveY(event);
                // Every gesture starts not dragging, so movement that stays inside the slop never
                // reports a drag.
                this.dragging = false;
                break;
            case 1:
                this.activePointerId = -1;
                // A fling is considered only when a drag was in progress and a tracker exists.
                if (this.dragging && this.velocityTracker != null) {
                    this.lastX = this.getActiveX(event);
                    this.lastY = this.getActiveY(event);
                    this.velocityTracker.addMovement(event);
                    // 1000 gives velocity in pixels per second, the unit of the scaled minimum
                    // fling velocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float horizontalVelocity = this.velocityTracker.getXVelocity();
                    float verticalVelocity = this.velocityTracker.getYVelocity();
                    // The faster axis decides: with a minimum of 50, velocities 30 and -80 fling
                    // because 80 >= 50; the listener gets both velocities negated, so a rightward
                    // swipe arrives as negative X.
                    if (Math.max(Math.abs(horizontalVelocity), Math.abs(verticalVelocity)) >= this.minFlingVelocity) {
                        this.listener.onFling(this.lastX, this.lastY, -horizontalVelocity, -verticalVelocity);
                    }
                }

                // Recycled on every up, dragging or not, and nulled so later events skip it.
                VelocityTracker upTracker = this.velocityTracker;
                if (upTracker != null) {
                    upTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2:
                float x = this.getActiveX(event);
                float y = this.getActiveY(event);
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    // With a slop of 8, a move of dx 6, dy 6 is about 8.49 away and starts the
                    // drag, while dx 5, dy 5 (about 7.07) does not.
                    double distanceSquared = dx * dx + dy * dy;
                    boolean pastSlop;
                    if (Math.sqrt(distanceSquared) >= this.touchSlop) {
                        pastSlop = true;
                    } else {
                        pastSlop = false;
                    }

                    this.dragging = pastSlop;
                }

                if (this.dragging) {
                    // Before the drag starts, lastX and lastY stay at the down point, so the first
                    // delta includes the whole distance that crossed the slop; later deltas add up
                    // to the total drag.
                    this.listener.onDrag(dx, dy);
                    this.lastX = x;
                    this.lastY = y;
                    // Only dragging moves reach the velocity tracker; moves inside the slop are
                    // not recorded.
                    VelocityTracker moveTracker = this.velocityTracker;
                    if (moveTracker != null) {
                        moveTracker.addMovement(event);
                    }
                }
                break;
            case 3:
                // Cancel ends the gesture with no fling and releases the tracker.
                this.activePointerId = -1;
                VelocityTracker cancelTracker = this.velocityTracker;
                if (cancelTracker != null) {
                    cancelTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 6:
                // Index of the pointer that went up, taken from the action's pointer-index bits.
                int pointerIndex = MotionEventUtils.getPointerIndex(event.getAction());
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    // The active pointer went up: switch to the other pointer
                    byte newPointerIndex;
                    // Hands off to index 1 when pointer 0 left and to index 0 otherwise, so with
                    // three or more pointers only index 0 or 1 is ever chosen.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    } else {
                        newPointerIndex = 0;
                    }

                    this.activePointerId = event.getPointerId(newPointerIndex);
                    // Moving lastX and lastY to the new pointer keeps the next drag delta from
                    // jumping by the distance between the two fingers.
                    this.lastX = event.getX(newPointerIndex);
                    this.lastY = event.getY(newPointerIndex);
                }
        }

        int pointerId = this.activePointerId;
        int lookupPointerId;
        if (pointerId != -1) {
            lookupPointerId = pointerId;
        } else {
            lookupPointerId = 0;
        }

        // Recomputed after every event because a pointer's index shifts as others go down or up;
        // if the id is absent this is -1 and the coordinate readers fall back to the first
        // pointer.
        this.activePointerIndex = event.findPointerIndex(lookupPointerId);
        return true;
    }
}
