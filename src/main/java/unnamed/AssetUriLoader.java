/*
 * Turns asset URIs into Glide load requests. handles accepts a URI only when its scheme and first
 * path segment match fixed decoded strings. buildLoadData keys the request on the URI and asks a
 * DataFetcherFactory for a fetcher over the rest of the path. Each nested factory builds a loader
 * that passes the factory itself back in as that DataFetcherFactory, so one loader class serves
 * both InputStream and AssetFileDescriptor data and differs only in the fetcher it creates.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;

import java.io.InputStream;

/** Loads data from {@link Uri Uris} pointing to local {@code asset}s. */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  public static final String assetPathSegment =
      StringDecoder.decode("", "");
  /**
   * Length of a decoded prefix, computed once when the class is initialized; buildLoadData cuts
   * this many characters off the front of every URI string.
   */
  public static final int prefixLength;

  static {
    // result is not used
    StringDecoder.decode("", "");
    prefixLength = StringDecoder.decode("", "").length();
  }

  public final AssetManager assetManager;
  public final DataFetcherFactory<Data> factory;

  public AssetUriLoader(AssetManager assetManager, DataFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // The whole URI is the cache key, while the fetcher gets the URI string minus its first
    // prefixLength characters; a string shorter than that makes substring throw
    // StringIndexOutOfBoundsException.
    return new LoadData<>(
        new ObjectKey(uri), factory.buildFetcher(assetManager, uri.toString().substring(prefixLength)));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // All three tests must pass, and the isEmpty check comes before get(0), so a URI with no path
    // segments returns false instead of throwing.
    return StringDecoder.decode("", "").equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && assetPathSegment.equals(uri.getPathSegments().get(0));
  }

  /** Factory for loading {@link InputStream InputStreams} from asset {@link Uri Uris}. */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      DataFetcherFactory<InputStream> {
    public final AssetManager assetManager;

    public StreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
      return new StreamAssetPathFetcher(assetManager, path);
    }
  }

  /** Factory for loading {@link AssetFileDescriptor AssetFileDescriptors} from asset {@link Uri Uris}. */
  public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri,
      AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
    public final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
      return new FileDescriptorAssetPathFetcher(assetManager, path);
    }
  }

  public interface DataFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assetManager, String path);
  }
}
