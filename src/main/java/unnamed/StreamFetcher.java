package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface StreamFetcher {

    /**
     * Called when a new stream is needed.
     *
     * @param url The url to load.
     */
    @NonNull
    @WorkerThread
    FetchResult fetchStream(@NonNull String url)
            throws IOException;

}
