/*
 * Talks to the chat-card backend for three actions: listing a role's cards, buying a card and
 * spending one. Each method reads the user id and id token from UserAccountManager, builds a
 * signed request on the shared OkHttp client and enqueues it, so the method returns at once and
 * its callback runs later on an OkHttp worker thread. Replies are parsed with Gson. Listing and
 * spending turn every failure straight into an empty list or a false result, while buying retries
 * through scheduleRetry, which reposts purchaseChatCard on the handler every 1200 ms until
 * retryCount passes eight.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.ChatCardPurchaseResponseBean;
import com.syrovio.client.bean.ChatCardRequestBean;
import com.syrovio.client.bean.ChatCardsResponseBean;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 超级聊天卡相关接口服务类
 */
public class ChatCardService extends ApiManager {

    /**
     * Counts purchase retries since the last final outcome. It is one field per service instance,
     * so two purchases running at once on the same instance advance the same count, and every
     * final outcome sets it back to 0.
     */
    private int retryCount = 0; // 当前重试次数

    /**
     * fetchChatCards calls this on every path: each failure branch passes a new empty list, while
     * success passes the parsed card list as it is.
     */
    public interface CardsCallback {
        void onCardsLoaded(List<ChatCardsResponseBean.ChatCardItems> cards);
    }

    /**
     * On success it receives true, the new credit total and the bought card's id; every failure
     * gives false, 0 and an empty string.
     */
    public interface PurchaseCallback {
        void onPurchaseResult(boolean success, int currentCredits, String cardId);
    }

    /**
     * Failures always pass a null card, with the exception text for network errors and a fixed
     * string otherwise.
     */
    public interface UseCardCallback {
        void onUseResult(boolean success, String message, ChatCardsResponseBean.ChatCardItems card);
    }

    /**
     * Called only from scheduleRetry's delayed task; it reissues purchaseChatCard with the same
     * purchase arguments, so the user id and token are read again and a new signed request is
     * built for each attempt.
     */
    private void repeatPurchase(String templateId, String productId, String payId, String receipt, String payType, PurchaseCallback callback) {
        purchaseChatCard(templateId, productId, payId, receipt, payType, callback);
    }

