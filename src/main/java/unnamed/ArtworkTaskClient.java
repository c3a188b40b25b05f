/*
 * Runs an image-generation job against a remote service over OkHttp. A submit method posts a JSON
 * body with signed headers and keeps the call so it can be cancelled. It retries transport
 * failures and, on a code-0 reply, schedules pollStableQuery with the returned task id.
 * pollStableQuery queries the task again every one or two seconds until a status ends the job,
 * then builds the image URL, loads a bitmap and hands it to the DialogListener. submitUpscale and
 * pollUpscaleQuery form a second submit-then-poll pair that reports through BitmapCallback, and
 * the cancelled flag, two attempt counters and stored call are shared state that cancel() resets.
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
import com.syrovio.fantasy.main.bean.ChatSendBean;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Subclass of ApiManager. It uses the inherited cancelled flag, handler, dialogListener, signature
 * helpers and loadBitmap throughout. Every network callback here runs on an OkHttp worker thread,
 * and every retry re-enters through handler.postDelayed rather than a loop.
 */
public class ArtworkTaskClient extends ApiManager<StableRequest> {
    /**
     * The in-flight submit request. Only submitChatPainting and submitFantasyRequest store it, so
     * cancel() can abort it, and their response handlers set it back to null when they reach a
     * final result other than a 400 reply. Poll and upscale requests are never stored here.
     */
    public Call call;

    /**
     * Consecutive poll attempts for the current task. One counter serves both pollStableQuery and
     * pollUpscaleQuery. It goes back to 0 when a poll loop gives up or finishes, in the submit
     * success branches and in cancel().
     */
    public int pollAttempts = 0;
    /**
     * Consecutive retries of a submit request. Transport failures and empty bodies add to the same
     * count, and it returns to 0 on any outcome except a 400 reply or a scheduled retry, and in
     * cancel().
     */
    public int retryAttempts = 0;

    /**
     * Polls an existing task id with a fixed decoded type and reports through the given listener.
     * Only the submit methods in this class clear cancelled, so if it is still set the poll
     * returns at once. pollAttempts is not reset here, so earlier attempts count toward the
     * limits.
     */
    public void startStableQuery(String taskId, DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        pollStableQuery(taskId, StringDecoder.decode("", ""));
    }

