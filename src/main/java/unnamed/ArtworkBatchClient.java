/*
 * Submits batch tasks to a remote HTTP service and fetches a task's result, both through
 * asynchronous OkHttp calls. submitBatch stamps the request with the current user's token, picks
 * an endpoint path from the request's tags and adds headers built from the local user id. On
 * success it updates the stored credits and reports the new task id. queryTaskResult fetches the
 * result for that id and hands back its image data as JSON. Both methods retry network failures by
 * calling themselves again through the inherited handler one second later, counting attempts in
 * instance fields shared by every call on this client.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.client.bean.BatchTaskBean;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ArtworkBatchClient extends ApiManager<BatchRequest> {
    /**
     * Counts consecutive submit retries for this instance, shared by network failures and empty
     * bodies; because the check is "> 3", a request is tried up to five times before the error is
     * reported.
     */
    public int retryCount = 0;
    /**
     * Counts query retries after network failures; it starts at the int default of 0.
     */
    public int queryRetryCount;
    public final void submitBatch(BatchRequest batchRequest, SubmitCallback callback) {
        // The source fields must be set before toJson below, so that the serialized body carries
        // them.
        batchRequest.getArgs().setSrcId(UserAccountManager.getInstance().getIdToken());
        batchRequest.getArgs().setSrcType(StringDecoder.decode("", ""));
        String jsonBody = batchRequest.getArgs().toJson();
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse(StringDecoder.decode("", "")));
        String url;
        // Null tags skip both tag checks and fall through to the default endpoint path.
        if (batchRequest.getArgs().getTags() != null && (batchRequest.getArgs().getTags().equals(StringDecoder.decode("", "")) || batchRequest.getArgs().getTags().equals(StringDecoder.decode("", "")))) {
            url = StringDecoder.decode("", "");
        } else if (batchRequest.getArgs().getTags() != null && batchRequest.getArgs().getTags().equals(StringDecoder.decode("", ""))) {
            url = StringDecoder.decode("", "");
        } else {
            url = StringDecoder.decode("", "");
        }
        // Starts from the character count, but the encoded body's byte length replaces it when
        // available; a non-ASCII character such as "é" counts 1 here but 2 bytes once UTF-8
        // encoded.
        int contentLength = jsonBody.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog2.logInfo(StringDecoder.decode("", "") + jsonBody);
        Request request = new Request.Builder()
                .url(BuildStrings.combined + url)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createSignature(UserAccountManager.getInstance().getLocalUserId(), contentLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode( "", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), body).build();
        // Both callbacks run on OkHttp's worker thread, so the caller's callback is invoked off
        // the main thread.
        ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Retry up to a few times, one second apart
                if (retryCount > 3) {
                    callback.onError(MainApp.getResString(R.string.network_not_connect));
                    retryCount = 0;
                } else {
                    retryCount++;
                    handler.postDelayed(() -> retrySubmitOnFailure(batchRequest, callback), 1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A 400 status is reported as an authorization failure at once, without retrying.
                if (response.code() == 400) {
                    String error = MainApp.getResString(R.string.request_auth_failed);
                    callback.onError(error);
                    return;
                }
                // A missing body is retried in the same way as a network failure and draws on the
                // same counter.
                if (response.body() == null) {
                    if (retryCount > 3) {
                        String error = MainApp.getResString(R.string.create_error);
                        callback.onError(error);
                        retryCount = 0;
                    } else {
                        retryCount++;
                        handler.postDelayed(() -> retrySubmitOnEmpty(batchRequest, callback), 1000);
                    }
                    return;
                }
                // string() consumes the body, so it can only be read this once.
                String responseData = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + responseData);
                BatchTaskBean bean;
                try {
                    bean = new Gson().fromJson(responseData, BatchTaskBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callback.onError(MainApp.getResString(R.string.create_error));
                    retryCount = 0;
                    return;
                }
                if (bean != null) {
                    // Only code 0 with non-null data counts as success; the returned credit
                    // balance is stored before the caller learns the task id.
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        UserAccountManager.getInstance().updateCredits(bean.getData().getCredit());
                        retryCount = 0;
                        DebugLog2.logInfo(StringDecoder.decode("", "") + bean.getData().getId());
                        callback.onSuccess(bean.getData().getId());
                    } else if (bean.getCode() == 3001) {
                        callback.onError(MainApp.getResString(R.string.credits_not_enough));
                    } else {
                        callback.onError(MainApp.getResString(R.string.create_error));
                    }
                } else {
                    callback.onError(MainApp.getResString(R.string.create_error));
                }
                // Every parsed outcome clears the counter, so the next submission starts with a
                // full set of retries.
                retryCount = 0;
            }

            // Calling submitBatch again rebuilds the whole request, including the token, the body
            // and the headers.
            private void retrySubmitOnFailure(BatchRequest request, SubmitCallback callback) {
                submitBatch(request, callback);
            }

            private void retrySubmitOnEmpty(BatchRequest request, SubmitCallback callback) {
                submitBatch(request, callback);
            }
        });
    }

    /**
     * The request carries no body, so the signature helper receives 0 as the length and the method
     * is built with a null body.
     */
    public void queryTaskResult(String id, QueryCallback callback) {
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", "") + id)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createQuerySignature(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null).build();
        ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The limit is ">= 3": failures at counts 0, 1 and 2 retry, so there are up to
                // four attempts before the error is reported.
                if (queryRetryCount >= 3) {
                    queryRetryCount = 0;
                    String errorMsg = MainApp.getResString(R.string.artwork_creating1);
                    callback.onError(errorMsg);
                } else {
                    queryRetryCount++;
                    DebugLog2.logInfo(StringDecoder.decode("", "") + id);
                    handler.postDelayed(() -> requeryTask(id, callback), 1000);
                }
            }
             private void requeryTask(String id, QueryCallback callback) {
                queryTaskResult(id, callback);
             }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any HTTP response clears the query counter, even one that then ends in an error.
                queryRetryCount = 0;
                if (response.body() == null) {
                    String errorMsg = MainApp.getResString(R.string.artwork_creating1);
                    callback.onError(errorMsg);
                    return;
                }
                String responseData = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + responseData);
                StableQueryBean bean;
                try {
                    bean = new Gson().fromJson(responseData, StableQueryBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    String errorMsg = MainApp.getResString(R.string.artwork_creating1);
                    callback.onError(errorMsg);
                    return;
                }
                // The result counts as ready only when the outer code is 0, the status is 2, the
                // inner result code is 0 and the image list exists; anything else is reported as
                // an error.
                if (bean != null && bean.getCode() == 0 && bean.getData() != null && bean.getData().getStatus() == 2
                        && bean.getData().getResult() != null && bean.getData().getResult().getCode() == 0
                        && bean.getData().getResult().getData() != null && bean.getData().getResult().getData().getImages() != null) {
                    StableQueryBean.ImageData data = bean.getData().getResult().getData();
                    // One false flag is added per image, so a result with 4 images gets [false,
                    // false, false, false].
                    ArrayList<Boolean> upscaleState = new ArrayList<>();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        upscaleState.add(false);
                    }
                    data.setUpscaleState(upscaleState);
                    // The caller receives the image data re-serialized to JSON, including the
                    // added upscale flags, rather than the raw response.
                    callback.onSuccess(new Gson().toJson(data));
                } else {
                    callback.onError(MainApp.getResString(R.string.artwork_creating1));
                }
            }
        });
    }

    /**
     * Delegates to submitBatch unchanged.
     */
    public void startBatch(BatchRequest batchRequest, SubmitCallback callback) {
        submitBatch(batchRequest, callback);
    }

    /**
     * Receives either the task id of a created batch or a user-facing error message.
     */
    public interface SubmitCallback {
        void onSuccess(String taskId);
        void onError(String errorMsg);
    }

    /**
     * Receives the image data as a JSON string, or a user-facing error message.
     */
    public interface QueryCallback {
        void onSuccess(String resultData);
        void onError(String errorMsg);
    }
}
