/*
 * Writes a ByteBuffer to a file through Glide's ByteBufferUtil and reports success as a boolean.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferEncoder implements Encoder<ByteBuffer> {
    public static final String LOG_TAG = StringDecoder.decode("", "");

    @Override
    public boolean a(@NonNull ByteBuffer data, @NonNull File file, @NonNull EncodeOptions encodeOptions) {
        boolean success;
        try {
            ByteBufferUtil.toFile(data, file);
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG; a write failure is logged only when that level is enabled for
            // the tag, and the method returns false instead of throwing.
            if (Log.isLoggable(LOG_TAG, 3)) {
                Log.d(LOG_TAG, StringDecoder.decode("", ""), e);
            }
            success = false;
        }
        return success;
    }
}
