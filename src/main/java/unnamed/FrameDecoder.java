/*
 * Declares a decoder that walks a sequence of frames held in a ByteBuffer, with a current index
 * that advance and rewind move and a nullable next-frame bitmap. A nested pool interface hands out
 * and takes back the bitmaps and the byte and int arrays an implementation works with. Only the
 * contract is here; what each call does depends on the implementing class.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface FrameDecoder {
    int getFrameCount();

    void setConfig(@NonNull Bitmap.Config config);

    @NonNull
    ByteBuffer getData();

    void advance();

    @Nullable
    Bitmap getNextFrame();

    void clear();

    int getCurrentIndex();

    int getLoopCount();

    int getBufferSize();

    void rewind();

    /**
     * Hands out and takes back the bitmaps and arrays used while decoding.
     */
    interface BufferPool {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void release(@NonNull Bitmap bitmap);

        @NonNull
        byte[] obtainByteArray(int size);

        void releaseByteArray(@NonNull byte[] byteArray);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseIntArray(@NonNull int[] array);
    }
}
