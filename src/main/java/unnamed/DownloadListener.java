/*
 * Callbacks for a download: it started, it failed with a status and a cause, or a file is ready.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {

    void onStart();

    void onError(int status, Throwable error);

    void onFileReady(int id, File file);

}
