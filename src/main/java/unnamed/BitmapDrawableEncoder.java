/*
 * Lets a Bitmap encoder handle BitmapDrawable resources by unwrapping the drawable's bitmap and
 * passing both the cache key and the write to that encoder, so drawable and bitmap results get the
 * same key for the same options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.c;

import java.io.File;

/**
 * An {@link ResourceKeyProvider} for {@link android.graphics.drawable.BitmapDrawable}s that writes
 * data from the contained {@link android.graphics.Bitmap} using the given {@link
 * ResourceKeyProvider}.
 */
public class BitmapDrawableEncoder implements ResourceKeyProvider<BitmapDrawable> {
  public final BitmapPool2 bitmapPool;
  public final ResourceKeyProvider<Bitmap> bitmapEncoder;

  public BitmapDrawableEncoder(
      BitmapPool2 bitmapPool, ResourceKeyProvider<Bitmap> bitmapEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
  }

  @NonNull
  @Override
  public c getCacheKey(@NonNull Options options) {
    return bitmapEncoder.getCacheKey(options);
  }

  @Override
  public boolean encode(
      @NonNull Resource2<BitmapDrawable> resource, @NonNull File file, @NonNull Options options) {
    // A fresh BitmapResource around the drawable's bitmap is made on each call and tied to the
    // stored pool; the delegate's boolean result is returned unchanged.
    return bitmapEncoder.encode(
        new BitmapResource(resource.get().getBitmap(), bitmapPool), file, options);
  }
}
