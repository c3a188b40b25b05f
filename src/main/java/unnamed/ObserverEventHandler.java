/*
 * Forwards close-after-write events from a watched directory to CrashMonitor.checkAnr, passing a
 * path built from a constant prefix and the file name.
 */
package unnamed;

import android.os.FileObserver;

public final class ObserverEventHandler extends FileObserver {
    public CrashMonitor owner = null;

    // The mask argument is ignored; the observer always listens for CLOSE_WRITE (8)
    public ObserverEventHandler(CrashMonitor monitor, String watchPath, int mask) {
        super(watchPath, 8);
        this.owner = monitor;
    }

    @Override
    public final void onEvent(int event, String fileName) {
        // Null names are ignored, and paths without the constant marker are logged and dropped, so
        // only matching files start a check.
        if (fileName == null) {
            return;
        }
        String path = (new StringBuilder(StringDecoder.decode("", ""))).append(fileName).toString();
        if (!path.contains(StringDecoder.decode("", ""))) {
            Logger6.warn(StringDecoder.decode("", ""), path);
            return;
        }
        owner.checkAnr(path);
    }
}
