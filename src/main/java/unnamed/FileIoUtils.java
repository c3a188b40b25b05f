/*
 * Copies an InputStream into a file using 512 KiB buffers, with optional progress reports.
 * writeStreamToPath turns the path into a File through i.k and calls writeStream. writeStream
 * appends or overwrites according to append, and returns true only when the whole copy finishes
 * without an IOException.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileIoUtils {


    /**
     * 524288 bytes, that is 512 KiB, used for both the read buffer and the output buffer.
     */
    public static int BUFFER_SIZE = 524288;

    public interface ProgressListener {

        void onProgress(double progress);
    }

    public FileIoUtils() {
    }

    public static boolean writeStreamToPath(String path, InputStream stream) {
        return writeStream(com.blankj.utilcode.util.i.k(path), stream, false, null);
    }


    public static boolean writeStream(File file, InputStream stream, boolean append, ProgressListener listener) {

        // A null stream or a failed i.d(file) check skips writing and logs an error; on that path
        // the stream is not closed.
        if (stream != null && com.blankj.utilcode.util.i.d(file)) {
            BufferedOutputStream out = null;

            boolean result;
            try {
                out = new BufferedOutputStream(new FileOutputStream(file, append), BUFFER_SIZE);
                byte[] bufferBytes;

                if (listener == null) {
                    bufferBytes = new byte[BUFFER_SIZE];

                    int read;
                    while ((read = stream.read(bufferBytes)) != -1) {
                        out.write(bufferBytes, 0, read);
                    }
                } else {

                    // Progress is bytes copied divided by what available() reported at the start,
                    // so a stream that reports less than its full length can push the fraction
                    // past 1.
                    double available = (double) stream.available();
                    listener.onProgress(0.0D);

                    int read;
                    int total = 0;
                    bufferBytes = new byte[BUFFER_SIZE];
                    while ((read = stream.read(bufferBytes)) != -1) {
                        out.write(bufferBytes, 0, read);
                        total += read;
                        listener.onProgress((double) total / available);
                    }
                }

                result = true;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
                return result;
            } finally {
                try {
                    // The input is closed here even on success, so callers must not reuse it.
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return result;
        } else {
            Log.e(StringDecoder.a("", ""), StringDecoder.a("", "") + file + StringDecoder.a("", ""));
            return false;
        }
    }


}
