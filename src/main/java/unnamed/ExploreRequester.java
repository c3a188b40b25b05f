/*
 * Sends three kinds of asynchronous HTTP request through a shared OkHttp client: an explore list,
 * a detail lookup by id, and a favorite request whose endpoint depends on a flag. Each method
 * clears the inherited cancelled flag and builds the URL from BuildStrings.combined. It then adds
 * headers that include a signature from the inherited computeSign helpers, stores the call in the
 * call field and enqueues it. Responses are parsed with Gson and delivered through one callback
 * interface per method. The two loaders retry by posting a call to themselves on the inherited
 * handler after one second. Every request on an instance shares the call field, and the detail
 * loader's retries share retryCount, so the latest request overwrites call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.ExploreDetailBean;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.client.bean.FavoriteRequestBean;
import com.syrovio.client.bean.LoraDetailBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ExploreRequester extends ApiManager<ExploreResponseBean> {

    /**
     * The most recently started request
     */
    public Call call;

    /**
     * Retry count for request failures
     */
    public int retryCount = 0;

    /**
     * Load explore data from server
     */
    public void loadExplore(ExploreCallback callback) {
        // The flag is cleared on every attempt, including each scheduled retry, because retries
        // come back through this method.
        cancelled = false;

        // When the user is signed in, the id token is added to the URL between two fixed pieces;
        // otherwise nothing is appended. The request carries a null body.
        Request request = new Request.Builder()
                .url(BuildStrings.combined
                        + StringDecoder.decode("", "")
                        + (UserAccountManager.getInstance().isSignedIn()
                        ? (StringDecoder.decode("", "") +
                                UserAccountManager.getInstance().getIdToken() +
                                StringDecoder.decode("", "")) : ""))
                .addHeader(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""),
                        computeSign(UserAccountManager.getInstance().getLocalUserId(), 0) +
                                StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(
                        StringDecoder.decode("", ""),
                        null)
                .build();

        // Each new call replaces the previous one in the call field, so only the latest attempt
        // can be reached from outside.
        Call exploreCall = ControlFlags.getHttpClient().newCall(request);
        call = exploreCall;

        // OkHttp runs these callbacks on its own worker thread, so onExploreLoaded does not arrive
        // on the thread that called loadExplore.
        exploreCall.enqueue(new Callback() {
            /**
             * Retries loading explore data
             */
            private void retryExploreOnFailure(ExploreCallback exploreCallback) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                // Goes back into loadExplore with the same callback, which builds a new request
                // and clears cancelled again.
                loadExplore(exploreCallback);
            }

            /**
             * Retries loading explore data
             */
            private void retryExploreOnEmptyBody(ExploreCallback exploreCallback) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                // Same path as the other retries; only the logged message differs.
                loadExplore(exploreCallback);
            }

            /**
             * Retries loading explore data
             */
            private void retryExploreOnInvalidData(ExploreCallback exploreCallback) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                // Same path as the other retries; only the logged message differs.
                loadExplore(exploreCallback);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
                // A cancelled request stops here without a callback. Any other failure retries
                // after 1000 ms, and there is no limit on attempts.
                if (cancelled || call.isCanceled()) {
                    return;
                }
                handler.postDelayed(() -> retryExploreOnFailure(callback), 1000);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A 400 response ends the request with no callback and no retry.
                if (response.code() == 400) {
                    return;
                }
                // A missing body is retried rather than reported.
                if (response.body() == null) {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    handler.postDelayed(() -> retryExploreOnEmptyBody(callback), 1000);
                    return;
                }

                // The body can be read only once, so its text is kept in one string for both
                // logging and parsing.
                String jsonResponse = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + jsonResponse);
                try {
                    ExploreResponseBean exploreResponse = new Gson().fromJson(jsonResponse,
                            ExploreResponseBean.class);
                    // Success needs code 0 plus non-null data and items. Any other payload retries
                    // after one second, again without a limit.
                    if (exploreResponse.getCode() == 0 && exploreResponse.getData() != null
                            && exploreResponse.getData().getItems() != null) {
                        callback.onExploreLoaded(exploreResponse.getData());
                    } else {
                        handler.postDelayed(() -> retryExploreOnInvalidData(callback), 1000);
                    }

                } catch (Exception e) {
                    // Malformed JSON ends up here, and so does the NullPointerException from Gson
                    // returning null for an empty string. The stack trace is printed and the
                    // callback is never called.
                    e.printStackTrace();

                }
            }

        });

    }

    /**
     * Receives loaded explore data
     */
    public interface ExploreCallback {
        /**
         * finish load explore data
         */
        void onExploreLoaded(ExploreResponseBean.ExploreData data);
    }

    /**
     * Load lora detail from server
     */
    public void loadLoraDetail(String loraId, LoraDetailCallback callback) {
        // Unlike loadExplore, this loader limits its retries with retryCount. Except after
        // cancellation, it always finishes by calling the callback, with null on failure.
        cancelled = false;

        // The id is appended directly after the fixed path and before the optional token segment.
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", "") + loraId +
                        (UserAccountManager.getInstance().isSignedIn()
                                ? (StringDecoder.decode("", "") + UserAccountManager.getInstance().getIdToken()
                                        + StringDecoder.decode("", ""))
                                : ""))
                .addHeader(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""),
                        computeSign(UserAccountManager.getInstance().getLocalUserId(), 0) +
                                StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();

        // As in loadExplore, this call replaces whatever request the call field held before.
        Call loraDetailCall = ControlFlags.getHttpClient().newCall(request);
        call = loraDetailCall;

        loraDetailCall.enqueue(new Callback() {
            /**
             * Retries loading lora detail
             */
            private void retryOnFailure(String loraId, LoraDetailCallback loraDetailCallback) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                // The retry goes back through loadLoraDetail, so each attempt gets a new request
                // and clears cancelled again.
                loadLoraDetail(loraId, loraDetailCallback);
            }

            /**
             * Retries loading lora detail
             */
            private void retryOnResponse(String loraId, LoraDetailCallback loraDetailCallback) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                // Same path as retryOnFailure; only the logged message differs.
                loadLoraDetail(loraId, loraDetailCallback);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
                // A cancelled call neither counts toward the retry limit nor calls back.
                if (cancelled || call.isCanceled()) {
                    return;
                }
                // retryCount belongs to the instance, not to an id, so failures for different ids
                // on one instance add to the same count. It reaches 6 on the sixth failed attempt,
                // after five retries, and then resets and reports null.
                retryCount++;
                if (retryCount >= 6) {
                    retryCount = 0;
                    callback.onLoraDetailLoaded(null);
                    return;
                }
                handler.postDelayed(() -> retryOnFailure(loraId, callback), 1000);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    // An auth failure shows the request_auth_failed toast through MainApp and
                    // reports null without retrying.
                    MainApp.showToast(R.string.request_auth_failed);
                    retryCount = 0;
                    callback.onLoraDetailLoaded(null);
                    return;
                }
                // A missing body is reported as null at once, where loadExplore would retry.
                if (response.body() == null) {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    retryCount = 0;
                    callback.onLoraDetailLoaded(null);
                    return;
                }

                String jsonResponse = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") + jsonResponse);
                try {
                    LoraDetailBean loraDetailResponse = new Gson().fromJson(jsonResponse, LoraDetailBean.class);
                    // Items are not checked here; code 0 with non-null data is enough.
                    if (loraDetailResponse.getCode() == 0 && loraDetailResponse.getData() != null) {
                        // Reset retry count on success
                        retryCount = 0;
                        callback.onLoraDetailLoaded(loraDetailResponse.getData());
                    } else {
                        // Increment retry count and retry after delay
                        retryCount++;
                        // This shares its limit with onFailure, so network failures and bad
                        // payloads count together toward six.
                        if (retryCount >= 6) {
                            retryCount = 0;
                            callback.onLoraDetailLoaded(null);
                            return;
                        }
                        handler.postDelayed(() -> retryOnResponse(loraId, callback), 1000);
                    }
                } catch (Exception e) {
                    // Parse errors are not retried; they reset the count and report null.
                    e.printStackTrace();
                    retryCount = 0;
                    callback.onLoraDetailLoaded(null);
                }
            }
        });
    }

    /**
     * Receives loaded lora detail, or null on failure
     */
    public interface LoraDetailCallback {
        /**
         * finish load lora detail
         */
        void onLoraDetailLoaded(LoraDetailBean.LoraDetailData data);
    }

    /**
     * request favorite operation
     * 
     * @param loraId     lora ID
     * @param isFavorite selects the endpoint and the reported status
     */
    public void requestFavorite(String loraId, boolean isFavorite, FavoriteCallback callback) {
        // Here the id token goes in the JSON body, not in the URL.
        String json = new FavoriteRequestBean(loraId,
                UserAccountManager.getInstance().getIdToken()).toJson();
        RequestBody requestBody = RequestBody.create(json,
                MediaType.parse(StringDecoder.decode("", "")));
        // The character count is only a fallback. contentLength gives the encoded byte count,
        // which can differ for non-ASCII text: in UTF-8, é is one character but two bytes.
        int contentLength = json.length();
        try {
            contentLength = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callbacks below never read cancelled. A cancelled call reaches onFailure and reports
        // -1 like any other failure.
        cancelled = false;
        // isFavorite selects one of two path suffixes, and the request carries the JSON body.
        Request request = new Request.Builder()
                .url(BuildStrings.combined + StringDecoder.decode("", "") + (isFavorite
                        ? StringDecoder.decode("", "")
                        : StringDecoder.decode("", "")))
                .addHeader(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""),
                        computeSignWithLength(UserAccountManager.getInstance().getLocalUserId(), contentLength)
                                + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();

        // Replaces any loader call held in the call field, since all three methods share it.
        Call favoriteCall = ControlFlags.getHttpClient().newCall(request);
        call = favoriteCall;

        favoriteCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logInfo(StringDecoder.decode("", "") +
                        e.getMessage());
                // There are no retries here: a network failure, a 400, a missing body, a non-zero
                // code or a parse error each report -1 once.
                callback.onFavoriteResult(-1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    callback.onFavoriteResult(-1);
                    return;
                }
                if (response.body() == null) {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    callback.onFavoriteResult(-1);
                    return;
                }

                String jsonResponse = response.body().string();
                DebugLog2.logInfo(StringDecoder.decode("", "") +
                        jsonResponse);
                try {
                    ExploreDetailBean exploreDetailResponse = new Gson().fromJson(jsonResponse,
                            ExploreDetailBean.class);
                    if (exploreDetailResponse.getCode() == 0) {

                        // Only the code is checked; the rest of the parsed ExploreDetailBean is
                        // never read.
                        callback.onFavoriteResult(isFavorite ? 0 : 1);
                    } else {

                        callback.onFavoriteResult(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    callback.onFavoriteResult(-1);
                }
            }
        });
    }

    /**
     * Receives the result of a favorite request
     */
    public interface FavoriteCallback {
        /**
         * finish favorite
         * 
         * @param status 0 when isFavorite was set, 1 otherwise, -1: failed
         */
        void onFavoriteResult(int status);
    }
}