    /**
     * Queries the task status once and, from its callback, either ends the job or schedules itself
     * again. The type argument sets the failure-retry limit and picks which of four analytics
     * methods records an outcome. Three decoded constants are compared in turn, and a type
     * matching none of them, such as a model name from submitFantasyRequest, takes the last
     * branch.
     */
    public final void pollStableQuery(String taskId, String type) {
        DebugLog2.logInfo(StringDecoder.decode("", "")  + cancelled);
        // Checked before the request is built, so a cancelled job stops at its next scheduled
        // poll. A request already enqueued still runs its callback.
        if (cancelled) {
            return;
        }
        DebugLog2.logInfo(StringDecoder.decode("", "") + taskId);
        // The task id is appended to the base URL, one header carries the local user id and
        // another a signature. No body is sent, so the signature is computed with length 0 and
        // method() receives null.
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", "") + taskId)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createSignature(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();
        // Uses the client from getHttpClient(), not the accessor the submit methods use. The call
        // is not kept, so cancel() cannot abort it.
        ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The failure limit is 2 for one type constant and 40 for all others. The counter
                // is tested before it grows, so with a limit of 40 and a counter at 0, failures 1
                // to 40 each retry after 2000 ms and the 41st gives up. With a limit of 2, the
                // third failure gives up. Pending responses raise the same counter, so mixed
                // outcomes reach the limit sooner.
                int attempts = type.equals(StringDecoder.decode("", "")) ? 2 : 40;
                if (pollAttempts >= attempts) {
                    if (dialogListener != null) {
                        // When it gives up, the type that got the short limit calls showDialog
                        // with the task id, empty strings, a null bitmap and false. Every other
                        // type gets the no-connection title.
                        if (type.equals(StringDecoder.decode("", ""))) {
                            dialogListener.showDialog(taskId, "", "", null, false);
                        } else {
                            dialogListener.setTitle(MainApp.getResString(R.string.network_not_connect));
                        }
                    }
                    // Each ending in this method records its outcome through this same four-way
                    // type dispatch, each branch passing a decoded event name.
                    if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                    }
                    // Reset so the next poll loop, for this task or another, starts counting from
                    // zero.
                    pollAttempts = 0;
                } else {
                    pollAttempts++;
                    // Posted through the handler instead of called directly, so the OkHttp thread
                    // returns and the next query starts 2000 ms later. cancelled is checked again
                    // when the retry runs.
                    handler.postDelayed(() -> {
                        pollStableQuery(taskId, type);
                    }, 2000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body is final, not retried: the query-failed title is shown and the
                // counter reset.
                if (response.body() == null) {
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.query_artwork_failed));
                    }
                    if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                    }
                    pollAttempts = 0;
                    return;
                }
                // string() reads and closes the body, so the body can be consumed only once. The
                // text is logged before parsing.
                String responseText = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + responseText);
                StableQueryBean stableQueryBean;
                // Malformed JSON ends the loop with the parse-failed title instead of retrying.
                // Gson can also return null, for example for empty text, and the check below
                // handles that.
                try {
                    Gson gson = new Gson();
                    stableQueryBean = gson.fromJson(responseText, StableQueryBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.parse_artwork_failed));
                    }
                    if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                    }
                    pollAttempts = 0;
                    return;
                }
                // A null parse result counts as a create failure and is not retried.
                if (stableQueryBean == null) {
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                    }
                    if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                    }
                    pollAttempts = 0;
                    return;
                }
                // Code 0 with status 3 ends polling without an image, and the result info decides
                // what the listener sees. Info containing a decoded marker dismisses the dialog,
                // and any other non-empty info becomes the title exactly as the server sent it.
                // Missing info gives the generic create-failed title. With no listener, no
                // analytics are recorded in this branch and only the counter is reset.
                if (stableQueryBean.getCode() == 0 && stableQueryBean.getData() != null && stableQueryBean.getData().getStatus() == 3) {
                    if (dialogListener != null) {
                        if (stableQueryBean.getData().getResult() != null && !TextUtils.isEmpty(stableQueryBean.getData().getResult().getInfo())) {
                            if (stableQueryBean.getData().getResult().getInfo().contains(StringDecoder.decode("", ""))) {
                                dialogListener.dismiss();
                                if (type.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                                } else if (type.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                                } else if (type.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                                } else {
                                    AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                                }
                            } else {
                                dialogListener.setTitle(stableQueryBean.getData().getResult().getInfo());
                                if (type.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                                } else if (type.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                                } else if (type.equals(StringDecoder.decode("", ""))) {
                                    AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                                } else {
                                    AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                                }
                            }
                        } else {
                            dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                            if (type.equals(StringDecoder.decode("", ""))) {
                                AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                            } else if (type.equals(StringDecoder.decode("", ""))) {
                                AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                            } else if (type.equals(StringDecoder.decode("", ""))) {
                                AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                            } else {
                                AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                            }
                        }
                    }
                    pollAttempts = 0;
                } else if (stableQueryBean.getCode() == 0 && stableQueryBean.getData() != null
                        && stableQueryBean.getData().getStatus() == 2
                        && stableQueryBean.getData().getResult() != null
                        && stableQueryBean.getData().getResult().getCode() == 0
                        && stableQueryBean.getData().getResult().getData() != null
                        && stableQueryBean.getData().getResult().getData().getImages() != null) {
                    // Reached when code is 0, status is 2, the nested result has code 0 and the
                    // images list is non-null. That list may still be empty, so the path is chosen
                    // below with fallbacks. Any other status, including 2 without an images list,
                    // falls through to the pending branches and is polled again.
                    pollAttempts = 0;
                    // The high-definition list wins when it has an entry, and otherwise the first
                    // plain image is used. Only index 0 of either list is read. If both lists are
                    // empty, path stays empty and the job fails below.
                    String path = "";
                    if (stableQueryBean.getData().getResult().getData().getHd_images() != null
                            && !stableQueryBean.getData().getResult().getData().getHd_images().isEmpty()) {
                        path = stableQueryBean.getData().getResult().getData().getHd_images().get(0);
                    } else if (stableQueryBean.getData().getResult().getData().getImages() != null
                            && !stableQueryBean.getData().getResult().getData().getImages().isEmpty()) {
                        path = stableQueryBean.getData().getResult().getData().getImages().get(0);
                    }
                    // The domain stays empty when absent, which leaves the path unchanged in the
                    // prefix step below.
                    String domain = "";
                    if (stableQueryBean.getData().getResult().getData().getDomain() != null
                            && !stableQueryBean.getData().getResult().getData().getDomain().isEmpty()) {
                        domain = stableQueryBean.getData().getResult().getData().getDomain();
                    }
                    // The NSFW flag is read from index 0 of nsfws, and a missing or empty list
                    // means false.
                    boolean isNsfw = false;
                    if (stableQueryBean.getData().getResult().getData().getNsfws() != null
                            && !stableQueryBean.getData().getResult().getData().getNsfws().isEmpty()) {
                        isNsfw = stableQueryBean.getData().getResult().getData().getNsfws().get(0);
                    }
                    // An empty path ends the job with the create-failed title. The counter was
                    // already reset on entering this branch, so no retry follows.
                    if (TextUtils.isEmpty(path)) {
                        if (dialogListener != null) {
                            dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                        }
                        if (type.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                        } else if (type.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                        } else if (type.equals(StringDecoder.decode("", ""))) {
                            AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                        } else {
                            AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                        }
                        return;
                    }
                    // show() is called before the bitmap starts loading, and showDialog follows
                    // only from the load callback.
                    if (dialogListener != null) {
                        dialogListener.show();
                    }
                    // Copied into effectively-final locals, as is imageUrl below, because the load
                    // lambda captures them.
                    boolean finalIsNsfw = isNsfw;
                    // Relative image paths are prefixed with the returned domain
                    if (!path.startsWith(StringDecoder.decode("", "")) && !domain.isEmpty()) {
                        // For example, path "img/a.png" with domain "cdn/" becomes
                        // "cdn/img/a.png". A path already starting with the decoded prefix, or an
                        // empty domain, leaves the path unchanged, and no separator is added
                        // between the two.
                        path = domain + path;
                    }
                    String imageUrl = path;
                    // loadBitmap reports a string and a bitmap, and both go to showDialog together
                    // with the task id, the final URL and the NSFW flag. Unlike the upscale path,
                    // this callback does not test the bitmap for null.
                    loadBitmap(imageUrl, (img, bmp) -> {
                        if (dialogListener != null) {
                            dialogListener.showDialog(taskId, imageUrl, img, bmp, finalIsNsfw);
                        }
                    });
                } else if (pollAttempts >= 80) {
                    // Still pending after 80 counted attempts, roughly 80 seconds of 1000 ms waits
                    // plus network time. A map event with the task id and then the request-failed
                    // title follow, and both happen only when a listener exists.
                    if (dialogListener != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(StringDecoder.decode("", ""), taskId);
                        AnalyticsTracker.trackMapEvent(StringDecoder.decode("", ""), map);
                        dialogListener.setTitle(MainApp.getResString(R.string.request_failed));
                    }
                    if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackNamedPropertyEvent(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    } else if (type.equals(StringDecoder.decode("", ""))) {
                        AnalyticsTracker.trackStringPropertyEvent(StringDecoder.decode("", ""));
                    } else {
                        AnalyticsTracker.trackStringEventB(StringDecoder.decode("", ""));
                    }
                    pollAttempts = 0;
                }  else {
                    // Pending: count the attempt and query again after 1000 ms, half the wait used
                    // after a network failure.
                    pollAttempts++;
                    handler.postDelayed(() -> {
                        pollStableQuery(taskId, type);
                    }, 1000);
                }
            }
        });
    }

    /**
     * Polls an upscale task until its result carries an image path, then loads the bitmap from
     * domain plus path and reports through callback. Unlike pollStableQuery, the limits are fixed
     * and there is no type dispatch. When callback is non-null, every ending except cancellation
     * reaches either onSuccess or onError with a localized message.
     */
    public final void pollUpscaleQuery(String id, BitmapCallback callback) {
        DebugLog2.logInfo(StringDecoder.decode("", "") + cancelled);
        // A cancelled job stops here without calling the callback, so the caller gets neither
        // onSuccess nor onError.
        if (cancelled) {
            return;
        }
        DebugLog2.logInfo(StringDecoder.decode("", "") + id);
        // Same header pattern as the status query plus one extra leading header. No body is sent,
        // so the signature again uses length 0.
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", "") + id)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createSignature(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();
        ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures retry every 1200 ms. Starting from 0, the 41st failure gives up
                // with the no-connection error.
                if (pollAttempts >= 40) {
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollAttempts = 0;
                } else {
                    pollAttempts++;
                    handler.postDelayed(() -> {
                        pollUpscaleQuery(id, callback);
                    }, 1200);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // An empty body, malformed JSON or a null parse result each end the loop at once
                // with the same no-connection message and a counter reset. None of them is
                // retried.
                if (response.body() == null) {
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollAttempts = 0;
                    return;
                }
                String responseText = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + responseText);
                UpscaleResponseBean upscaleResponseBean;
                try {
                    Gson gson = new Gson();
                    upscaleResponseBean = gson.fromJson(responseText, UpscaleResponseBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollAttempts = 0;
                    return;
                }
                if (upscaleResponseBean == null) {
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.network_not_connect));
                    }
                    pollAttempts = 0;
                    return;
                }
                // The task counts as finished only when every nested level is present, status is
                // 2, the inner code is 0 and the path is non-empty. Any other reply counts as
                // still pending.
                if (upscaleResponseBean.getCode() == 0 && upscaleResponseBean.getData() != null
                        && upscaleResponseBean.getData().getStatus() == 2
                        && upscaleResponseBean.getData().getResult() != null
                        && upscaleResponseBean.getData().getResult().getCode() == 0
                        && upscaleResponseBean.getData().getResult().getData() != null
                        && !TextUtils.isEmpty(upscaleResponseBean.getData().getResult().getData().getPath())) {
                    // The counter is reset before loading, so a later poll starts from zero
                    // however the load ends.
                    pollAttempts = 0;
                    if (callback != null) {
                        // Here domain and path are always concatenated, without the prefix test
                        // that pollStableQuery applies.
                        loadBitmap(upscaleResponseBean.getData().getResult().getData().getDomain() +
                                upscaleResponseBean.getData().getResult().getData().getPath(), (url, bmp) -> {
                            // A null bitmap is reported as an upscale failure, so onSuccess
                            // receives only non-null bitmaps.
                            if (bmp == null) {
                                callback.onError(MainApp.getResString(R.string.toast_upscale_failed));
                            } else {
                                callback.onSuccess(url, bmp);
                            }
                        });
                    }
                    DebugLog2.logInfo(StringDecoder.decode("", "") + cancelled);
                } else if (pollAttempts >= 60) {
                    // Pending past 60 counted attempts, about 42 seconds at 700 ms each, ends with
                    // the upscale-failed error.
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.toast_upscale_failed));
                    }
                    pollAttempts = 0;
                }  else {
                    // Pending replies are queried again faster, every 700 ms, than network
                    // failures, which wait 1200 ms.
                    pollAttempts++;
                    handler.postDelayed(() -> {
                        pollUpscaleQuery(id, callback);
                    }, 700);
                }
            }
        });
    }

    /**
     * Submits an upscale job for the image path and, on a code-0 reply with data, starts
     * pollUpscaleQuery with the returned id. Failures at this step reach callback once and are not
     * retried. The wm flag is inverted into the third UpscaleBean argument, so true sends false
     * and false sends true. The first argument is built the same way in both branches.
     */
    public void submitUpscale(String path, boolean wm, BitmapCallback callback) {
        // Clears cancellation so the poll that follows is not stopped by an earlier cancel().
        cancelled = false;
        UpscaleBean upscaleBean;
        if (wm) {
            upscaleBean = new UpscaleBean(StringDecoder.decode("", ""), path, false);
        } else {
            upscaleBean = new UpscaleBean(StringDecoder.decode("", ""), path, true);
        }
        String json = upscaleBean.toJson();
        RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        // json.length() counts UTF-16 chars, while contentLength() of a string body counts its
        // encoded bytes, UTF-8 unless the media type names another charset. They differ for
        // non-ASCII text: "é" is 1 char but 2 bytes. The byte count replaces the char count when
        // it can be read.
        int length = json.length();
        try {
            length = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int finalLength = length;
        // Requests with a body are signed by createBodySignature with the body length in bytes,
        // instead of createSignature with 0.
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createBodySignature(UserAccountManager.getInstance().getLocalUserId(), finalLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();
        // Enqueued on getHttpClient() and not stored in call, so cancel() does not abort this
        // request. Only the poll it would start checks cancelled.
        ControlFlags.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
                // A network failure is reported once with the no-connection message, and the
                // submit step has no retry loop.
                if (callback != null) {
                    callback.onError(MainApp.getResString(R.string.network_not_connect));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body or malformed JSON ends with the upscale-failed message.
                if (response.body() == null) {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.toast_upscale_failed));
                    }
                    return;
                }
                String responseText = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + responseText);
                BatchTaskBean batchTaskBean;
                try {
                    Gson gson = new Gson();
                    batchTaskBean = gson.fromJson(responseText, BatchTaskBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(MainApp.getResString(R.string.toast_upscale_failed));
                    }
                    return;
                }
                // A null result, a non-zero code or missing data all go to the error branch.
                // Success continues to polling, called directly on this OkHttp thread rather than
                // through the handler.
                if (batchTaskBean != null && batchTaskBean.getCode() == 0 && batchTaskBean.getData() != null) {
                    pollUpscaleQuery(batchTaskBean.getData().getId(), callback);
                } else if (callback != null) {
                    callback.onError(MainApp.getResString(R.string.toast_upscale_failed));
                }
            }
        });
    }

    /**
     * Runs the inherited cancel() first, then clears both attempt counters and cancels the stored
     * submit call if there is one. Enqueued poll and upscale requests are not held here and still
     * run their callbacks, while scheduled poll retries check cancelled when they run. Exceptions
     * from call.cancel() are caught and printed.
     */
    @Override
    public void cancel() {
        super.cancel();
        try {
            pollAttempts = 0;
            retryAttempts = 0;
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a chat-painting job with the bean's JSON, then on success polls the returned task id
     * with a fixed decoded type. Transport failures allow up to 6 retries and empty bodies up to
     * 4, both counted on retryAttempts. Each retry calls this method again after 1000 ms, which
     * rebuilds the body, signature and call.
     */
    public void submitChatPainting(ChatSendBean.ChatPaintingBean chatPaintingBean, DialogListener listener) {
        String json = chatPaintingBean.toJson();
        this.dialogListener = listener;
        // Cleared on every call, including the retries this method schedules.
        cancelled = false;
        DebugLog2.logInfo(StringDecoder.decode("", "") + json);
        RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        int length = json.length();
        try {
            length = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int finalLength = length;
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createBodySignature(UserAccountManager.getInstance().getLocalUserId(), finalLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();
        // Stored in call so cancel() can abort it. It uses getOkHttpClient(), a different accessor
        // from the poll requests.
        call = ControlFlags.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
                // Inside the callback, call is the callback's own parameter, not the field. An
                // aborted request or a cancelled job returns without retrying or updating the
                // listener.
                if (cancelled || call.isCanceled()) {
                    return;
                }
                // The counter is tested before it grows: starting from 0, failures 1 to 6 retry,
                // and the 7th shows the no-connection title, clears the stored call and resets the
                // counter.
                if (retryAttempts > 5) {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.network_not_connect));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    retryAttempts = 0;
                } else {
                    retryAttempts++;
                    if (dialogListener != null) {
                        // From the second retry on, the listener is made cancelable, and the
                        // success branch sets it back to false.
                        if (retryAttempts >= 2) {
                            dialogListener.setCancelable(true);
                        }
                    }
                    // Each retry records an analytics event and re-enters submitChatPainting with
                    // the same bean and the current listener.
                    handler.postDelayed(() -> {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        AnalyticsTracker.trackEmptyEvent();
                        submitChatPainting(chatPaintingBean, dialogListener);
                    }, 1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A 400 reply shows the authentication-failed title and ends here. Unlike the
                // other endings, it leaves retryAttempts and the stored call unchanged.
                if (response.code() == 400) {
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.request_auth_failed));
                    }
                    return;
                }
                if (response.body() == null) {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    // Empty bodies have a lower limit than network failures. A counter of 4 or
                    // more gives up with the create-failed title, and otherwise the submit is
                    // retried after 1000 ms like a transport failure.
                    if (retryAttempts > 3) {
                        ArtworkTaskClient.this.call = null;
                        if (dialogListener != null) {
                            dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                        }
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                        retryAttempts = 0;
                    } else {
                        retryAttempts++;
                        if (dialogListener != null) {
                            if (retryAttempts >= 2) {
                                dialogListener.setCancelable(true);
                            }
                        }
                        handler.postDelayed(() -> {
                            DebugLog2.logInfo(StringDecoder.decode("", ""));
                            AnalyticsTracker.trackEmptyEvent();
                            submitChatPainting(chatPaintingBean, dialogListener);
                        }, 1000);
                    }
                    return;
                }
                String responseText = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + responseText);
                FantasySingleRes fantasySingleRes;
                try {
                    Gson gson = new Gson();
                    fantasySingleRes = gson.fromJson(responseText, FantasySingleRes.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse failure, like a null result below, is final: no retry, the stored
                    // call is cleared and the counter reset.
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.parse_artwork_failed));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    retryAttempts = 0;
                    return;
                }
                if (fantasySingleRes == null) {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    retryAttempts = 0;
                    return;
                }
                // Code 0 with data means the job was accepted. The returned credit balance is
                // passed to updateCredits, the task id is sent to the listener as its message and
                // the listener is made non-cancelable. Polling then starts after 2000 ms with a
                // fresh attempt counter.
                if (fantasySingleRes.getCode() == 0 && fantasySingleRes.getData() != null) {
                    ArtworkTaskClient.this.call = null;
                    UserAccountManager.getInstance().updateCredits(fantasySingleRes.getData().getCredit());
                    if (dialogListener != null) {
                        dialogListener.setMessage(fantasySingleRes.getData().getId());
                        dialogListener.setCancelable(false);
                    }
                    DebugLog2.logInfo(StringDecoder.decode("", "") + cancelled);
                    pollAttempts = 0;
                    handler.postDelayed(() -> {
                        // Checked again when the delayed task runs, because cancel() can be called
                        // during the 2000 ms wait.
                        if (cancelled) {
                            return;
                        }
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        pollStableQuery(fantasySingleRes.getData().getId(), StringDecoder.decode("", ""));
                    }, 2000);
                } else if (fantasySingleRes.getCode() == 3001) {
                    // Code 3001 shows the not-enough-credits title, with no retry.
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.credits_not_enough));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                } else if (fantasySingleRes.getCode() == 3003 || fantasySingleRes.getInfo().contains(StringDecoder.decode("", ""))) {
                    // Code 3003, or info containing a decoded marker, sets the day flag through
                    // UnlockRecordManager and shows a decoded title. getInfo() is read only when
                    // the earlier tests and the 3003 test all fail.
                    ArtworkTaskClient.this.call = null;
                    UnlockRecordManager.getInstance().saveDayFlag(true);
                    if (dialogListener != null) {
                        dialogListener.setTitle(StringDecoder.decode("", ""));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                } else {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                }
                // Every parsed outcome, whether success or a server-side refusal, resets the retry
                // counter.
                retryAttempts = 0;
            }
        });
    }

    /**
     * Same submit-and-poll flow as submitChatPainting, for a FantasySingleRequest. A type of 3
     * selects one decoded endpoint suffix, one retry analytics event and a credit update on
     * success. Any other type selects the alternatives and, on success, sets the day flag only
     * when the reply is marked limited. Transport failures allow up to 8 retries, and polling uses
     * the request's model as its type.
     */
    public void submitFantasyRequest(int type, FantasySingleRequest singleRequest, DialogListener listener) {
        String json = singleRequest.toJson();
        this.dialogListener = listener;
        cancelled = false;
        DebugLog2.logInfo(StringDecoder.decode("", "") + json);
        RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        int length = json.length();
        try {
            length = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int finalLength = length;
        Request request = new Request.Builder()
                .url(BuildStrings.combined + (type == 3 ? StringDecoder.decode("", "") : StringDecoder.decode("", "")))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), createBodySignature(UserAccountManager.getInstance().getLocalUserId(), finalLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();
        // Stored for cancel(), as in submitChatPainting.
        call = ControlFlags.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
                if (cancelled || call.isCanceled()) {
                    return;
                }
                // A higher network limit than the chat submit: failures 1 to 8 retry and the 9th
                // gives up.
                if (retryAttempts > 7) {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.network_not_connect));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    retryAttempts = 0;
                } else {
                    retryAttempts++;
                    if (dialogListener != null) {
                        if (retryAttempts >= 2) {
                            dialogListener.setCancelable(true);
                        }
                    }
                    handler.postDelayed(() -> {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        if (type == 3) {
                            AnalyticsTracker.trackEmptyEventD();
                        } else {
                            AnalyticsTracker.trackEmptyEventE();
                        }
                        submitFantasyRequest(type, singleRequest, dialogListener);
                    }, 1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Same 400 handling as submitChatPainting: authentication-failed title, with the
                // counter and stored call left unchanged.
                if (response.code() == 400) {
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.request_auth_failed));
                    }
                    return;
                }
                if (response.body() == null) {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    // Same empty-body limit as the chat submit: 4 retries, then the create-failed
                    // title.
                    if (retryAttempts > 3) {
                        ArtworkTaskClient.this.call = null;
                        if (dialogListener != null) {
                            dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                        }
                        AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                        retryAttempts = 0;
                    } else {
                        retryAttempts++;
                        if (dialogListener != null) {
                            if (retryAttempts >= 2) {
                                dialogListener.setCancelable(true);
                            }
                        }
                        handler.postDelayed(() -> {
                            DebugLog2.logInfo(StringDecoder.decode("", ""));
                            if (type == 3) {
                                AnalyticsTracker.trackEmptyEventD();
                            } else {
                                AnalyticsTracker.trackEmptyEventE();
                            }
                            submitFantasyRequest(type, singleRequest, dialogListener);
                        }, 1000);
                    }
                    return;
                }
                String responseText = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + responseText);
                FantasySingleRes fantasySingleRes;
                try {
                    Gson gson = new Gson();
                    fantasySingleRes = gson.fromJson(responseText, FantasySingleRes.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.parse_artwork_failed));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    retryAttempts = 0;
                    return;
                }
                if (fantasySingleRes == null) {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                    retryAttempts = 0;
                    return;
                }
                if (fantasySingleRes.getCode() == 0 && fantasySingleRes.getData() != null) {
                    ArtworkTaskClient.this.call = null;
                    // A type of 3 passes the returned credit balance on. Other types leave credits
                    // alone and set the day flag only when the reply is limited.
                    if (type == 3) {
                        UserAccountManager.getInstance().updateCredits(fantasySingleRes.getData().getCredit());
                    } else {
                        if (fantasySingleRes.getData().isLimited()) {
                            UnlockRecordManager.getInstance().saveDayFlag(true);
                        }
                    }
                    if (dialogListener != null) {
                        dialogListener.setMessage(fantasySingleRes.getData().getId());
                        dialogListener.setCancelable(false);
                    }
                    DebugLog2.logInfo(StringDecoder.decode("", "") + cancelled);
                    pollAttempts = 0;
                    handler.postDelayed(() -> {
                        if (cancelled) {
                            return;
                        }
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        // The request's model becomes the poll type, so the model string decides
                        // pollStableQuery's failure limit and analytics branch.
                        pollStableQuery(fantasySingleRes.getData().getId(), singleRequest.getModel());
                    }, 2000);
                } else if (fantasySingleRes.getCode() == 3001) {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.credits_not_enough));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                } else if (fantasySingleRes.getCode() == 3003 || fantasySingleRes.getInfo().contains(StringDecoder.decode("", ""))) {
                    ArtworkTaskClient.this.call = null;
                    UnlockRecordManager.getInstance().saveDayFlag(true);
                    if (dialogListener != null) {
                        dialogListener.setTitle(StringDecoder.decode("", ""));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                } else {
                    ArtworkTaskClient.this.call = null;
                    if (dialogListener != null) {
                        dialogListener.setTitle(MainApp.getResString(R.string.create_artwork_failed));
                    }
                    AnalyticsTracker.trackStringProperty(StringDecoder.decode("", ""));
                }
                // Reset for every parsed outcome, as in submitChatPainting.
                retryAttempts = 0;
            }
        });
    }

    /**
     * Receives the result of the upscale flow. onError can be called directly from OkHttp worker
     * threads, so an implementation that touches Android views has to move to the main thread
     * itself.
     */
    public interface BitmapCallback {
        /**
         * url is the string loadBitmap reports, and bmp is never null because a null bitmap is
         * sent to onError instead.
         */
        void onSuccess(String url, Bitmap bmp);
        /**
         * msg is always a localized string resource, never text taken from the server reply.
         */
        void onError(String msg);
    }
}
