/*
 * Model loader that serves content Uris as input streams, but only for thumbnail-sized requests
 * whose target frame option is exactly -1. Other requests get null from buildLoadData. Accepted
 * requests are keyed by the Uri and fetched through ThumbnailFetcher. The nested Factory makes a
 * new loader each time build is called.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/** Loads {@link InputStream}s from {@link android.content.ContentResolver}s {@link Uri}s. */
public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {
  public final Context appContext;

  public MediaStoreUriLoader(Context appContext) {
    // Only the application context is kept, so the loader never holds the shorter-lived context
    // passed in.
    this.appContext = appContext.getApplicationContext();
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    // Both tests must pass: a size that isn't a thumbnail size, or any target frame other than -1,
    // returns null.
    if (!MediaStoreHelper.isThumbnailSize(width, height) || !isDefaultOption(options)) {
      return null;
    }
    return new LoadData<>(new StringAppIdentity(model), ThumbnailFetcher.create(appContext, model));
  }

  public final boolean isDefaultOption(Options options) {
    // A missing option fails the check, and only exactly -1 passes; for example, 1000 is rejected.
    Long timeOption = options.get(FrameOptions.TARGET_FRAME);
    return timeOption != null && timeOption == -1;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    return MediaStoreHelper.isSupportedUri(model);
  }

  /** Factory for loading {@link InputStream}s from {@link Uri}s. */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderRegistry multiFactory) {
      // Each build creates a new loader that shares the factory's context.
      return new MediaStoreUriLoader(context);
    }
  }
}
