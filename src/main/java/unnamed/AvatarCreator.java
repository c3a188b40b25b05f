/*
 * Sends avatar creation and launch requests as JSON bodies through the shared network client and
 * reports each outcome through a small callback interface. Each request is enqueued
 * asynchronously. On a transport failure or an empty body, the same public method is called again
 * after a 200 ms delay on the inherited handler, with the number of tries bounded by a
 * per-operation counter held on the instance. A parsed server code maps to either a success
 * callback or a localized error string. When retries run out or a body has been read, the counter
 * is reset to zero so a later call starts with a full budget.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.AvatarBean;
import com.syrovio.client.bean.AvatarLaunchBean;
import com.syrovio.client.bean.BatchTaskBean;
import com.syrovio.client.bean.StableResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AvatarCreator extends ApiManager<AvatarBean> {
    /**
     * Retry counter for createAvatar, shared by the instance across the re-invocations rather than
     * kept per request. Network failures retry while it is at most 7: starting from 0, failures at
     * 0 through 7 each retry, so the ninth failure reports an error. Empty bodies retry only while
     * it is at most 3.
     */
    public int createRetries = 0;
    /**
     * Retry counter for launchAvatar, with the same limits: at most 7 for network failures and at
     * most 3 for empty bodies.
     */
    public int launchRetries = 0;

    /**
     * Told the outcome once the create chain ends: a localized error text, or the task id taken
     * from the response data. Intermediate retries do not call it.
     */
    public interface CreateCallback {
        void onError(String message);

        void onSuccess(String taskId);
    }

    /**
     * Launch outcome receiver; success carries no data, only the fact that the server answered
     * with code 0.
     */
    public interface LaunchCallback {
        void onError(String message);

        void onSuccess();
    }

    /**
     * The callback may be null, and every use checks for that. Callbacks from the response path
     * run on the network client's callback thread, not on the handler's thread.
     */
    public void createAvatar(final AvatarBean avatarParams, final CreateCallback callback) {
        String json = avatarParams.toJson();
        RequestBody requestBodyJson = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        // The character count is only a fallback. contentLength gives the encoded byte count,
        // which is larger for non-ASCII text (a one-character "é" is two bytes in UTF-8). If
        // contentLength throws, the character count is kept.
        int length = json.length();
        try {
            length = (int) requestBodyJson.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One header value comes from buildAltFileName applied to the local user id and the body
        // length, which is why the length is worked out before the request is built.
        Request request = new Request.Builder().url(Defaults.VALUE + StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId()).addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), length) + StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).method(StringDecoder.decode("", ""), requestBodyJson).build();
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            // A retry logs and then calls createAvatar again with the same params and callback,
            // building a fresh request. The counter is not reset here, so each retry uses up the
            // remaining budget.
            private void retryCreate(AvatarBean params, CreateCallback retryCallback) {
                DebugLog.log(StringDecoder.decode("", ""));
                AvatarCreator.this.createAvatar(params, retryCallback);
            }

            private void retryCreateFromResponse(AvatarBean params, CreateCallback retryCallback) {
                DebugLog.log(StringDecoder.decode("", ""));
                AvatarCreator.this.createAvatar(params, retryCallback);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e2) {
                DebugLog.log(StringDecoder.decode("", "") + e2.getMessage());
                // At most 7 means up to eight delayed retries before the network error is
                // reported.
                if (AvatarCreator.this.createRetries <= 7) {
                    AvatarCreator.this.createRetries++;
                    // Waits 200 ms and runs the retry through the handler instead of calling it
                    // straight from this failure callback.
                    AvatarCreator.this.handler.postDelayed(() -> retryCreate(avatarParams, callback), 200L);
                } else {
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    // Resets the counter after giving up so the next createAvatar call starts at
                    // zero.
                    AvatarCreator.this.createRetries = 0;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A 400 is reported as an authentication failure straight away, with no body read
                // and no retry.
                if (response.code() == 400) {
                    String failedDetail = MainApp.getResString(R.string.request_auth_failed);
                    if (callback != null) {
                        callback.onError(failedDetail);
                        return;
                    }
                    return;
                }
                ResponseBody respBody = response.body();
                if (respBody == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    // Empty bodies get a smaller budget: values 0 through 3 retry, so four retries
                    // before the create-failed message.
                    if (AvatarCreator.this.createRetries <= 3) {
                        AvatarCreator.this.createRetries++;
                        AvatarCreator.this.handler.postDelayed(() -> retryCreateFromResponse(avatarParams, callback), 200L);
                    } else {
                        if (callback != null) {
                            callback.onError(MainApp.getResString(R.string.create_avatars_task_failed));
                        }
                        AvatarCreator.this.createRetries = 0;
                    }
                    return;
                }
                // string() reads the whole body and closes it, so it can be called only once. An
                // IOException here propagates out of onResponse.
                String responseJson = respBody.string();
                BatchTaskBean batchTaskBean;
                try {
                    // Gson returns null for empty input rather than throwing, which leads to the
                    // null branch below.
                    batchTaskBean = new Gson().fromJson(responseJson, BatchTaskBean.class);
                } catch (JsonSyntaxException e2) {
                    e2.printStackTrace();
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.parse_avatars_task_failed));
                    }
                    AvatarCreator.this.createRetries = 0;
                    return;
                }
                if (batchTaskBean != null) {
                    // Success needs both code 0 and a data object. Credits are updated before the
                    // callback, so the listener already sees the new balance.
                    if (batchTaskBean.getCode() == 0 && batchTaskBean.getData() != null) {
                        UserAccountManager.getInstance().updateCredits(batchTaskBean.getData().getCredit());
                        if (callback != null) {
                            callback.onSuccess(batchTaskBean.getData().getId());
                        }
                        DebugLog.log(StringDecoder.decode("", "") + AvatarCreator.this.cancelled);
                    } else if (batchTaskBean.getCode() == 3001) {
                        if (callback != null) {
                            callback.onError(MainApp.getResString(R.string.credits_not_enough));
                        }
                        DebugLog.log(StringDecoder.decode("", ""));
                    } else if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.create_avatars_task_failed));
                    }
                } else if (callback != null) {
                    callback.onError(MainApp.getResString(R.string.create_avatars_task_failed));
                }
                // Every response that reaches this point, success or error, resets the counter.
                AvatarCreator.this.createRetries = 0;
            }
        });
    }

    /**
     * Same request shape and retry scheme as createAvatar, using the launch counter, with no
     * special handling for status 400.
     */
    public void launchAvatar(final AvatarLaunchBean avatarParams, final LaunchCallback callback) {
        String json = avatarParams.toJson();
        RequestBody requestBodyJson = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        int length = json.length();
        try {
            length = (int) requestBodyJson.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(Defaults.VALUE + StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId()).addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), length) + StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "")).method(StringDecoder.decode("", ""), requestBodyJson).build();
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            private void retryLaunch(AvatarLaunchBean params, LaunchCallback retryCallback) {
                DebugLog.log(StringDecoder.decode("", ""));
                AvatarCreator.this.launchAvatar(params, retryCallback);
            }

            private void retryLaunchFromResponse(AvatarLaunchBean params, LaunchCallback retryCallback) {
                DebugLog.log(StringDecoder.decode("", ""));
                AvatarCreator.this.launchAvatar(params, retryCallback);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e2) {
                DebugLog.log(StringDecoder.decode("", "") + e2.getMessage());
                if (AvatarCreator.this.launchRetries <= 7) {
                    AvatarCreator.this.launchRetries++;
                    AvatarCreator.this.handler.postDelayed(() -> retryLaunch(avatarParams, callback), 200L);
                } else {
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    AvatarCreator.this.launchRetries = 0;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody respBody = response.body();
                if (respBody == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    // As in create, values 0 through 3 allow four delayed retries before the
                    // launch failure is reported.
                    if (AvatarCreator.this.launchRetries <= 3) {
                        AvatarCreator.this.launchRetries++;
                        AvatarCreator.this.handler.postDelayed(() -> retryLaunchFromResponse(avatarParams, callback), 200L);
                    } else {
                        if (callback != null) {
                            callback.onError(MainApp.getResString(R.string.launch_avatars_task_failed));
                        }
                        AvatarCreator.this.launchRetries = 0;
                    }
                    return;
                }
                String responseJson = respBody.string();
                StableResponseBean responseBean;
                try {
                    responseBean = new Gson().fromJson(responseJson, StableResponseBean.class);
                } catch (JsonSyntaxException e2) {
                    e2.printStackTrace();
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.parse_avatars_task_failed));
                    }
                    AvatarCreator.this.launchRetries = 0;
                    return;
                }
                // A null bean, which Gson returns for an empty body, or any nonzero code, is
                // reported as a launch failure. Only code 0 counts as success.
                if (responseBean != null && responseBean.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    DebugLog.log(StringDecoder.decode("", "") + AvatarCreator.this.cancelled);
                } else if (callback != null) {
                    callback.onError(MainApp.getResString(R.string.launch_avatars_task_failed));
                }
                AvatarCreator.this.launchRetries = 0;
            }
        });
    }
}
