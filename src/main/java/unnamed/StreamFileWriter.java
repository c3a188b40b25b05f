/*
 * Copies an InputStream into a file through a buffered output stream, either truncating or
 * appending, with optional progress reports. Once the first check passes, the input is closed on
 * every path and the output is closed whenever it was opened. An IOException is printed and turns
 * into a false result.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件流写入工具
 */
public final class StreamFileWriter {
    /**
     * 512 KiB, used for both the read buffer and the output buffer. It is a mutable static, so a
     * change affects all later writes.
     */
    public static int bufferSize = 512 * 1024;

    /**
     * @param filePath 目标文件路径
     */

    public static boolean writeStreamToPath(String filePath, InputStream input){
        // Truncates rather than appends, and reports no progress.
        return writeStream(
                com.blankj.utilcode.util.i.k(filePath),
                input,
                false,
                null);
    }

    /**
     * @return 最终写入结果
     * @param target 目标文件
     * @param input 写入指定的input流，结束后会被关闭
     * @param writeIfExist 是否以追加方式写入target
     * @param callback 写入进度回调，可为 null
     */
    public static boolean writeStream(
            File target,
            InputStream input,
            boolean writeIfExist,
            ProgressCallback callback) {

        boolean result = false;
        BufferedOutputStream output = null;
        // A null input or a false i.d(target) logs and returns false, and the input is not closed
        // on this path.
        if (input == null || !com.blankj.utilcode.util.i.d(target)) {
            Log.e(StringDecoder.decodeGifVarName("", ""), StringDecoder.decodeGifVarName("", "") + target + StringDecoder.decodeGifVarName("", ""));
            return false;
        }
        try {
            // writeIfExist true appends to an existing file; false truncates it.
            output = new BufferedOutputStream(new FileOutputStream(target, writeIfExist), bufferSize);
            if (callback == null) {
                byte[] buf = new byte[bufferSize];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                result = true;
            } else {
                // The total comes from available() once, before reading, and progress is bytes
                // written divided by it. With 1000 available and reads of 400 and 600, the reports
                // are 0, 0.4 and 1.0. Values can pass 1.0 if the stream holds more than
                // available() reported.
                double availableCount = input.available();
                int current = 0;
                callback.onProgress(0);
                byte[] buf = new byte[bufferSize];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                    current += len;
                    callback.onProgress(current / availableCount);
                }
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public interface ProgressCallback {
        void onProgress(double progress);
    }
}
