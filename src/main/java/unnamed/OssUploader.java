/*
 * Uploads local files to an OSS bucket and deletes objects from it through the Alibaba Cloud OSS
 * Android SDK, reporting upload results to an UploadCallback on the main thread. A single shared
 * instance, made on the first getInstance call, builds two OSS clients in its constructor.
 * uploadFile and deleteObject use only primaryClient, while secondaryClient is only handed out by
 * getSecondaryClient. uploadFile stores the callback and the generated object key in fields that
 * the SDK's completion handler reads later, and mainHandler moves every UploadCallback call onto
 * the main looper.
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

@SuppressWarnings("all")
public class OssUploader {
    /**
     * Key of the most recent upload; empty until uploadFile gets a non-empty path, then
     * overwritten by each later call.
     */
    public String objectKey = "";
    public OSS primaryClient;
    public OSS secondaryClient;
    /**
     * Replaced on every uploadFile call, even when the path is empty. The completion handlers read
     * this field when they run instead of capturing it.
     */
    public UploadCallback uploadCallback;
    /**
     * Bound to the main looper, so results posted through it run on the main thread whichever
     * thread the SDK reports on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public static OssUploader instance;
    public interface UploadCallback {
        void onUploadSuccess(String message, String objectKey);
        void onUploadFailure(String errorMessage);
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. The
     * constructor needs MainApp.getInstance() to return the application.
     */
    public static OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /**
     * Builds two independent clients, each with its own endpoint and key pair but identical
     * timeout, concurrency and retry settings.
     */
    public OssUploader() {
        String endpoint = StringDecoder.decode("", "");

        // 使用明文 AccessKey ID 和 AccessKey Secret
        String accessKeyId = StringDecoder.decode("", "");
        String accessKeySecret =StringDecoder.decode("", "");

        // 创建凭证提供者
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        // 创建客户端的配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000);     // Socket超时，15秒
        conf.setMaxConcurrentRequest(2);       // 最大并发请求数
        conf.setMaxErrorRetry(2);             // 失败后最大重试次数

        // 初始化OSSClient
        primaryClient = new OSSClient(MainApp.getInstance().getApplicationContext(), endpoint, credentialProvider, conf);

        String endpoint2 = StringDecoder.decode("", "");
        String accessKeyId2 = StringDecoder.decode("", "");
        String accessKeySecret2 = StringDecoder.decode("", "");
        OSSPlainTextAKSKCredentialProvider credentialProvider2 = new OSSPlainTextAKSKCredentialProvider(accessKeyId2, accessKeySecret2);
        ClientConfiguration conf2 = new ClientConfiguration();
        conf2.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf2.setSocketTimeout(15 * 1000);     // Socket超时，15秒
        conf2.setMaxConcurrentRequest(2);       // 最大并发请求数
        conf2.setMaxErrorRetry(2);             // 失败后最大重试次数
        secondaryClient = new OSSClient(MainApp.getInstance().getApplicationContext(), endpoint2, credentialProvider2, conf2);
    }

    /**
     * 上传文件
     */
    public void uploadFile(String filePath, UploadCallback callback) {
        // Stored before the path check so that the empty-path failure below also reaches this
        // callback.
        this.uploadCallback = callback;
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            // The failure is posted rather than called directly, so even this immediate failure
            // reaches the callback on the main thread.
            mainHandler.post(this::notifyUploadFailed);
            return;
        }

        // 从文件路径中提取文件名作为 objectKey
        String fileName = filePath.substring(filePath.lastIndexOf(StringDecoder.decode("", "")) + 1);
         // Key is prefix + millisecond clock + file name; for example, a clock of 12345 and name
         // photo.png give the prefix followed by 12345photo.png.
         objectKey = StringDecoder.decode("", "") + System.currentTimeMillis() + fileName; // 添加时间戳以避免重名


        // 构建上传请求
        PutObjectRequest put = new PutObjectRequest(StringDecoder.decode("", ""), objectKey, filePath);

        // 设置异步上传回调
        primaryClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 切换到主线程回调
                mainHandler.post(this::notifySuccess);
            }

            // Either exception may be null, so each is checked before logging. The caller only
            // gets the localized upload-failed text, not the exception details.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 客户端异常处理
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace(); // 打印错误栈
                    DebugLog.log(StringDecoder.decode("", "") + clientExcepion.getMessage());
                }
                // 服务端异常处理
                if (serviceException != null) {
                    DebugLog.log(StringDecoder.decode("", "") + serviceException.getMessage());
                }
                // 切换到主线程回调
                mainHandler.post(this::notifyFailure);
            }

            // Reads uploadCallback and objectKey at delivery time, so a newer uploadFile call made
            // before this upload finishes changes which callback and key are reported. The success
            // message passed on is always empty.
            private void notifySuccess() {
                String successMessage ="";
                DebugLog.log(StringDecoder.decode("", ""));

                if (uploadCallback != null) {
                    uploadCallback.onUploadSuccess(successMessage, objectKey);
                }
            }

            private void notifyFailure() {
                // Localized message from the toast_upload_failed string resource.
                String failureMessage = MainApp.getResString(R.string.toast_upload_failed);
                uploadCallback.onUploadFailure(failureMessage);
            }
        });
    }

    /**
     * 根据 objectKey 删除文件
     */
    public void deleteObject(String objectKey) {
        // 构建删除请求
        DeleteObjectRequest delete = new DeleteObjectRequest( StringDecoder.decode("", ""), objectKey);

        // 设置异步删除回调
        primaryClient.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            // Deletion is fire-and-forget: success is ignored, and on failure only a client
            // exception's stack trace is printed. Service errors are not reported, and the caller
            // gets no result.
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 客户端异常处理
                if (clientException != null) {
                    // 客户端错误
                    clientException.printStackTrace();
                }
            }
        });

    }

    /**
     * The only access to the second client; this class sends no requests through it.
     */
    public OSS getSecondaryClient() {
        return secondaryClient;
    }

    /**
     * Used only for a null or empty path, and posted to the main thread by uploadFile.
     */
    private void notifyUploadFailed() {
            String failureMessage = MainApp.getResString(R.string.toast_upload_failed);
            uploadCallback.onUploadFailure(failureMessage);
    }
}
