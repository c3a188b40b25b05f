/*
 * Keeps one markable stream per uri string or file path, so a repeated open can rewind the stream
 * instead of opening it again. It also holds a byte array pool, lent out through getByteArray and
 * returned through releaseByteArray. The open methods either reset a cached stream or create, mark
 * and cache a new one. clear closes every cached stream and empties the cache and the pool.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches markable input streams by uri or file path so they can be reset and reused.
 * */
public class StreamCache {
    public static StreamCache instance;
    /**
     * Mirrors the keys added to streams and is the set that clear iterates.
     */
    public final HashSet<String> cacheKeys = new HashSet<>();
    public final ConcurrentHashMap<String, MarkableInputStream> streams = new ConcurrentHashMap<>();
    public final ByteArrayPool byteArrayPool = new ByteArrayPool(4194304);

    public static void closeQuietly(Closeable closeable) {
        // instanceof is false for null, so a null closeable is ignored.
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Ignored
            }
        }

    }

    /**
     * The instance is created lazily; the second null check inside the class lock stops two
     * threads from each creating one.
     */
    public static StreamCache getInstance() {
        if (instance == null) {
            synchronized (StreamCache.class) {
                if (instance == null) {
                    instance = new StreamCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        for (String cacheKey : cacheKeys) {
            // close is called on every cached stream, including streams a caller may still hold
            // from an earlier open.
            closeQuietly(streams.get(cacheKey));
            streams.remove(cacheKey);
        }
        cacheKeys.clear();
        byteArrayPool.clear();
    }

    public byte[] getByteArray(int size) {
        return byteArrayPool.get(size, byte[].class);
    }

    public InputStream openUriStream(ContentResolver contentResolver, Uri uri) {
        try {
            // A hit returns the same shared object, repositioned by reset, so two callers reading
            // at once share one position.
            MarkableInputStream stream = streams.get(uri.toString());
            if (stream != null) {
                stream.reset();
                return stream;
            } else {
                return createUriStream(contentResolver, uri);
            }
        } catch (Exception e) {
            // If reset or creation throws, a plain stream is opened without caching. Only when
            // that also fails is a new cached stream attempted.
            try {
                return contentResolver.openInputStream(uri);
            } catch (Exception ex) {
                ex.printStackTrace();
                return createUriStream(contentResolver, uri);
            }
        }

    }

    public InputStream openFileStream(String path) {
        try {
            MarkableInputStream stream = streams.get(path);
            if (stream != null) {
                stream.reset();
                return stream;
            } else {
                return createFileStream(path);
            }
        } catch (Exception e) {
            // Unlike openUriStream there is no uncached fallback: any exception goes straight to
            // creating a new cached stream.
            return createFileStream(path);
        }

    }

    public void releaseByteArray(byte[] data) {
        byteArrayPool.put(data);
    }

    public final MarkableInputStream createUriStream(ContentResolver contentResolver, Uri uri) {
        MarkableInputStream stream = null;
        try {
            stream = new MarkableInputStream(contentResolver.openInputStream(uri));
            int size = stream.available();
            // The mark limit is what available() reports, or 8 * 1024 * 1024 when it reports 0 or
            // less; a report of 3000 gives a limit of 3000.
            stream.mark((size > 0) ? (size) : 8 * 1024 * 1024);
            streams.put(uri.toString(), stream);
            cacheKeys.add(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when opening fails, and nothing is cached in that case, so the open methods
        // can return null.
        return stream;
    }

    public final MarkableInputStream createFileStream(String path) {
        MarkableInputStream stream = null;
        try {
            stream = new MarkableInputStream(new FileInputStream(path));
            int size = stream.available();
            // Same limit rule as createUriStream, here keyed by the path string.
            stream.mark((size > 0) ? (size) : 8 * 1024 * 1024);
            streams.put(path, stream);
            cacheKeys.add(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

}
