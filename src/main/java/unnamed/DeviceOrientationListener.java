package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/*
 * This listener notifies changes to the device orientation.
 * The orientation is reported as a code:
 * 0 = any other angle
 * 1 = angle between 260 and 280 degrees
 * 2 = angle between 170 and 190 degrees
 * 3 = angle between 80 and 100 degrees
 */
public class DeviceOrientationListener
        extends OrientationEventListener {
    public int lastRotation = 0;
    public RotationCallback callback;

    public DeviceOrientationListener(Context context, RotationCallback callback) {
        super(context);
        this.callback = callback;

    }

    public void enable2() {
        enable();
    }

    public void disable2() {
        disable();
    }

    @Override
    public void onOrientationChanged(final int angle) {
        if (angle == ORIENTATION_UNKNOWN) {
            return;
        }

        int rotation;
        if (angle > 80 && angle < 100) {
            rotation = 3;
        } else if (angle > 170 && angle < 190) {
            rotation = 2;
        } else if (angle > 260 && angle < 280) {
            rotation = 1;
        } else {
            rotation = 0;
        }

        if (lastRotation != rotation) {
            lastRotation = rotation;
            if (null != callback) {
                callback.onRotationChanged(rotation);
            }
        }
    }

    public interface RotationCallback {
        void onRotationChanged(int rotation);
    }
}
