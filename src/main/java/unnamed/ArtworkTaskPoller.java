/*
 * Submits image-generation and upscale jobs over OkHttp, then polls a status endpoint by task id
 * until the job finishes, fails or runs out of polls, and reports each outcome through listener
 * interfaces. In the generation path, submitFantasy posts the request and resubmits after
 * failures. It keeps the callback in target, and once the job is accepted it waits 2 s and hands
 * the task id to queryStatus. queryStatus reschedules itself on the inherited handler until it
 * gets a result, then loads the bitmap and calls onImageReady. The upscale path runs
 * submitUpscale, then queryUpscaleStatus, then loadBitmap, then UpscaleListener. Both polling
 * loops read, increment and reset the same pollCount field, and each checks the inherited
 * cancelled flag on entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.BatchTaskBean;
import com.syrovio.client.bean.FantasySingleRequest;
import com.syrovio.client.bean.FantasySingleRes;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.client.bean.StableRequest;
import com.syrovio.client.bean.UpscaleBean;
import com.syrovio.client.bean.UpscaleResponseBean;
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

/**
 * Builds on ApiManager with a StableRequest type argument and uses its inherited cancelled flag,
 * handler, loadBitmap, buildFileName and buildAltFileName; those members are not declared in this
 * class.
 */
public class ArtworkTaskPoller extends ApiManager<StableRequest> {

    /**
     * Holds only the submit call made by submitFantasy. It is cleared on each parsed outcome and
     * on giving up. Upscale and status-query calls are never stored here, so cancel() cannot abort
     * them through this field.
     */
    public Call call;

    //查询次数
    public int pollCount = 0;

    /**
     * Counts generation resubmissions, and both the network-failure path and the empty-body path
     * use it. With the thresholds below, network failures give up once the count is already 8,
     * which allows nine attempts, and empty bodies give up once it exceeds 3.
     */
    public int retryCount = 0;

    /**
     * Receives every generation event. submitFantasy replaces it on each call, and retries pass
     * the current target back in, so it stays the same across resubmissions.
     */
    public TaskCallback target;

    /**
     * Events arrive in this order on success: onSubmitted and onRetrying(false) once the job is
     * accepted, onResultReceived when the result URL is known, then onImageReady after the bitmap
     * load.
     */
    public interface TaskCallback {
        void onSubmitted();

        /**
         * Called with true from the second consecutive resubmission on, so a single quick retry
         * shows no retrying state. Called with false after an accepted submission.
         */
        void onRetrying(boolean retrying);

        void onError(String message);

        /**
         * Sent instead of onError when a failed task's info text contains one specific marker
         * string.
         */
        void onFlagged();

        void onResultReceived();

        /**
         * The url is the remote image address. The path and bitmap come unchanged from
         * loadBitmap's callback, and no null check is made before they reach here. The nsfw value
         * is the first entry of the result's nsfws list, or false if that list is missing or
         * empty.
         */
        void onImageReady(String url, String path, Bitmap bitmap, boolean nsfw);
    }

    /**
     * Each upscale job ends in at most one of these calls. None arrives if polling stops because
     * cancelled is set, or if the listener passed in is null.
     */
    public interface UpscaleListener {
        /**
         * Only reached with a non-null bitmap; a null bitmap from loadBitmap becomes onError
         * instead.
         */
        void onSuccess(String path, Bitmap bitmap);

        void onError(String message);
    }


