/*
 * A bitmap transformation whose cache identity is a constant: all instances are equal, share one
 * hash and feed the same bytes to the digest, while the pixel work is left to
 * TransformUtils.transform.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class IdentityBitmapTransform extends BitmapTransformation {

    public static final String ID = StringDecoder.decode("",
            "");
    public static final byte[] ID_BYTES = StringDecoder.decode("",
            "").getBytes(CacheKey.CHARSET);

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Constant bytes mean every instance yields the same cache key.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdentityBitmapTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformUtils.transform(pool, toTransform, outWidth, outHeight);
    }
}
