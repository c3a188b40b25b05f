/*
 * Submits a batch generation job over HTTP and later fetches its status, reporting results through
 * the two callback interfaces declared here. submit builds a JSON body from the request args,
 * picks a path from the args' tags, and enqueues an OkHttp call. That call's callback parses a
 * BatchTaskBean, records credits and returns the job id. queryStatus fetches one job by id and,
 * when the parsed StableQueryBean shows status 2 with images, returns the image data re-serialized
 * as JSON. Both methods retry after one second through the handler from ApiManager, counting
 * attempts in the two public fields shared by every call on this instance.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.client.bean.BatchTaskBean;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.fantasy.base.MainApp;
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

public class BatchTaskRequester extends ApiManager<BatchRequest> {

    /**
     * Both methods are invoked directly from the OkHttp callback, so they do not arrive on the
     * caller's thread; onError always receives a localized string from app resources.
     */
    public interface SubmitCallback {
        void onSuccess(String jobId);
        void onError(String message);
    }

    /**
     * onSuccess receives the image data serialized back to JSON, not the raw response body.
     */
    public interface QueryCallback {
        void onSuccess(String json);
        void onError(String message);
    }

    /**
     * Shared by all submits on this instance; cleared at the retry limit and after a response body
     * has been read, but a 400 response leaves it untouched.
     */
    public int submitRetryCount = 0;
    /**
     * Cleared at the retry limit and on any response, so only consecutive transport failures count
     * toward the limit.
     */
    public int queryRetryCount = 0;

    /**
     * Writes the source id and type into the model before serializing; retries pass the same model
     * back here, so these setters run again with current values.
     */
    public final void submit(BatchRequest model, SubmitCallback callback) {
        model.getArgs().setSrcId(UserAccountManager.getInstance().getIdToken());

        model.getArgs().setSrcType(StringDecoder.decode("", ""));
        String json = model.getArgs().toJson();

        RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        String url = null;
        // Tag comparison uses exact equals; a null tag, or one matching none of the listed values,
        // falls through to the last branch.
        if (model.getArgs().getTags() != null && (model.getArgs().getTags().equals(StringDecoder.decode("", "")) || model.getArgs().getTags().equals(StringDecoder.decode("", "")))) {
            url = StringDecoder.decode("", "");
        } else if (model.getArgs().getTags() != null && model.getArgs().getTags().equals(StringDecoder.decode("", ""))) {
            url = StringDecoder.decode("", "");
        } else {
            url = StringDecoder.decode("", "");
        }

        // The string length is only a fallback. The body's own length replaces it unless
        // contentLength() throws; for non-ASCII JSON the two differ, because the body counts
        // encoded bytes. The result feeds the header built by buildAltFileName.
        int contentLength = json.length();
        try {
            contentLength = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log(StringDecoder.decode("", "") + json);
        Request request = new Request.Builder()
                .url(Defaults.VALUE + url)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), contentLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();

        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The count runs 0→1→2→3→4 with a retry each time, so the error reaches the
                // callback only on the fifth consecutive failure.
                if (submitRetryCount > 3) {
                    callback.onError(MainApp.getResString(R.string.network_not_connect));
                    submitRetryCount = 0;
                } else {
                    submitRetryCount++;
                    // Retrying calls submit again, which rebuilds the URL, headers and body
                    // instead of reusing this Request.
                    handler.postDelayed(() -> retrySubmit(model, callback), 1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A 400 reports an auth failure at once, with no retry.
                if (response.code() == 400) {
                    String msg = MainApp.getResString(R.string.request_auth_failed);
                    callback.onError(msg);
                    return;
                }

                // A missing body counts toward the same retry limit as transport failures.
                if (response.body() == null) {
                    if (submitRetryCount > 3) {
                        callback.onError(MainApp.getResString(R.string.create_error));
                        submitRetryCount = 0;
                    } else {
                        submitRetryCount++;
                        handler.postDelayed(() -> retryResponse(model, callback), 1000);
                    }
                    return;
                }

                // string() consumes the body, so it can be read only once; everything after works
                // on responseText.
                String responseText = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + responseText);
                BatchTaskBean resp;
                try {
                    Gson gson = new Gson();
                    resp = gson.fromJson(responseText, BatchTaskBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callback.onError(MainApp.getResString(R.string.create_error));
                    submitRetryCount = 0;
                    return;
                }

                // Code 0 with data succeeds, 3001 maps to insufficient credits, and any other code
                // or missing data gives the generic creation error.
                if (resp == null) {
                    callback.onError(MainApp.getResString(R.string.create_error));
                } else if (resp.getCode() == 0 && resp.getData() != null) {
                    // 记录 credit2
                    UserAccountManager.getInstance().updateCredits(resp.getData().getCredit());
                    submitRetryCount = 0;
                    DebugLog.log(StringDecoder.decode("", "") + resp.getData().getId());
                    callback.onSuccess(resp.getData().getId());
                } else if (resp.getCode() == 3001) {
                    callback.onError(MainApp.getResString(R.string.credits_not_enough));
                } else {
                    callback.onError(MainApp.getResString(R.string.create_error));
                }

                // Reached for every parsed response, so success and every error code leave the
                // counter at 0; the parse-error path returns earlier but clears it itself.
                submitRetryCount = 0;
            }

            // retrySubmit and retryResponse both just call submit again; they differ only in which
            // failure path schedules them.
            private void retrySubmit(BatchRequest model, SubmitCallback callback) {
                submit(model, callback);
            }

            private void retryResponse(BatchRequest model, SubmitCallback callback) {
                submit(model, callback);
            }
        });
    }

    /**
     * Sends one request with no body for jobId. Nothing here repeats on a status other than 2, so
     * a job still running comes back through onError and the caller must call again to poll.
     */
    public void queryStatus(String jobId, QueryCallback callback) {
        String url = StringDecoder.decode("", "") + jobId;

        Request request = new Request.Builder()
                .url(Defaults.VALUE + url)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildFileName(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();

        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Retries stop at 3: counts 0, 1 and 2 each retry, so the fourth consecutive
                // failure reports the error.
                if (queryRetryCount >= 3) {
                    queryRetryCount = 0;
                    callback.onError(MainApp.getResString(R.string.artwork_creating1));
                } else {
                    queryRetryCount++;
                    DebugLog.log(StringDecoder.decode("", "") + jobId);
                    handler.postDelayed(() -> retryQuery(jobId, callback), 1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                queryRetryCount = 0;
                if (response.body() == null) {
                    callback.onError(MainApp.getResString(R.string.artwork_creating1));
                    return;
                }

                String responseText = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + jobId + StringDecoder.decode("", "") + responseText);

                StableQueryBean resp;
                try {
                    resp = new Gson().fromJson(responseText, StableQueryBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callback.onError(MainApp.getResString(R.string.artwork_creating1));
                    return;
                }

                // Success needs the whole chain: outer code 0, status 2, a result with code 0, and
                // a non-null image list; anything else gets the same error message.
                if (resp != null && resp.getCode() == 0 && resp.getData() != null && resp.getData().getStatus() == 2
                        && resp.getData().getResult() != null && resp.getData().getResult().getCode() == 0
                        && resp.getData().getResult().getData() != null && resp.getData().getResult().getData().getImages() != null) {
                    StableQueryBean.ImageData imageData = resp.getData().getResult().getData();
                    // One false per image keeps the upscale state list aligned by index with the
                    // images; for example, 3 images give [false, false, false].
                    ArrayList<Boolean> states = new ArrayList<>();
                    for (int i = 0; i < imageData.getImages().size(); i++) {
                        states.add(false);
                    }
                    imageData.setUpscaleState(states);
                    callback.onSuccess(new Gson().toJson(imageData));
                } else {
                    callback.onError(MainApp.getResString(R.string.artwork_creating1));
                }
            }

            private void retryQuery(String jobId, QueryCallback callback) {
                queryStatus(jobId, callback);
            }
        });
    }

    /**
     * Plain alias for submit.
     */
    public void submitRequest(BatchRequest model, SubmitCallback callback) {
        submit(model, callback);
    }
}
