package unnamed;

import android.app.Activity;

/**
 * A callback that ignores any call
 */
public final class NoOpActivityCallback implements ActivityCallback {
    @Override
    public void onActivity(Activity activity) {
    }
}