    /**
     * Posts an upscale request for the given image URL, then hands the returned task id to
     * queryUpscaleStatus. Unlike submitFantasy, it neither stores the call nor resubmits, so one
     * network failure or a rejected submission ends the job with onError.
     */
    public void submitUpscale(String url, boolean isFantasy, UpscaleListener listener) {
        // Cleared so that a cancel from an earlier job does not stop this job's polls at their
        // entry check.
        cancelled = false;

        UpscaleBean bean;
        // The two branches differ only in the boolean passed to UpscaleBean: false for fantasy
        // images, true otherwise.
        if (isFantasy) {
            bean = new UpscaleBean(StringDecoder.decode("", ""), url, false);
        } else {
            bean = new UpscaleBean(StringDecoder.decode("", ""), url, true);
        }
        String json = bean.toJson();
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        // Starts as the UTF-16 character count and is replaced by the body's byte length. These
        // differ for non-ASCII JSON: "é" counts as 1 char but takes 2 UTF-8 bytes. The character
        // count survives only if contentLength() throws. The value feeds buildAltFileName for a
        // header.
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), contentLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), body)
                .build();

        // OkHttp runs enqueue callbacks on its own worker thread, so listener methods called from
        // here are not on the main thread unless the listener switches threads itself.
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure at submit time ends the job at once; there is no retry on this
                // path.
                DebugLog.log(StringDecoder.decode("", "") + e.getMessage());
                if (listener != null) {
                    listener.onError(MainApp.getResString(R.string.network_not_connect));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.toast_upscale_failed));
                    }
                    return;
                }
                // string() reads and closes the body, so it can be read only once; later code uses
                // the json copy.
                String json = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + json);
                BatchTaskBean batchTask;
                try {
                    // Gson returns null rather than throwing for an empty string, which is why the
                    // check below also tests batchTask for null.
                    batchTask = new Gson().fromJson(json, BatchTaskBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.toast_upscale_failed));
                    }
                    return;
                }
                // A non-zero code or missing data means the server refused the job, and it is
                // reported as an upscale failure.
                if (batchTask != null && batchTask.getCode() == 0 && batchTask.getData() != null) {
                    queryUpscaleStatus(batchTask.getData().getId(), listener);
                } else {
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.toast_upscale_failed));
                    }
                }
            }
        });
    }


    //根据taskId查询结果
    public final void queryUpscaleStatus(String taskId, UpscaleListener listener) {
        // Fetches the upscale task's state once and, if it is unfinished or unreachable, schedules
        // another call of itself on the handler. The cancelled check happens only here at entry,
        // so a response already in flight is still processed after a cancel.
        DebugLog.log(StringDecoder.decode("", "") + cancelled);
        if (cancelled) {
            return;
        }
        DebugLog.log(StringDecoder.decode("", "") + taskId);
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("", "") + taskId)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildFileName(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures retry every 1200 ms until pollCount reaches 40. The count also
                // grows with pending responses below, so after 30 pending polls only 10 more
                // failures are allowed before the error.
                if (pollCount >= 40) {
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollCount = 0;
                } else {
                    pollCount++;

                    // Reschedules the same task id and listener; the recursion goes through the
                    // handler, not the stack.
                    handler.postDelayed(() -> queryUpscaleStatus(taskId, listener), 1200);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body ends polling at once, and pollCount is reset so the next job
                // starts its limits from zero.
                if (response.body() == null) {
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollCount = 0;
                    return;
                }
                String json = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + json);
                UpscaleResponseBean resultBean;
                try {
                    resultBean = new Gson().fromJson(json, UpscaleResponseBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollCount = 0;
                    return;
                }
                if (resultBean == null) {
                    if (listener != null) {
                        listener.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollCount = 0;
                    return;
                }

                // Finished means: outer code 0, status 2, nested result code 0, and a non-empty
                // path. Every other combination, including other status values, falls through to
                // the pending branch and keeps polling until the limit.
                if (
                        resultBean.getCode() == 0 &&
                                resultBean.getData() != null &&
                                resultBean.getData().getStatus() == 2 &&
                                resultBean.getData().getResult() != null && resultBean.getData().getResult().getCode() == 0 &&
                                resultBean.getData().getResult().getData() != null &&
                                !TextUtils.isEmpty(resultBean.getData().getResult().getData().getPath())) {

                    // Reset before the asynchronous load so a new job started meanwhile begins at
                    // zero.
                    pollCount = 0;
                    if (listener != null) {
                        // Domain and path are joined with no separator: a domain "d/" and a path
                        // "x.png" give "d/x.png". The trailing slash must therefore come from the
                        // server data.
                        String url = resultBean.getData().getResult().getData().getDomain() + resultBean.getData().getResult().getData().getPath();
                        //加载高清大图
                        loadBitmap(url, (path, bitmap) -> {

                            // A null bitmap means the download or decode in loadBitmap produced
                            // nothing, and it is reported as an upscale failure.
                            if (bitmap == null) {
                                listener.onError(MainApp.getResString(R.string.toast_upscale_failed));
                            } else {
                                listener.onSuccess(path, bitmap);
                            }
                        });
                    }
                    DebugLog.log(StringDecoder.decode("", "") + cancelled);
                } else {
                    // The pending limit is 60 polls at 700 ms, about 42 s of waiting plus request
                    // time. It shares pollCount with the network-failure limit above.
                    if (pollCount >= 60) {
                        if (listener != null) {
                            listener.onError(MainApp.getResString(R.string.toast_upscale_failed));
                        }
                        pollCount = 0;
                    } else {
                        pollCount++;

                        handler.postDelayed(() -> queryUpscaleStatus(taskId, listener), 700);
                    }
                }
            }
        });
    }


    @Override
    public void cancel() {
        super.cancel();
        try {
            pollCount = 0;
            retryCount = 0;
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a generation request, choosing one of two endpoints by mode, where mode 3 takes the
     * first. It retries network failures and empty bodies with a 1 s delay. On acceptance it
     * updates credits or the daily flag by mode and starts polling. Each retry re-enters this
     * method with the same bean.
     */
    public void submitFantasy(int mode, FantasySingleRequest bean, TaskCallback listener) {

        String json = bean.toJson();
        // Set before the call so that every callback below, including retries, reports to this
        // listener.
        target = listener;
        cancelled = false;
        DebugLog.log(StringDecoder.decode("", "") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        // Same length handling as in submitUpscale: the character count stays only if
        // contentLength() throws.
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(Defaults.VALUE + (mode == 3 ? StringDecoder.decode("", "") : StringDecoder.decode("", "")))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), contentLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), body)
                .build();

        // Unlike the other requests, this one goes through getOkHttpClient and is stored, so
        // cancel() can abort it.
        call = ConfigHub.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.log(StringDecoder.decode("", "") + e.getMessage());
                // Cancelling an OkHttp call delivers onFailure, so this check keeps a user cancel
                // from being treated as a network error and retried.
                if (cancelled || call.isCanceled()) {
                    return;
                }
                // Trace: the first failure raises retryCount from 0 to 1 with no retrying event,
                // and the second raises it to 2 and calls onRetrying(true). A failure that finds
                // the count already at 8 reports the error and resets it.
                if (retryCount > 7) {
                    ArtworkTaskPoller.this.call = null;
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    retryCount = 0;
                } else {
                    retryCount++;
                    if (target != null) {
                        if (retryCount >= 2) {
                            target.onRetrying(true);
                        }
                    }
                    // Resubmits through retryFantasy after 1 s; that path calls submitFantasy
                    // again, which builds a new request and replaces call.
                    handler.postDelayed(() -> retryFantasy(mode, bean), 1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // HTTP 400 is checked before the body and reported as an authorization failure,
                // with no retry.
                if (response.code() == 400) { //请求失败
                    String error = MainApp.getResString(R.string.request_auth_failed);
                    if (target != null) {
                        target.onError(error);
                    }
                    return;
                }
                if (response.body() == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    // Empty bodies allow fewer resubmissions than network failures: the error
                    // comes once the shared counter exceeds 3.
                    if (retryCount > 3) {
                        ArtworkTaskPoller.this.call = null;
                        if (target != null) {
                            target.onError(MainApp.getResString(R.string.create_artwork_failed)); //生成失败
                        }

                        AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                        retryCount = 0;
                    } else {
                        retryCount++;
                        if (target != null) {
                            if (retryCount >= 2) {
                                target.onRetrying(true);
                            }
                        }
                        handler.postDelayed(() -> retryFantasyEmpty(mode, bean), 1000);
                    }
                    return;
                }
                String json = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + json);
                FantasySingleRes resultBean;
                try {
                    // A malformed body is not retried; it is reported as a parse failure straight
                    // away.
                    resultBean = new Gson().fromJson(json, FantasySingleRes.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ArtworkTaskPoller.this.call = null;
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.parse_artwork_failed)); //处理失败
                    }

                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    retryCount = 0;
                    return;
                }

                // Reached when the body string is empty, since Gson returns null for it.
                if (resultBean == null) {
                    ArtworkTaskPoller.this.call = null;
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.create_artwork_failed));
                    }

                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    retryCount = 0;
                    return;
                }
                // Code 0 with data means the job was accepted. In mode 3 the returned credit
                // balance is stored; in other modes a limited flag in the response sets the daily
                // flag.
                if (resultBean.getCode() == 0 && resultBean.getData() != null) {

                    ArtworkTaskPoller.this.call = null;
                    if (mode == 3) {
                        UserAccountManager.getInstance().updateCredits(resultBean.getData().getCredit());
                    } else {
                        if (resultBean.getData().isLimited()) {
                            ExploreRecordStore.getInstance().setDailyFlag(true);
                        }
                    }
                    if (target != null) {
                        // onRetrying(false) follows onSubmitted so that any retrying state shown
                        // from earlier attempts is cleared.
                        target.onSubmitted();
                        target.onRetrying(false);
                    }
                    DebugLog.log(StringDecoder.decode("", "") + cancelled);
                    // Reset so the polling loop started after the 2 s delay below gets its full
                    // 40- and 80-poll limits.
                    pollCount = 0;

                    //轮询查询任务结果
                    handler.postDelayed(() -> pollFantasyResult(resultBean, bean), 2000);
                } else if (resultBean.getCode() == 3001) {
                    // Code 3001 is reported with the credits-not-enough message; no retry follows.
                    ArtworkTaskPoller.this.call = null;
                    if (target != null) {
                        String error = MainApp.getResString(R.string.credits_not_enough);
                        target.onError(error);
                    }

                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                } else if (resultBean.getCode() == 3003 || resultBean.getInfo().contains(StringDecoder.decode("", ""))) {
                    // Code 3003, or info text containing a marker string, sets the daily flag and
                    // reports a fixed message rather than a resource string.
                    ArtworkTaskPoller.this.call = null;
                    ExploreRecordStore.getInstance().setDailyFlag(true);
                    if (target != null) {
                        target.onError(StringDecoder.decode("", ""));
                    }

                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                } else {
                    // Any other non-zero code is reported as a generation failure.
                    ArtworkTaskPoller.this.call = null;
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.create_artwork_failed));
                    }

                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                }
                // Reached after every parsed outcome above, so the next submission starts its
                // retry budget at zero.
                retryCount = 0;
            }

            // Records an analytics event chosen by mode, then resubmits with the same bean and the
            // current target.
            private void retryFantasy(int mode, FantasySingleRequest bean) {
                DebugLog.log(StringDecoder.decode("", ""));
                if (mode == 3) {
                    AnalyticsTracker.trackStartEvent();
                } else {
                    AnalyticsTracker.trackEndEvent();
                }
                //重新提交
                submitFantasy(mode, bean, target);
            }

            // Same as retryFantasy, but reached from the empty-body path so the two cases keep
            // separate log lines.
            private void retryFantasyEmpty(int mode, FantasySingleRequest bean) {
                DebugLog.log(StringDecoder.decode("", ""));
                if (mode == 3) {
                    AnalyticsTracker.trackStartEvent();
                } else {
                    AnalyticsTracker.trackEndEvent();
                }
                //重新提交
                submitFantasy(mode, bean, target);
            }


            // Runs 2 s after acceptance and stops if a cancel came in meanwhile. The model is
            // passed on only to choose which analytics call each outcome uses.
            private void pollFantasyResult(FantasySingleRes resultBean, FantasySingleRequest bean) {
                if (cancelled) {
                    return;
                }
                DebugLog.log(StringDecoder.decode("", ""));
                //查询接口
                queryStatus(resultBean.getData().getId(), bean.getModel());
            }
        });
    }


    //根据taskId查询结果
    public final void queryStatus(String taskId, String model) {
        // Fetches the generation task's state once and then ends the job, delivers the image, or
        // reschedules itself. Each terminal outcome sends one analytics event, picked by comparing
        // model with two strings, and trackSimpleMessage covers any other model. As in the upscale
        // loop, cancelled is checked only at entry.
        DebugLog.log(StringDecoder.decode("", "") + cancelled);
        if (cancelled) {
            return;
        }
        DebugLog.log(StringDecoder.decode("", "") + taskId);
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("", "") + taskId)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildFileName(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures retry every 2000 ms until pollCount reaches 40, and the count
                // is shared with the 80-poll pending limit below.
                if (pollCount >= 40) {
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                    } else if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                    }
                    pollCount = 0;
                } else {
                    pollCount++;

                    handler.postDelayed(() -> queryStatus(taskId, model), 2000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body ends polling without retry and is reported as a query failure.
                if (response.body() == null) {
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.query_artwork_failed));
                    }
                    if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                    } else if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                    }
                    pollCount = 0;
                    return;
                }
                String json = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + json);
                StableQueryBean resultBean;
                try {
                    // A malformed body is not retried; it is reported as a parse failure and
                    // polling stops.
                    resultBean = new Gson().fromJson(json, StableQueryBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.parse_artwork_failed));
                    }
                    if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                    } else if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                    }
                    pollCount = 0;
                    return;
                }
                // Reached when the body string is empty, since Gson returns null for it.
                if (resultBean == null) {
                    if (target != null) {
                        target.onError(MainApp.getResString(R.string.create_artwork_failed)); // 生成失败
                    }
                    if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                    } else if (model.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                    }
                    pollCount = 0;
                    return;
                }

                if (
                        resultBean.getCode() == 0 &&
                                resultBean.getData() != null &&
                                resultBean.getData().getStatus() == 3) {  //任务失败

                    // With a null target no analytics event is sent in this failed-status branch,
                    // because the tracking calls sit inside this check.
                    if (target != null) {

                        // A missing result or empty info gives the generic failure. Info
                        // containing the marker string goes to onFlagged, and any other info text
                        // is passed to onError unchanged as the message.
                        if (resultBean.getData().getResult() == null || TextUtils.isEmpty(resultBean.getData().getResult().getInfo())) {
                            target.onError(MainApp.getResString(R.string.create_artwork_failed)); // 生成失败
                            if (model.equals(StringDecoder.decode("", ""))) {
                                AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                            } else if (model.equals(StringDecoder.decode("", ""))) {
                                AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                            } else {
                                AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                            }
                        } else {

                            if (resultBean.getData().getResult().getInfo().contains(StringDecoder.decode("", ""))) {
                                target.onFlagged();
                                if (model.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                                } else if (model.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                                } else {
                                    AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                                }
                            } else {
                                target.onError(resultBean.getData().getResult().getInfo());
                                if (model.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                                } else if (model.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                                } else {
                                    AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                                }
                            }
                        }
                    }
                    // Reset whatever the target state, so the next job starts its limits at zero.
                    pollCount = 0;

                } else if (
                        resultBean.getCode() == 0 &&
                                resultBean.getData() != null &&
                                resultBean.getData().getStatus() == 2 &&
                                resultBean.getData().getResult() != null && resultBean.getData().getResult().getCode() == 0 &&
                                resultBean.getData().getResult().getData() != null && resultBean.getData().getResult().getData().getImages() != null) {

                    // Reached only when status is 2, both codes are 0 and the images list is not
                    // null. The list may still be empty, and that case is handled by the empty-url
                    // check below.
                    pollCount = 0;
                    //优先取高清图
                    String url;

                    // Prefers the first HD image. With hd_images ["h1"] and images ["i1"] the url
                    // is "h1"; with hd_images empty it is "i1"; with both empty it is "" and the
                    // job fails.
                    if (resultBean.getData().getResult().getData().getHd_images() != null && !resultBean.getData().getResult().getData().getHd_images().isEmpty()) {
                        url = resultBean.getData().getResult().getData().getHd_images().get(0);
                    } else if (resultBean.getData().getResult().getData().getImages() != null && !resultBean.getData().getResult().getData().getImages().isEmpty()) {
                        url = resultBean.getData().getResult().getData().getImages().get(0);
                    } else {
                        url = "";
                    }
                    //是否是敏感图
                    boolean nsfw = false;
                    // Only the first flag is read, matching the single image chosen above.
                    if (resultBean.getData().getResult().getData().getNsfws() != null && !resultBean.getData().getResult().getData().getNsfws().isEmpty()) {
                        nsfw = resultBean.getData().getResult().getData().getNsfws().get(0);
                    }

                    // An empty url ends the job as a generation failure with no further polling;
                    // pollCount was already reset.
                    if (TextUtils.isEmpty(url)) {
                        if (target != null) {
                            target.onError(MainApp.getResString(R.string.create_artwork_failed));
                        }
                        if (model.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                        } else if (model.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                        } else {
                            AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                        }
                        return;
                    }

                    // Signals the result before the image loads, so the listener can react while
                    // loadBitmap works.
                    if (target != null) {
                        //成功
                        target.onResultReceived();
                    }
                    // url and nsfw are reassigned above, so the lambda needs these effectively
                    // final copies.
                    String finalUrl = url;
                    boolean finalNsfw = nsfw;
                    //加载高清大图
                    loadBitmap(url, (path, bitmap) -> deliverImage(finalUrl, finalNsfw, path, bitmap));
                } else {
                    // Any response other than a clear failure or success counts as pending,
                    // including non-zero codes and malformed results. At 1000 ms per poll, 80
                    // pending polls give about 80 s after the initial 2 s delay.
                    if (pollCount >= 80) {
                        if (target != null) {
                            target.onError(MainApp.getResString(R.string.create_artwork_failed));
                        }
                        if (model.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackTextEvent(StringDecoder.decode("", ""));
                        } else if (model.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackSingleEvent(StringDecoder.decode("", ""));
                        } else {
                            AnalyticsTracker.trackSimpleMessage(StringDecoder.decode("", ""));
                        }
                        pollCount = 0;

                    } else {
                        pollCount++;

                        // Reschedules through retryQuery, which re-enters queryStatus and so
                        // re-checks cancelled.
                        handler.postDelayed(() -> retryQuery(taskId, model), 1000);
                    }
                }
            }

            // Re-enters queryStatus with the same task id and model.
            private void retryQuery(String taskId, String model) {
                queryStatus(taskId, model);
            }


            // Forwards the loaded image to the target without checking the bitmap for null, unlike
            // the upscale path, which turns a null bitmap into an error.
            private void deliverImage(String url, boolean nsfw, String path, Bitmap bitmap) {
                if (target != null) {
                    target.onImageReady(url, path, bitmap, nsfw);
                }
            }

        });
    }

}
