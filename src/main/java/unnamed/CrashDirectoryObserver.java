/*
 * Listens for files closed after writing in one watched directory, builds a path from each event's
 * name and passes it to NativeCrashMonitor.processCrashFile only when it contains a decoded
 * marker; other names are logged and ignored.
 */
package unnamed;

import android.os.FileObserver;

public final class CrashDirectoryObserver extends FileObserver
{
    public NativeCrashMonitor monitor;

    // Mask 8 is FileObserver.CLOSE_WRITE, whatever mask is passed in.
    public CrashDirectoryObserver(final NativeCrashMonitor monitor, final String s, final int n) {
        super(s, 8);
        this.monitor = monitor;
    }

    @Override
    public final void onEvent(final int n, final String s) {
        // Events without a name give no file to process.
        if (s == null) {
            return;
        }
        final String string = new StringBuilder(StringDecoder.decode("", "")).append(s).toString();
        if (!string.contains(StringDecoder.decode("", ""))) {
            AppLog.warnMessage(StringDecoder.decode("", ""), string);
            return;
        }
        this.monitor.processCrashFile(string);
    }
}
