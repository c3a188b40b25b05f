/*
 * Tracks the time of the latest refresh and pushes it to each session's publisher from
 * PlayerManager. init must run first with a Context: it registers this object as the monitor's
 * observer, starts the monitor and records whether it is active. Each switch from inactive to
 * active calls refresh.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Keeps the time of the last update and passes it on to all sessions.
 */
public class UpdateTracker implements VolumeMonitor.VolumeObserver {

    public static UpdateTracker INSTANCE = new UpdateTracker(new VolumeMonitor());
    public Clock2 clock = new Clock2();
    public Date lastUpdate;
    public boolean initialized;
    public boolean enabled;
    public VolumeMonitor manager;


    public UpdateTracker(VolumeMonitor monitor) {
        manager = monitor;
    }

    public static UpdateTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActiveChanged(boolean active) {
        // Refreshes only on a false-to-true change, so repeated true calls do nothing.
        if (!enabled && active) {
            refresh();
        }
        enabled = active;
    }

    public void init(@NonNull Context context) {
        // Later init calls are no-ops, and their Context is ignored.
        if (!initialized) {
            manager.init(context);
            manager.setObserver(this);
            manager.start();
            enabled = manager.isActive();
            initialized = true;
        }
    }

    public Date getLastUpdate() {
        // Returns a clone so callers cannot change the stored Date, and each session gets its own
        // copy.
        return lastUpdate != null ? (Date) lastUpdate.clone() : null;
    }

    public final void notifyListeners() {
        // Nothing is sent before init or before the first refresh.
        if (!initialized || lastUpdate == null)
            return;
        for (AdSession2 session : PlayerManager.getInstance().getSessions()) {
            session.getPublisher().setLastUpdate(getLastUpdate());
        }
    }

    public void refresh() {
        Date now = clock.now();
        // If the clock reads the same or an earlier time, lastUpdate stays unchanged and no one is
        // notified.
        if (lastUpdate == null || now.after(lastUpdate)) {
            lastUpdate = now;
            notifyListeners();
        }
    }
}
