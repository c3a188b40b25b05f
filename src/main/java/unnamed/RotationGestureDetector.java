/*
 * Tracks a two-finger rotation from MotionEvents and reports the change in angle between
 * successive moves. ACTION_DOWN and ACTION_POINTER_DOWN record pointer indices and reset the
 * delta. ACTION_MOVE compares the angle of the line between the two pointers with the previous
 * move, then calls the listener. The up actions clear the matching index. angleDelta holds the
 * latest change in degrees, normalised to the range -180 to 180.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class RotationGestureDetector {
    public int firstPointerIndex;
    public int secondPointerIndex;

    public float prevFirstX;
    public float prevFirstY;
    public float prevSecondX;
    public float prevSecondY;

    public float angleDelta;
    public boolean justStarted;

    public OnRotationListener listener;

    public static class NoOpRotationListener implements OnRotationListener {
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            return false;
        }
    }
    
    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;

        // -1 means no pointer is tracked; ACTION_MOVE does nothing until both indices are set.
        firstPointerIndex = -1;
        secondPointerIndex = -1;
    }

    /**
     * atan2 gives the direction of the vector from the second point to the first, in radians from
     * -pi to pi, which is then converted to degrees.
     */
    public final float computeAngle(float prevFirstX, float prevFirstY, float prevSecondX, float prevSecondY,
                               float currentFirstX, float currentFirstY, float currentSecondX, float currentSecondY) {
        float prevDx = prevFirstX - prevSecondX;
        float prevDy = prevFirstY - prevSecondY;
        float prevRad = (float) Math.atan2(prevDy, prevDx);
        float prevDegrees = (float) Math.toDegrees(prevRad);
        
        float currentDx = currentFirstX - currentSecondX;
        float currentDy = currentFirstY - currentSecondY;
        float currentRad = (float) Math.atan2(currentDy, currentDx);
        float currentDegrees = (float) Math.toDegrees(currentRad);
        
        return normalizeDelta(prevDegrees, currentDegrees);
    }

    public final float normalizeDelta(float prevDegrees, float currentDegrees) {
        // Example: a previous angle of 170 and a current angle of -170 give -340, which becomes 20
        // after adding 360. This keeps a small turn across the -180/180 boundary small.
        angleDelta = (currentDegrees % 360) - (prevDegrees % 360);
        if (angleDelta < -180.0f) {
            angleDelta += 360.0f;
        } else if (angleDelta > 180.0f) {
            angleDelta -= 360.0f;
        }
        return angleDelta;
    }

    public float getAngleDelta() {
        return angleDelta;
    }
    
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // These coordinates serve only as placeholders. justStarted makes the first move
                // report 0 and overwrite the previous points before any angle is computed.
                prevSecondX = event.getX();
                prevSecondY = event.getY();
                firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
                angleDelta = 0.0f;
                justStarted = true;
            break;
            case MotionEvent.ACTION_UP:
                firstPointerIndex = -1;
            break;
            case MotionEvent.ACTION_POINTER_UP:
                secondPointerIndex = -1;
            break;
            case MotionEvent.ACTION_POINTER_DOWN:
                prevFirstX = event.getX();
                prevFirstY = event.getY();
                secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                angleDelta = 0.0f;
                justStarted = true;
            break;
            case MotionEvent.ACTION_MOVE:
                if (firstPointerIndex == -1 || secondPointerIndex == -1) {
                    break;
                }

                // Skips a move whose pointer count cannot hold the stored second index, rather
                // than reading a missing pointer.
                if (event.getPointerCount() <= secondPointerIndex) {
                    break;
                }

                float currentFirstX = event.getX(firstPointerIndex);
                float currentFirstY = event.getY(firstPointerIndex);
                float currentSecondX = event.getX(secondPointerIndex);
                float currentSecondY = event.getY(secondPointerIndex);

                if (justStarted) {
                    angleDelta = 0.0f;
                    justStarted = false;
                } else {
                    // The current points are passed in crossed order. The previous fields below
                    // are assigned crosswise to match (prevFirst takes the current second point),
                    // so each move compares like with like.
                    computeAngle(prevFirstX, prevFirstY, prevSecondX, prevSecondY, currentSecondX, currentSecondY, currentFirstX, currentFirstY);
                }

                if (listener != null) {
                    // The listener is called on every tracked move, including the first one after
                    // a down, when angleDelta is 0.
                    listener.onRotate(this);
                }

                prevFirstX = currentSecondX;
                prevFirstY = currentSecondY;
                prevSecondX = currentFirstX;
                prevSecondY = currentFirstY;
            break;
            default:
            break;
        }

        // Always returns true, so every event is consumed, including ones that are ignored.
        return true;
    }

    public interface OnRotationListener {
        boolean onRotate(RotationGestureDetector p0);
    }
}
