/*
 * Sends two kinds of requests to a remote service and reports the outcome through small callback
 * interfaces. Each method serializes its bean with Gson and builds an OkHttp request whose headers
 * include the local user id and a value derived from the encoded body size. It enqueues that
 * request on the client from ConfigHub. The response is handled on an OkHttp worker thread, so
 * both callbacks run off the calling thread. optimizeText also updates stored counters and spends
 * credits when the reply starts with the expected marker, while sendChat only validates and
 * forwards the parsed response.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.ChatSendBean;
import com.syrovio.fantasy.main.bean.ChatSendResponseBean;
import com.syrovio.fantasy.main.bean.GPTResponseBean;
import com.syrovio.fantasy.main.bean.OptimizeGPTBean;
import com.google.gson.Gson;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GptApiClient extends ApiManager<OptimizeGPTBean> {

    public interface OptimizeCallback {
        void onError(String error);

        void onSuccess(String keyword);
    }

    public interface ChatCallback {
        void onError(String error);

        void onSuccess(ChatSendResponseBean responseBean);
    }

    /**
     * 关键词转换
     *
     * @param bean     body
     * @param callback 回调
     */
    public void optimizeText(OptimizeGPTBean bean, OptimizeCallback callback) {
        Gson gson = new Gson();
        String requestJson = gson.toJson(bean);
        DebugLog.debug(StringDecoder.decode("", "") + requestJson);
        RequestBody requestBody = RequestBody.create(requestJson, MediaType.parse(StringDecoder.decode("", "")));
        // Starts as the character count and is replaced by the encoded body length, which is
        // larger whenever a character takes more than one byte; buildAltFileName receives this
        // size, so the body must not change after it is measured.
        int contentSize = requestJson.length();
        //计算真正的content大小
        try {
            contentSize = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //构建对象
        Request request = new Request.Builder().url(Defaults.VALUE + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), contentSize) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();

        OkHttpClient okHttpClient = ConfigHub.getOkHttpClient();
        Call call = okHttpClient.newCall(request);

        // enqueue returns at once; exactly one of onFailure or onResponse runs later on an OkHttp
        // thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Transport failures, not HTTP error statuses, arrive here and are reported with
                // the optimize_failed string.
                DebugLog.error(StringDecoder.decode("", "") + e.getLocalizedMessage());
                callback.onError(MainApp.getResString(R.string.optimize_failed));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    int statusCode = response.code();// 获取返回码
                    ResponseBody responseBody = response.body();// 获取响应体

                    // Only status 200 reads the body; any other status takes the optimize_failed
                    // branch. A null body, null choices or null content throws inside the try and
                    // is reported the same way by the catch.
                    if (statusCode == HttpURLConnection.HTTP_OK && requestBody != null) {
                        String responseJson = responseBody.string();
                        DebugLog.error(StringDecoder.decode("", "") + responseJson);
                        GPTResponseBean responseData = new Gson().fromJson(responseJson, GPTResponseBean.class);
                        if (responseData != null && responseData.getChoices().size() > 0) {
                            // Only the first choice is used; any further choices are ignored.
                            String keyword = responseData.getChoices().get(0).getMessage().getContent();//获取关键词
                            // Content starting with the decoded marker takes the path that updates
                            // stored counters, spends 6 credits and delivers the content with its
                            // first and last characters removed.
                            if (keyword.startsWith(StringDecoder.decode("", ""))) {
                                if (PurchaseManager.hasAnyPurchase()) {
                                    // Purchasers get a stored int incremented while it is at most
                                    // 10, so it stops at 11; others have a stored int raised to 1
                                    // if it is 0 or below.
                                    int max = SpHelper.getInt(StringDecoder.decode("", ""), 0);
                                    if (max <= 10) {
                                        SpHelper.putInt(StringDecoder.decode("", ""), max + 1);
                                    }
                                } else {
                                    int freeAllowed = SpHelper.getInt(StringDecoder.decode("", ""), 0);
                                    if (freeAllowed <= 0) {
                                        SpHelper.putInt(StringDecoder.decode("", ""), 1);
                                    }
                                }
                                // The credit spend runs without waiting; its completion lambda is
                                // empty, so its outcome does not affect what the callback
                                // receives.
                                UserAccountManager.getInstance().spendCredits(6, StringDecoder.decode("", ""), (main, success) -> {
                                });
                                // Both callbacks fire in order: onError with the
                                // optimize_successful text, then onSuccess with the content
                                // trimmed by one character at each end, e.g. a 7-character reply
                                // yields its middle 5.
                                callback.onError(MainApp.getResString(R.string.optimize_successful));
                                callback.onSuccess(keyword.substring(1, keyword.length() - 1));
                                Analytics.trackVoidEvent();
                            } else {
                                // Without the marker, onError gets the optimize_failed text and
                                // onSuccess still receives the unmodified content.
                                callback.onError(MainApp.getResString(R.string.optimize_failed));
                                callback.onSuccess(keyword);
                            }
                        } else {
                            callback.onError(MainApp.getResString(R.string.optimize_failed));
                        }
                    } else {
                        callback.onError(MainApp.getResString(R.string.optimize_failed));
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the callbacks themselves inside the try also land here
                    // and lead to an extra onError call.
                    e.printStackTrace();
                    DebugLog.error(StringDecoder.decode("", "") + e.getLocalizedMessage());
                    callback.onError(MainApp.getResString(R.string.optimize_failed));
                }
            }
        });
    }

    /**
     * Builds the request the same way as optimizeText but parses ChatSendResponseBean, and
     * succeeds only when code is 0 and data is present.
     */
    public void sendChat(ChatSendBean bean, ChatCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        DebugLog.debug(StringDecoder.decode("", "") + json);
        RequestBody requestBody = RequestBody.create(json, MediaType.parse(StringDecoder.decode("", "")));
        int contentSize = json.length();
        //计算真正的content大小
        try {
            contentSize = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //构建对象
        Request request = new Request.Builder().url(Defaults.VALUE + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId())
                .addHeader(StringDecoder.decode("", ""), buildAltFileName(UserAccountManager.getInstance().getLocalUserId(), contentSize) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();

        OkHttpClient okHttpClient = ConfigHub.getOkHttpClient();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.error(StringDecoder.decode("", "") + e.getLocalizedMessage());
                callback.onError(StringDecoder.decode("", ""));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    int statusCode = response.code();// 获取返回码
                    ResponseBody responseBody = response.body();// 获取响应体

                    if (statusCode == HttpURLConnection.HTTP_OK && requestBody != null) {
                        String responseJson = responseBody.string();
                        DebugLog.error(StringDecoder.decode("", "") + responseJson);
                        ChatSendResponseBean responseData = new Gson().fromJson(responseJson, ChatSendResponseBean.class);
                        // Every other outcome, including transport failure, a non-200 status and
                        // parse errors, goes to onError with a decoded message rather than a
                        // string resource.
                        if (responseData != null && responseData.getCode() == 0 && responseData.getData() != null) {
                            callback.onSuccess(responseData);
                        } else {
                            callback.onError(StringDecoder.decode("", ""));
                        }
                    } else {
                        callback.onError(StringDecoder.decode("", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.error(StringDecoder.decode("", "") + e.getLocalizedMessage());
                    callback.onError(StringDecoder.decode("", ""));
                }
            }
        });
    }
}
