/*
 * Bitmap transformation that resizes every image through TransformUtils to one fixed size,
 * ignoring the requested output width and height. The size also feeds the cache digest, equals and
 * hashCode, so two instances with the same size count as the same transform.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class BitmapSizeTransform extends BitmapTransformation {
    public static final String ID = StringDecoder.decodeGifVarName("", "");
    public static final byte[] ID_BYTES = StringDecoder.decodeGifVarName("", "").getBytes(CacheKey.CHARSET);
    public final int size;

    public BitmapSizeTransform(int size) {
        // Rejects zero and negative sizes when the transform is built.
        Preconditions2.checkArgument(size > 0, StringDecoder.decodeGifVarName("", ""));
        this.size = size;
    }

    @Override
    public Bitmap transform(
            @NonNull BitmapPool2 pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        return TransformUtils.transformBitmap(pool, toTransform, size);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the size as 4 big-endian bytes after the ID, so 256 adds 00 00 01 00 and each
        // size gives a different digest.
        byte[] byteData = ByteBuffer.allocate(4).putInt(size).array();
        messageDigest.update(byteData);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapSizeTransform) {
            BitmapSizeTransform other = (BitmapSizeTransform) o;
            return size == other.size;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.combine(ID.hashCode(), HashUtils.hash(size));
    }
}
