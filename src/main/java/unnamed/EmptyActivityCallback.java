/*
 * A no-op ActivityCallback, limited to API level 26 and up, for callers that need a callback but
 * take no action.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.RequiresApi;

@RequiresApi(26)
public final class EmptyActivityCallback implements ActivityCallback {
    @Override
    public void onActivity(Activity activity) {}
}
