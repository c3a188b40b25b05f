/*
 * Loads a Composition for a URL, first from the CompositionCache and, on a miss, through the
 * StreamFetcher. fetchComposition tries loadFromCache and otherwise calls fetchFromNetwork, which
 * passes a successful response body to fetchAndCache. That method chooses zip or JSON parsing from
 * the content type or the URL. With a cache key, the body is first written to a temp file through
 * the cache, and a successful parse is committed under the URL. A null cache key skips the cache
 * entirely.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.airbnb.lottie.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieCompositionLoader {
    @WorkerThread
    @Nullable
    public final Composition loadFromCache(@NonNull String url, @Nullable String cacheKey) {
        // A null key turns off cache reads; the key's value is not used in the lookup, which goes
        // by URL alone.
        if (cacheKey == null) {
            return null;
        }

        Pair<CompositionFormat, InputStream> cached = cache.load(url);
        if (cached == null) {
            return null;
        }

        CompositionFormat type = cached.first;
        InputStream inputStream = cached.second;
        LoadResult<Composition> result;
        // The stored format picks the parser: ZIP data is wrapped in a ZipInputStream and passed
        // to a.y, and any other format goes to a.o.
        if (type == CompositionFormat.ZIP) {
            result = a.y(new ZipInputStream(inputStream), url);
        } else {
            result = a.o(inputStream, url);
        }

        // Returns null when parsing gave no value, so fetchComposition falls back to the network.
        return result.getValue() != null ? result.getValue() : null;
    }

    @NonNull
    @WorkerThread
    public final LoadResult<Composition> fetchFromNetwork(
            @NonNull String url, @Nullable String cacheKey) {
        DebugLogger.debug(StringDecoder.decode("", "") + url);
        FetchResult result = null;
        try {
            result = fetcher.fetchStream(url);
            if (result.isSuccessful()) {
                LoadResult<Composition> ret = fetchAndCache(url, result.bodyStream(), result.contentType(), cacheKey);
                DebugLogger.debug(StringDecoder.decode("", "") + (ret.getValue() != null));
                return ret;
            }

            return new LoadResult<>(new IllegalArgumentException(result.error()));
        } catch (Exception e) {
            return new LoadResult<>(e);
        } finally {
            // The response is closed on every path, including after an exception; a failed close
            // is only logged and leaves the returned result unchanged.
            if (result != null) {
                try {
                    result.close();
                } catch (IOException e) {
                    DebugLogger.warning(StringDecoder.decode("", ""), e);
                }
            }
        }
    }

    @NonNull
    public final LoadResult<Composition> fetchAndCache(
            @NonNull String url, @NonNull InputStream inputStream, @Nullable String contentType, @Nullable String cacheKey) throws IOException {
        CompositionFormat type;
        LoadResult<Composition> result;
        if (contentType == null) {
            contentType = StringDecoder.decode("", "");
        }
        // Any of three content-type substrings selects zip, as does a URL whose part before the
        // first split match ends with a given suffix; everything else is parsed as JSON.
        if (contentType.contains(StringDecoder.decode("", "")) ||
                contentType.contains(StringDecoder.decode("", ""))
                || contentType.contains(StringDecoder.decode("", ""))
                || url.split(StringDecoder.decode("", ""))[0].endsWith(StringDecoder.decode("", ""))) {
            // This is definitely a zip file
            DebugLogger.debug(StringDecoder.decode("", ""));
            type = CompositionFormat.ZIP;
            result = parseZip(url, inputStream, cacheKey);
        } else {
            DebugLogger.debug(StringDecoder.decode("", ""));
            type = CompositionFormat.JSON;
            result = parseJson(url, inputStream, cacheKey);
        }

        // Commits only when caching is on and parsing produced a value, so a failed parse is never
        // committed for the URL.
        if (cacheKey != null && result.getValue() != null) {
            cache.commit(url, type);
        }
        return result;
    }
    @NonNull
    public final LoadResult<Composition> parseJson(
            @NonNull String url, @NonNull InputStream inputStream, @Nullable String cacheKey
    ) throws IOException {
        if (cacheKey == null) {
            return a.o(inputStream, null);
        } else {
            // The body is written to a temp file through the cache and parsed from a new
            // FileInputStream on that file, with the URL passed along.
            File jsonFile = cache.writeTempFile(url, inputStream, CompositionFormat.JSON);
            return a.o(new FileInputStream(jsonFile.getAbsolutePath()), url);
        }
    }

    @NonNull
    public final LoadResult<Composition> parseZip(
            @NonNull String url, @NonNull InputStream inputStream, @Nullable String cacheKey
    ) throws IOException {
        if (cacheKey == null) {
            return a.y(new ZipInputStream(inputStream), null);
        } else {
            File file = cache.writeTempFile(url, inputStream, CompositionFormat.ZIP);
            return a.y(new ZipInputStream(new FileInputStream(file)), url);
        }
    }

    @NonNull
    @WorkerThread
    public LoadResult<Composition> fetchComposition(@NonNull String url, @Nullable String cacheKey) {
        Composition cached = loadFromCache(url, cacheKey);
        if (cached != null) {
            return new LoadResult<>(cached);
        }

        DebugLogger.debug(StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
        return fetchFromNetwork(url, cacheKey);
    }

    @NonNull
    public final CompositionCache cache;
    @NonNull
    public final StreamFetcher fetcher;

    public LottieCompositionLoader(@NonNull CompositionCache cache, @NonNull StreamFetcher fetcher) {
        this.cache = cache;
        this.fetcher = fetcher;
    }


}
