/*
 * Receives activity and system memory callbacks on API 26 and above but acts on none of them; a
 * low-memory signal is forwarded as a UI-hidden trim level to onTrimMemory, whose body is empty.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(26)
public final class MemoryTrimListener implements ActivityCallback, ComponentCallbacks2 {

    @Override
    public void onActivity(Activity activity) {}

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {}

    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
    }

    @Override
    public void onTrimMemory(int level) {}
}