    /**
     * 1. 获取所有超级聊天卡列表
     */
    public void fetchChatCards(String roleId, CardsCallback callback) {
        // Both values are read at call time and concatenated into the URL with roleId, so a null
        // would end up as the text null.
        String originUserId = UserAccountManager.getInstance().getLocalUserId();
        String idToken = UserAccountManager.getInstance().getIdToken();

        // 拼接url
        String url = BuildStrings.combined + StringDecoder.decode("", "") + roleId + StringDecoder.decode("", "") + originUserId + StringDecoder.decode("", "") + idToken;

        // No request body is given, and the signature gets 0 as its length argument, whereas the
        // two body-carrying calls pass the body's byte length.
        Request request = new Request.Builder()
                .url(url)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + originUserId)
                .addHeader(StringDecoder.decode("", ""), createSignature(originUserId, 0) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), null)
                .build();

        Call call = ControlFlags.getOkHttpClient().newCall(request);
        // Each path in the two methods below calls the callback exactly once.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logWarning(StringDecoder.decode("", "") + e.getMessage());
                // A network failure is not retried here; the caller just gets an empty list.
                callback.onCardsLoaded(new ArrayList<>());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                List<ChatCardsResponseBean.ChatCardItems> list = new ArrayList<>();
                // Only status 400 is rejected up front; other non-success codes fall through and
                // are judged by the parsed body.
                if (code == 400) {
                    String errorMessage = StringDecoder.decode("", "");
                    DebugLog2.logWarning(errorMessage);
                    callback.onCardsLoaded(list);
                    return;
                }
                if (response.body() == null) {
                    DebugLog2.logWarning(StringDecoder.decode("", ""));
                    callback.onCardsLoaded(list);
                    return;
                }

                // string() consumes the body, so it is read into res once and reused for both
                // logging and parsing.
                String res = response.body().string();
                DebugLog2.logWarning(StringDecoder.decode("", "") + res);

                if (TextUtils.isEmpty(res)) {
                    callback.onCardsLoaded(list);
                    return;
                }

                ChatCardsResponseBean model = null;
                try {
                    model = new Gson().fromJson(res, ChatCardsResponseBean.class);
                } catch (JsonSyntaxException exception) {
                    // Malformed JSON is only printed; model stays null and the branch below
                    // reports an empty list.
                    exception.printStackTrace();
                }

                if (model == null) {
                    callback.onCardsLoaded(list);
                    return;
                }

                // Success needs code 0 and a data object; any other reply logs the server's info
                // text and yields an empty list.
                if (model.getCode() == 0 && model.getData() != null) {
                    callback.onCardsLoaded(model.getData().getChatCards());
                } else {
                    String errorMessage = StringDecoder.decode("", "") + model.getInfo();
                    DebugLog2.logWarning(errorMessage);
                    callback.onCardsLoaded(list);
                }
            }
        });
    }

    /**
     * 2. 使用credit购买超级聊天卡
     */
    public void purchaseChatCard(String templateId, String productId, String payId, String receipt, String payType, PurchaseCallback callback) {
        // These two values are handed to scheduleRetry, but repeatPurchase does not take them, so
        // every retry reads the current user id and token afresh.
        String originUserId = UserAccountManager.getInstance().getLocalUserId();
        String idToken = UserAccountManager.getInstance().getIdToken();

        // The bean's argument order (product, token, template, pay id, receipt, pay type) differs
        // from this method's parameter order.
        ChatCardRequestBean requestBean = new ChatCardRequestBean(productId, idToken, templateId, payId, receipt, payType);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(requestBean);
        DebugLog2.logWarning(StringDecoder.decode("", "") + jsonBody);

        MediaType mediaType = MediaType.parse(StringDecoder.decode("", ""));
        RequestBody requestBody = RequestBody.create(jsonBody, mediaType);
        String url = BuildStrings.combined + StringDecoder.decode("", "");

        // Starts from the character count as a fallback, then takes the body's encoded byte
        // length, which is larger for non-ASCII text: a body holding one 'é' is 1 char but 2 bytes
        // in UTF-8. The signature below is computed from this value.
        int contentLength = jsonBody.length();
        try {
            contentLength = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + originUserId)
                .addHeader(StringDecoder.decode("", ""), createBodySignature(originUserId, contentLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();

        Call call = ControlFlags.getOkHttpClient().newCall(request);
        // The 30-second limit covers the whole call; when it expires onFailure runs and the
        // purchase is retried.
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logWarning(StringDecoder.decode("", "") + e.getMessage());
                // Network errors and timeouts go to the retry loop instead of the callback.
                scheduleRetry(originUserId, idToken, productId, payId, receipt, payType, templateId, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                DebugLog2.logWarning(StringDecoder.decode("", "") + code);
                // A 400 is final: the counter is cleared and the failure is reported without
                // retrying.
                if (code == 400) {
                    retryCount = 0;
                    String errorMessage = StringDecoder.decode("", "");
                    DebugLog2.logWarning(errorMessage);
                    callback.onPurchaseResult(false, 0, "");
                    return;
                }
                // A missing body, an empty body and unparsable JSON are all treated as transient
                // and retried.
                if (response.body() == null) {
                    String errorMessage = StringDecoder.decode("", "");
                    DebugLog2.logWarning(errorMessage);
                    scheduleRetry(originUserId, idToken, productId, payId, receipt, payType, templateId, callback);
                    return;
                }

                String res = response.body().string();
                DebugLog2.logWarning(StringDecoder.decode("", "") + res);

                if (TextUtils.isEmpty(res)) {
                    scheduleRetry(originUserId, idToken, productId, payId, receipt, payType, templateId, callback);
                    return;
                }

                ChatCardPurchaseResponseBean model = null;
                try {
                    model = new Gson().fromJson(res, ChatCardPurchaseResponseBean.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }

                if (model == null) {
                    scheduleRetry(originUserId, idToken, productId, payId, receipt, payType, templateId, callback);
                    return;
                }

                // Code 0 is success: the credits are stored in UserAccountManager before the
                // callback runs, so the caller can read the updated balance from it.
                if (model.getCode() == 0) {
                    retryCount = 0;
                    int newCredits = model.getData().getCredit();
                    UserAccountManager.getInstance().updateCredits(newCredits);  // 购买成功后更新credits
                    callback.onPurchaseResult(true, newCredits, model.getData().getCardId());
                } else {
                    String errorMessage = StringDecoder.decode("", "") + model.getInfo();
                    DebugLog2.logWarning(errorMessage);
                    retryCount = 0;
                    callback.onPurchaseResult(false, 0, "");
                }
            }
        });
    }

    /**
     * Increments before checking, so the 1st through 8th failures each schedule another attempt
     * and the 9th gives up: at most 9 requests, with 8 waits of 1200 ms between them. On giving
     * up, the counter is cleared and the failure is reported on the thread that called this,
     * usually an OkHttp worker.
     */
    public final void scheduleRetry(String originUserId, String idToken, String productId, String payId, String receipt, String payType, String templateId, PurchaseCallback callback) {
        DebugLog2.logWarning(StringDecoder.decode("", "") + productId);
        retryCount++;
        if (retryCount > 8) {
            retryCount = 0;
            callback.onPurchaseResult(false, 0, "");
            return;
        }

        // postDelayed only queues the task; the repeated purchase is enqueued when the handler
        // runs it.
        handler.postDelayed(() -> {
            repeatPurchase(templateId, productId, payId, receipt, payType, callback);
        }, 1200L);
    }

    /**
     * 3. 使用超级聊天卡
     */
    public void useChatCard(String roleId, String cardId, UseCardCallback callback) {
        String userId = UserAccountManager.getInstance().getLocalUserId();
        UserAccountManager.getInstance().getIdToken();

        // The body carries only roleId and cardId.
        ChatCardRequestBean.UseChatCard useChatCardRequestBean = new ChatCardRequestBean.UseChatCard(roleId, cardId);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(useChatCardRequestBean);
        DebugLog2.logWarning(StringDecoder.decode("", "") + jsonBody);

        MediaType mediaType = MediaType.parse(StringDecoder.decode("", ""));
        RequestBody requestBody = RequestBody.create(jsonBody, mediaType);
        String url = BuildStrings.combined + StringDecoder.decode("", "");

        int contentLength = jsonBody.length();
        try {
            contentLength = (int) requestBody.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + userId)
                .addHeader(StringDecoder.decode("", ""), createBodySignature(userId, contentLength) + StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .method(StringDecoder.decode("", ""), requestBody)
                .build();

        Call call = ControlFlags.getOkHttpClient().newCall(request);
        // Unlike purchaseChatCard, no failure here is retried.
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog2.logWarning(StringDecoder.decode("", "") + e.getMessage());
                // Network failures pass the exception's message; every other failure below passes
                // the shared errorMessage.
                callback.onUseResult(false, e.getMessage(), null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                // Computed once up front so every failure branch reports the same text.
                String errorMessage = StringDecoder.decode("", "");
                DebugLog2.logWarning(StringDecoder.decode("", "") + code);
                if (code == 400) {
                    DebugLog2.logWarning(StringDecoder.decode("", ""));
                    callback.onUseResult(false, errorMessage, null);
                    return;
                }
                if (response.body() == null) {
                    DebugLog2.logWarning(StringDecoder.decode("", ""));
                    callback.onUseResult(false, errorMessage, null);
                    return;
                }

                String res = response.body().string();
                DebugLog2.logWarning(StringDecoder.decode("", "") + res);

                if (TextUtils.isEmpty(res)) {
                    callback.onUseResult(false, errorMessage, null);
                    return;
                }

                ChatCardsResponseBean.UseChatCardResponse model = null;
                try {
                    model = new Gson().fromJson(res, ChatCardsResponseBean.UseChatCardResponse.class);
                } catch (JsonSyntaxException exception) {
                    exception.printStackTrace();
                }

                if (model == null) {
                    callback.onUseResult(false, errorMessage, null);
                    return;
                }

                // Code 0 hands back the card from data as it is; any other code fails with
                // errorMessage.
                if (model.getCode() == 0) {
                    callback.onUseResult(true, StringDecoder.decode("", ""), model.getData());
                } else {
                    callback.onUseResult(false, errorMessage, null);
                }
            }
        });
    }
}
