/*
 * Downloads one URL to a file path and reports the outcome to a Listener, as (url, path) on
 * success or (url, message) on failure. Unless forceDownload is set, start skips the network when
 * the file already exists with content. Otherwise download hands the file and URL to
 * RequestSender.downloadFile, whose callbacks end in notifyResult or notifyFailure. notifyResult
 * reports success only if the file exists afterwards, and a null listener makes every outcome
 * silent.
 */
package com.mbridge.msdk.foundation.same.image;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.threads.Task2;
import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.DownloadCallback;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.net.result.NetworkResult;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;

import java.io.File;

import unnamed.StringDecoder;

public final class DownloadTask extends Task2 {

    private String key;
    private String url;
    private String filePath;
    private Listener listener;
    private boolean forceDownload;
    /**
     * When true, download callbacks are re-dispatched to the IO pool instead of running on the
     * thread that delivered them.
     */
    private boolean useIoPool;

    public interface Listener {
        void onSuccess2(String str, String str2);

        void onFailure(String str, String str2);
    }

    public DownloadTask(String str, String str2, String str3) {
        this.forceDownload = false;
        this.useIoPool = false;
        this.key = str;
        this.url = str2;
        this.filePath = str3;
    }

    /**
     * Same as the three-argument form, but it also sets useIoPool.
     */
    public DownloadTask(String str, String str2, String str3, BitmapProcessor bitmapProcessor) {
        this.forceDownload = false;
        this.useIoPool = false;
        this.key = str;
        this.url = str2;
        this.filePath = str3;
        this.useIoPool = true;
    }

    @Override
    public final void start() {
        // Without forceDownload, an empty path fails at once, a non-empty existing file counts as
        // already downloaded, and an empty or missing file is fetched.
        if (!this.forceDownload) {
            if (TextUtils.isEmpty(this.filePath)) {
                notifyFailure(this.url, StringDecoder.decode("", ""));
                return;
            }
            File file = new File(this.filePath);
            if (file.exists() && file.length() > 0) {
                notifyResult();
                return;
            } else {
                download();
                return;
            }
        }
        download();
    }

    private void download() {
        try {
            // A null filePath throws here and is reported as a failure through the Exception
            // branch.
            File file = new File(this.filePath);
            // Creates the missing parent folders, then frees the target path for the download.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            RequestSender.downloadFile(file, this.url, new DownloadCallback<Void>() {
                @Override
                public final void onError(final NetworkResult networkResult) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public final void run() {
                            // The failure message combines the network result code with the URL.
                            DownloadTask.this.notifyFailure(DownloadTask.this.url, StringDecoder.decode("", "") + networkResult.code + StringDecoder.decode("", "") + DownloadTask.this.url);
                        }
                    };
                    if (DownloadTask.this.useIoPool) {
                        ThreadPools.getIoPool().execute(runnable);
                    } else {
                        runnable.run();
                    }
                }

                @Override
                public final void onProgressChange(long j, long j2) {
                }

                @Override
                public final void onSuccess(ApiResponse apiResponse) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public final void run() {
                            DownloadTask.this.notifyResult();
                        }
                    };
                    if (DownloadTask.this.useIoPool) {
                        ThreadPools.getIoPool().execute(runnable);
                    } else {
                        runnable.run();
                    }
                }

                @Override
                public final void onFinish() {
                }
            });
        } catch (Exception e) {
            // Exceptions and OutOfMemoryError from setting up the download become failure
            // callbacks instead of propagating; the stack trace is printed only when
            // MBridgeConstans.DEBUG is set.
            notifyFailure(this.url, e.getMessage());
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e2) {
            notifyFailure(this.url, e2.getMessage());
        }
    }

    /**
     * Only the file's existence is checked, not its size, before success is reported; a missing
     * file yields a failure whose message includes filePath.
     */
    public final void notifyResult() {
        if (new File(this.filePath).exists()) {
            String downloadUrl = this.url;
            String path = this.filePath;
            if (this.listener != null) {
                this.listener.onSuccess2(downloadUrl, path);
                return;
            }
            return;
        }
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        sb.append(this.filePath).append(StringDecoder.decode("", ""));
        notifyFailure(this.url, sb.toString());
    }

    @Override
    public final void cancel() {
    }

    /**
     * Must be called before start to take effect, because start reads the flag when it runs.
     */
    public final void setForceDownload(boolean z) {
        this.forceDownload = z;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callers pass the URL as the first argument, so listeners receive the URL rather than key.
     */
    private void notifyFailure(String str, String str2) {
        if (this.listener != null) {
            this.listener.onFailure(str, str2);
        }
    }
}
