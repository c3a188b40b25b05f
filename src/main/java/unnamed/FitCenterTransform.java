/*
 * A bitmap transformation that hands the work to TransformUtils.fitCenter. All instances count as
 * equal, hash alike and feed the same KEY_BYTES into the cache digest, so any one can stand in for
 * another as a cache key.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class FitCenterTransform extends BitmapTransformation {
  public static final String KEY = StringDecoder.decode("", "");
  public static final byte[] KEY_BYTES = StringDecoder.decode("", "").getBytes(CHARSET);

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    messageDigest.update(KEY_BYTES);
  }

  @Override
  public Bitmap transform(
      @NonNull BitmapPool2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return TransformUtils.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenterTransform;
  }

  @Override
  public int hashCode() {
    return KEY.hashCode();
  }
}
