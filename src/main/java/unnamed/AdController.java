/*
 * Singleton ConfigItem tagged with type 1004 that performs a one-time ad startup and then forwards
 * config snapshots. initializeAds prepares startup state, runs setupListeners, initializes the
 * shared EventManager with adListener and starts it, then initializes SnapshotTracker. The static
 * initialized flag lets setup run once per process. handleEvent hands each snapshot to the
 * EventManager instance, if one exists, and to SnapshotTracker.
 */
package unnamed;

import android.content.Context;

public class AdController extends ConfigItem {
    public static AdController instance = new AdController();
    public static int activeRequestCount = 0;
    public static boolean initialized = false;
    public long lastRequestTime;
    public InitCallback.Listener adListener;

    public static AdController getInstance() {
        // type is reassigned on every call, so callers that go through getInstance always see
        // 1004.
        instance.type = 1004;
        return instance;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{StringDecoder.a("", "")};
    }

    @Override
    public void initializeAds(Context context, boolean enabled, InitCallback callback) {
        // A null context leaves initialized false, so a later call with a real context can still
        // run the setup.
        if (context != null && !initialized) {
            // The counter goes up before setup and back down at the end, and each value is
            // reported to the rate limiter under the same 1004 tag.
            EventRateLimiter.peekInstance().recordEvent(1004, ++activeRequestCount);
            initialized = true;
            StartupHelper.prepare(context);
            this.setupListeners(context, callback);
            EventManager.init(1004, context, enabled, this.adListener, null, null);
            EventManager manager = EventManager.getInstance();
            // init must come first because it creates the instance that getInstance returns here.
            manager.prepare();
            manager.start();
            manager.activate();
            SnapshotTracker.init(context);
            EventManager.getInstance().setStartTime(this.lastRequestTime);
            EventRateLimiter.peekInstance().recordEvent(1004, --activeRequestCount);
        }
    }

    @Override
    public void handleEvent(ConfigSnapshot snapshot) {
        if (snapshot != null) {
            EventManager manager = EventManager.getInstance();
            if (manager != null) {
                manager.applySnapshot(snapshot);
            }

            // SnapshotTracker gets the snapshot even when no EventManager instance exists.
            SnapshotTracker.applySnapshot(snapshot);
        }
    }

    public final synchronized void setupListeners(Context context, InitCallback callback) {
    }
}
