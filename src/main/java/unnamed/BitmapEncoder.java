/*
 * Compresses a Glide Bitmap resource into a file. encode picks a format through getCompressFormat
 * and reads the quality option. It opens a FileOutputStream, wrapped in a pooled
 * BufferedOutputStream when a pool is present, and passes it to Bitmap.compress. The result is
 * true only when compress and the first close finish without an IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.data.BufferedOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to disk.
 */
public class BitmapEncoder implements ResourceFileEncoder<Bitmap> {
  public static final String TAG = StringDecoder.decode("", "");
  /**
   * Quality 90 applies when the options leave this unset; Bitmap.compress ignores quality for
   * lossless PNG output.
   */
  public static final Option<Integer> QUALITY =
      Option.of(StringDecoder.decode("", ""), 90);
  /**
   * Declared without a default, and getCompressFormat treats a null result as unset.
   */
  public static final Option<Bitmap.CompressFormat> COMPRESSION_FORMAT =
      Option.of(StringDecoder.decode("", ""));

  @Nullable
  public final ObjectCache arrayPool;

  public BitmapEncoder(@NonNull ObjectCache arrayPool) {
    this.arrayPool = arrayPool;
  }

  @NonNull
  @Override
  public EncodeStrategy getEncodedType(@NonNull EncodeOptions options) {
    // TRANSFORMED marks the written file as holding the decoded, transformed bitmap rather than
    // the source data.
    return EncodeStrategy.TRANSFORMED;
  }

  @Override
  public boolean encode(@NonNull Resource<Bitmap> resource, @NonNull File file,
      @NonNull EncodeOptions options) {
    Bitmap bitmap = resource.get();
    CompressFormat format = getCompressFormat(bitmap, options);
    // The property set here is cleared by the reset in the outer finally, whether encode returns
    // normally or throws.
    NoOpTracker
        .setNamedProperty(
            StringDecoder.decode("", ""), bitmap.getWidth(), bitmap.getHeight(),
            format);

    OutputStream os = null;
    try {
      long start = TimeUtils.now();
      int size = options.get(QUALITY);
      boolean success = false;
      try {
        os = new FileOutputStream(file);
        // With no pool the file stream is written directly; otherwise writes go through a buffer
        // from the pool.
        if (arrayPool != null) {
          os = new BufferedOutputStream(os, arrayPool);
        }
        bitmap.compress(format, size, os);
        // Closing before success is set flushes the buffered wrapper, so a failed flush counts as
        // failure; the close in finally runs again and drops its error.
        os.close();
        success = true;
      } catch (IOException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, StringDecoder.decode("", ""), e);
        }
      } finally {
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {
            // Ignored.
          }
        }
      }
      // start is read before the stream opens, so the logged time covers open, compress and close.
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG,
            StringDecoder.decode("", "") + format + StringDecoder.decode("", "")
                + HashUtils.getBitmapSize(bitmap) + StringDecoder.decode("", "")
                + TimeUtils.elapsedSince(start) + StringDecoder.decode("", "")
                + options.get(COMPRESSION_FORMAT)
                + StringDecoder.decode("", "") + bitmap.hasAlpha());
      }
      return success;
    } finally {
      NoOpTracker.reset();
    }
  }

  /**
   * An explicit format option wins; otherwise a bitmap with alpha gets PNG, which keeps
   * transparency, and an opaque one gets JPEG. Example: with no option set and hasAlpha() true,
   * the result is PNG.
   */
  public final CompressFormat getCompressFormat(
      Bitmap bitmap, EncodeOptions Options) {
    CompressFormat format = Options.get(COMPRESSION_FORMAT);
    if (format != null) {
      return format;
    } else if (bitmap.hasAlpha()) {
      return CompressFormat.PNG;
    } else {
      return CompressFormat.JPEG;
    }
  }
}
