/*
 * Callback contract that hands an Activity to the implementer.
 */
package unnamed;

import android.app.Activity;

public interface ActivityConsumer {
    void onActivity(Activity activity);
}
