/*
 * Uploads a local file to object storage through the OSS client library and reports the outcome to
 * one listener on the main thread. A lazily created single instance builds a primary client and a
 * backup client from decoded configuration; a client stays null if its constructor rejects the
 * arguments. uploadFile stores the listener and a time-based object key in fields that the async
 * callbacks read when they run, not values captured when the upload started. Success passes an
 * empty URL and the key, and failure passes a localized message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.nftartmaker.crypto.R;

public class ImageUploader {

    public static ImageUploader instance;

    public OSS ossClient;
    public OSS backupOssClient;
    /**
     * Handler on the main looper; every listener notification is posted through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by each uploadFile call and read later by that call's success callback.
     */
    public String objectKey = "";
    public UploadListener listener;

    public interface UploadListener {
        void onUploadSuccess(String imageUrl, String objectKey);

        void onUploadFailed(String errorMsg);
    }

    public ImageUploader() {
        String endpoint = StringDecoder.decode("", "");
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        );
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds, 15 seconds each; at most two requests run at once, and a
        // failed request is retried up to twice.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(2);
        conf.setMaxErrorRetry(2);
        // An endpoint the client cannot use leaves it unset: uploads then end in onUploadFailed
        try {
            ossClient = new OSSClient(MainApp.getInstance().getApplicationContext(), endpoint, credentialProvider, conf);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }


        String endpoint2 = StringDecoder.decode("", "");
        OSSPlainTextAKSKCredentialProvider credentialProvider2 = new OSSPlainTextAKSKCredentialProvider(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        );
        ClientConfiguration conf2 = new ClientConfiguration();
        conf2.setConnectionTimeout(15 * 1000);
        conf2.setSocketTimeout(15 * 1000);
        conf2.setMaxConcurrentRequest(2);
        conf2.setMaxErrorRetry(2);
        try {
            backupOssClient = new OSSClient(MainApp.getInstance().getApplicationContext(), endpoint2, credentialProvider2, conf2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }


    }

    /**
     * Created on the first call and reused afterward, so both clients are built only once, in the
     * constructor.
     */
    public static ImageUploader getInstance() {
        if (null == instance) {
            instance = new ImageUploader();
        }


        return instance;
    }

    private void notifyUploadFailed() {
        // Reads the listener stored by the most recent uploadFile call.
        listener.onUploadFailed(MainApp.getResString(R.string.toast_upload_failed));
    }


    /**
     * Uses only the primary client. A successful delete is ignored, a client-side error is only
     * printed, and no listener is told either way.
     */
    public void deleteObject(String key) {
        DeleteObjectRequest deleteRequest = new DeleteObjectRequest(StringDecoder.decode("",""), key);
        ossClient.asyncDeleteObject(deleteRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
            }
        });
    }

    public OSS getBackupClient() {
        return backupOssClient;
    }


    public void uploadFile(String filePath, UploadListener listener) {
        this.listener = listener;

        // A missing path, or a primary client that failed to build, ends in onUploadFailed, posted
        // to the main thread just like the async failures.
        if (null == filePath || TextUtils.isEmpty(filePath) || ossClient == null) {
            mainHandler.post(() -> notifyUploadFailed());
            return;
        }
        // Takes the text after the last occurrence of the decoded separator. If the separator is
        // absent, lastIndexOf gives -1, the start index becomes 0, and the whole path is used.
        String ext = filePath.substring(filePath.lastIndexOf(StringDecoder.decode("", ""))+1);
        // Built as the decoded prefix, then the current time in milliseconds, then the extension,
        // so calls made in different milliseconds get different keys.
        objectKey = StringDecoder.decode("", "")+System.currentTimeMillis()+ext;
        PutObjectRequest put = new PutObjectRequest(StringDecoder.decode("", ""),
                objectKey, filePath);
        // Each callback posts its notification to mainHandler rather than calling the listener
        // directly.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(() -> notifySuccess());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();
                    DebugLog2.logInfo(StringDecoder.decode("","")
                            + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务端异常。
                    DebugLog2.logInfo(StringDecoder.decode("",
                            "")
                            + serviceException.getMessage());
                }
                // Each exception type is logged when present, but only one failure notification is
                // sent.
                mainHandler.post(() -> notifyFailure());
            }

            private void notifySuccess() {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                // Checks for a null listener, then reports an empty URL, leaving the object key as
                // the reference to the uploaded file.
                if (getListener() != null)
                    getListener().onUploadSuccess("",getObjectKey());
            }

            private void notifyFailure() {
                getListener().onUploadFailed(MainApp.getResString(R.string.toast_upload_failed));
            }
        });
    }

    private String getObjectKey()
    {
        return objectKey;
    }

    private UploadListener getListener()
    {
        return listener;
    }
}
