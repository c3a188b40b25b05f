/*
 * Turns a Glide GifDrawable resource into its raw bytes: a reads the drawable's backing
 * ByteBuffer, copies it with ByteBufferUtil.toBytes and returns the array wrapped by new sd.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements hi1<GifDrawable, byte[]> {
    @Nullable
    @Override
    public wh1<byte[]> a(@NonNull wh1<GifDrawable> toTranscode, @NonNull b81 options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new sd(ByteBufferUtil.toBytes(byteBuffer));
    }
}
