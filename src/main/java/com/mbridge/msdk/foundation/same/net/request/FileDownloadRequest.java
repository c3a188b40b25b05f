/*
 * Downloads a response body into a temporary file next to the target, then renames that temp file
 * onto the target while parsing the response. downloadBody runs first, inside the executor's
 * attempt: it writes the bytes and reports progress and cancellation through the ResponseDelivery.
 * parseNetworkResponse then checks the temp file and moves it into place. The two steps share data
 * only through the temp file on disk, so downloadBody returns null on every path that does not
 * throw.
 */
package com.mbridge.msdk.foundation.same.net.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.ResponseDelivery;
import com.mbridge.msdk.foundation.same.net.error.NetworkResult;
import com.mbridge.msdk.foundation.same.net.helper.HeaderUtils;
import com.mbridge.msdk.foundation.same.net.network.HttpResponse;
import com.mbridge.msdk.foundation.same.net.network.ResponseBody2;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import unnamed.StringDecoder;

public class FileDownloadRequest extends Request<Void> {
    private static final String TAG = FileDownloadRequest.class.getSimpleName();
    private File target;
    private File tempFile;

    public FileDownloadRequest(File file, String url) {
        super(0, url);
        this.target = file;
        StringBuilder sb = new StringBuilder();
        sb.append(file);
        sb.append(StringDecoder.decode("", ""));
        // The temp path is the target's path with fixed text appended.
        this.tempFile = new File(sb.toString());
    }

    @Override
    public final int getMethod() {
        // Reports method code 1, overriding the 0 passed to super.
        return 1;
    }

    @Override
    public final ApiResponse<Void> parseNetworkResponse(ResponseBody2 responseBody2) {
        if (isCanceled()) {
            return ApiResponse.error(new NetworkResult(-2, responseBody2));
        }
        // A temp file that cannot be read, or is empty, counts as a failed download with code 4.
        if (!this.tempFile.canRead() || this.tempFile.length() <= 0) {
            return ApiResponse.error(new NetworkResult(4, responseBody2));
        }
        // A failed rename is also code 4. On success the result carries no value, only the
        // response.
        return this.tempFile.renameTo(this.target) ? ApiResponse.success(null, responseBody2) : ApiResponse.error(new NetworkResult(4, responseBody2));
    }

    @Override
    public final byte[] downloadBody(HttpResponse httpResponse, ResponseDelivery delivery) throws IOException {
        Long l;
        String headerName = StringDecoder.decode("", "");
        // This header value is taken as the expected total size. A missing or empty value becomes
        // 0, which means unknown.
        String contentLength = HeaderUtils.getHeader(httpResponse.getHeaders(), headerName);
        if (!TextUtils.isEmpty(contentLength)) {
            l = Long.valueOf(contentLength);
        } else {
            l = Long.valueOf(0);
        }
        if (l.longValue() <= 0) {
            LogUtils.debug(TAG, StringDecoder.decode("", ""));
        }
        // The target already holds the whole file: move it to the temp path, which parsing renames back.
        if (l.longValue() > 0 && this.target.length() == l.longValue()) {
            // Progress is reported as already complete, for example 5000 of 5000, and no network
            // body is read.
            this.target.renameTo(this.tempFile);
            delivery.onProgress(this, l.longValue(), l.longValue());
            return null;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(this.tempFile.getAbsolutePath(), StringDecoder.decode("", ""));
        // Truncates any leftover temp file so a new download never appends to old bytes.
        randomAccessFile.setLength(0);
        InputStream inputStream = null;
        try {
            inputStream = httpResponse.getContent();
            // Adds a gzip decoder only when the headers say gzip and the stream is not already a
            // GZIPInputStream, so the data is never decoded twice.
            if (HeaderUtils.isGzipped(httpResponse.getHeaders()) && !(inputStream instanceof GZIPInputStream)) {
                inputStream = new GZIPInputStream(inputStream);
            }
            byte[] buffer = new byte[6144];
            long downloaded = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                randomAccessFile.write(buffer, 0, read);
                downloaded += (long) read;
                // Each report carries the expected total (0 if unknown) and the running count. For
                // example, with a 12288-byte total and full reads, it reports 6144 and then 12288.
                delivery.onProgress(this, l.longValue(), downloaded);
                // Cancellation stops the loop after the current chunk, and parseNetworkResponse
                // later returns -2 for the canceled request.
                if (isCanceled()) {
                    delivery.onCancel(this);
                    break;
                }
            }
        } catch (Throwable e) {
            // On any failure, both handles are closed and the original throwable is rethrown to
            // the executor.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    LogUtils.error(TAG, e1.getMessage());
                }
            }
            randomAccessFile.close();
            throw e;
        }
        try {
            // A failure to close the stream is only logged, so it does not fail a download that
            // has finished.
            inputStream.close();
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        }
        randomAccessFile.close();
        return null;
    }
}
