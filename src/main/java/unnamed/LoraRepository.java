/*
 * Makes HTTP calls through the shared OkHttp client to a base URL from Defaults, and hands
 * Gson-parsed results to one-method callbacks: a list fetch, a favorite toggle and a detail fetch.
 * Every request sends the same set of headers, built from the local user id. The two GET requests
 * add the id token to the URL when the user is signed in. The inherited cancelled flag is cleared
 * when each request starts and is checked before a retry. Retries are posted on the inherited
 * handler one second later: the detail fetch counts them in retryCount and stops at six, the list
 * fetch keeps no count, and the favorite post never retries.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.ExploreDetailBean;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.client.bean.FavoriteRequestBean;
import com.syrovio.client.bean.LoraDetailBean;
import com.syrovio.fantasy.base.MainApp;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoraRepository extends ApiManager<ExploreResponseBean> {
    /**
     * Holds the most recent call from any of the three methods; each new request overwrites it.
     */
    public Call activeCall;

    /**
     * Used only by requestLoraDetail. It is reset to zero just before every result is handed to
     * its callback, including a null one.
     */
    public int retryCount = 0;

    public void requestExplore(ExploreCallback callback) {
        // Cleared on every request, so a cancellation made before this call does not block its
        // retries.
        cancelled = false;
        // buildFileName gets 0 here, while postFavorite passes the body length to buildAltFileName
        // for the same header.
        Request request = new Request.Builder()
                .url(Defaults.VALUE +
                        StringDecoder.decode("", "") +
                        (UserAccountManager.getInstance().isSignedIn() ?
                                StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken()
                                        + StringDecoder.decode("", "") :
                                ""))
                .addHeader(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""),
                        buildFileName(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();

        // The call is asynchronous, and OkHttp runs its callbacks on a worker thread; a retry
        // rebuilds the whole request.
        activeCall = ConfigHub.getOkHttpClient().newCall(request);
        activeCall.enqueue(new Callback() {
            // Calls requestExplore again, which rebuilds the URL and headers from the current
            // account state.
            private void retryAfterFailure(ExploreCallback callback) {
                DebugLog.log(StringDecoder.decode("", ""));
                requestExplore(callback);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.log(StringDecoder.decode("", "") + e.getMessage());
                // A call cancelled either way ends with no callback and no retry.
                if (cancelled || call.isCanceled()) {
                    return;
                }
                handler.postDelayed(() -> retryAfterFailure(callback), 1000L);
            }

            private void retryAfterNoBody(ExploreCallback callback) {
                DebugLog.log(StringDecoder.decode("", ""));
                requestExplore(callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A 400 ends the request with no callback and no retry.
                if (response.code() == 400) {
                    return;
                }
                if (response.body() == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    handler.postDelayed(() -> retryAfterNoBody(callback), 1000L);
                    return;
                }

                // string() reads the whole body and closes it, so the body can be read only once.
                final String content = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + content);

                try {
                    final Gson gson = new Gson();
                    final ExploreResponseBean bean = gson.fromJson(content, ExploreResponseBean.class);
                    // Success needs code 0 and non-null data and items. Anything else, for example
                    // code 0 with null items, retries after one second.
                    if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getItems() != null) {
                        callback.onResult(bean.getData());
                    } else {
                        handler.postDelayed(() -> retryAfterBadData(callback), 1000L);
                    }
                } catch (Exception e) {
                    // A parse error is only printed; the callback is never called and no retry is
                    // scheduled.
                    e.printStackTrace();
                }

            }

            private void retryAfterBadData(ExploreCallback callback) {
                DebugLog.log(StringDecoder.decode("", ""));
                requestExplore(callback);
            }
        });
    }

    /**
     * Sends the item id and the user's id token in a JSON body; isFavorite decides which path is
     * appended to the URL.
     */
    public void postFavorite(final String id, final boolean isFavorite, FavoriteCallback callback) {
        final FavoriteRequestBean requestBean = new FavoriteRequestBean(id, UserAccountManager.getInstance().getIdToken());
        final String jsonStr = requestBean.toJson();
        final RequestBody body = RequestBody.create(
                jsonStr, MediaType.parse(StringDecoder.decode("", "")));
        // If contentLength() throws, the character count is used instead. The two can differ
        // because the body counts encoded bytes: "é" is 1 character but 2 UTF-8 bytes.
        int length = jsonStr.length();
        try {
            length = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cancelled = false;
        Request request = new Request.Builder()
                .url(Defaults.VALUE +
                        StringDecoder.decode("", "") +
                        (isFavorite ? StringDecoder.decode("", "")
                                : StringDecoder.decode("", "")))
                .addHeader(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""),
                        buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), length) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), body)
                .build();

        activeCall = ConfigHub.getOkHttpClient().newCall(request);
        activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.log(StringDecoder.decode("", "") + e.getMessage());
                // Every failure path reports -1 and never retries.
                callback.onResult(-1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    callback.onResult(-1);
                    return;
                }
                if (response.body() == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    callback.onResult(-1);
                    return;
                }

                final String content = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + content);

                try {
                    final Gson gson = new Gson();
                    final ExploreDetailBean bean = gson.fromJson(content, ExploreDetailBean.class);
                    if (bean.getCode() == 0) {
                        // A success reports 0 when isFavorite was true and 1 when it was false;
                        // this comes from the argument, not from the response.
                        callback.onResult(isFavorite ? 0 : 1);
                    } else {
                        callback.onResult(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(-1);
                }

            }
        });
    }

    /**
     * Fetches one item by appending its id to the path, with the same token suffix and headers as
     * requestExplore.
     */
    public void requestLoraDetail(String id, LoraDetailCallback callback) {
        cancelled = false;
        Request request = new Request.Builder()
                .url(Defaults.VALUE +
                        StringDecoder.decode("", "") +
                        id +
                        (UserAccountManager.getInstance().isSignedIn() ?
                                StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken()
                                        + StringDecoder.decode("", "") :
                                ""))
                .addHeader(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""),
                        buildFileName(UserAccountManager.getInstance().getLocalUserId(), 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();

        activeCall = ConfigHub.getOkHttpClient().newCall(request);
        activeCall.enqueue(new Callback() {
            private void retryAfterFailure(String id, LoraDetailCallback callback) {
                DebugLog.log(StringDecoder.decode("", ""));
                requestLoraDetail(id, callback);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.log(StringDecoder.decode("", "") + e.getMessage());
                if (cancelled || call.isCanceled()) {
                    return;
                }
                // Each failure is counted. If the original request fails (1) and five retries fail
                // (2 to 6), the sixth count delivers null and resets the counter, so at most six
                // requests are sent.
                retryCount++;
                if (retryCount >= 6) {
                    retryCount = 0;
                    callback.onResult(null);
                    return;
                }
                handler.postDelayed(() -> retryAfterFailure(id, callback), 1000L);
            }

            private void retryAfterBadResponse(String id, LoraDetailCallback callback) {
                DebugLog.log(StringDecoder.decode("", ""));
                requestLoraDetail(id, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.request_auth_failed);
                    // A 400 reports null at once and resets the counter, with no retry.
                    retryCount = 0;
                    callback.onResult(null);
                    return;
                }
                if (response.body() == null) {
                    DebugLog.log(StringDecoder.decode("", ""));
                    retryCount = 0;
                    callback.onResult(null);
                    return;
                }

                final String content = response.body().string();
                DebugLog.log(StringDecoder.decode("", "") + content);

                try {
                    final Gson gson = new Gson();
                    final LoraDetailBean bean = gson.fromJson(content, LoraDetailBean.class);
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        retryCount = 0;
                        callback.onResult(bean.getData());
                    } else {
                        // Transport failures and bad responses share retryCount, so any mix of the
                        // two also stops at six.
                        retryCount++;
                        if (retryCount >= 6) {
                            retryCount = 0;
                            callback.onResult(null);
                            return;
                        }
                        handler.postDelayed(() -> retryAfterBadResponse(id, callback), 1000L);
                    }
                } catch (Exception e) {
                    // A parse error is final: null is reported with no retry.
                    e.printStackTrace();
                    retryCount = 0;
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Only receives data whose items list is non-null; failed requests never call it.
     */
    public interface ExploreCallback {
        void onResult(ExploreResponseBean.ExploreData data);
    }

    /**
     * Receives null when the detail fetch gives up, including on a 400, an empty body or a parse
     * error.
     */
    public interface LoraDetailCallback {
        void onResult(LoraDetailBean.LoraDetailData data);
    }

    /**
     * Receives 0 or 1 on success depending on isFavorite, and -1 on any failure.
     */
    public interface FavoriteCallback {
        void onResult(int status);
    }
}
