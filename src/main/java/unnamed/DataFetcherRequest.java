/*
 * Contract for a running request that can be cancelled. A nested callback lets a fetch report
 * success or failure, or ask to be rescheduled.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.DataFetcher;

public interface DataFetcherRequest {
    boolean isRunning();

    void cancel();

    /**
     * Both outcomes carry the source key, the fetcher and the data source, so the receiver can
     * tell which attempt finished.
     */
    interface FetchCallback {
        void reschedule();

        void onFetchFailed(CacheKey sourceKey, Exception exception, DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource dataSource);

        void onFetchSucceeded(CacheKey sourceKey, @Nullable Object data, DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource dataSource, CacheKey attemptedKey);

    }
}
