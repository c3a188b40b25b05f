/*
 * Sends account and resource requests to the server at Defaults.VALUE through OkHttp, encoding
 * bodies with Gson and reporting each outcome through a small callback interface. Most request
 * methods serialize a bean, measure the body, derive a header value from userId and that length,
 * enqueue the call, then parse the reply. A transport failure, empty body, bad JSON or nonzero
 * code hands the same arguments to a schedule method, which bumps a shared per-operation counter
 * and reposts the request on the main looper until a cap is passed. HTTP 400 ends a chain at once,
 * and the private one-line wrappers are the retry targets.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syrovio.client.bean.PromoCodeBean;
import com.syrovio.client.bean.UserCheckBean;
import com.syrovio.client.bean.UserCheckResponse;
import com.syrovio.client.bean.UserCreditsBean;
import com.syrovio.client.bean.UserFetchBean;
import com.syrovio.client.bean.UserLoginBean;
import com.syrovio.client.bean.UserRegisterBean;
import com.syrovio.client.bean.UserResourceBean;
import com.syrovio.client.bean.UserResourceResponse;
import com.syrovio.client.bean.UserResponseBean;
import com.syrovio.client.bean.UserResponseBean.UserInfo;
import com.syrovio.client.bean.UserSyncDeviceIdBean;
import com.syrovio.client.bean.UserViewNSBean;
import com.syrovio.client.bean.UserViewNSResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Timeout;

public class ApiRequestManager extends ApiManager {
    /**
     * Retry count for postRegister; scheduleRegister gives up once it passes 8, and postRegister
     * zeroes it on any final answer from the server.
     */
    public int registerRetries = 0;
    /**
     * Retry count for getQuery; scheduleQuery gives up past 8, and getQuery zeroes it on HTTP 400
     * and on any parsed reply, whatever its code.
     */
    public int queryRetries = 0;
    /**
     * Every delayed retry is posted to the main thread's looper; the rerun only builds and
     * enqueues a call, so no network I/O happens on that thread.
     */
    public Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Retry count for postLogin; scheduleLogin gives up past 5, and postLogin zeroes it on HTTP
     * 400 and on any parsed reply.
     */
    public int loginRetries = 0;
    /**
     * One count shared by postCredits (cap 5 in scheduleCredits) and postCreditsTimeout (cap 8 in
     * scheduleCreditsTimeout), so retries of either kind of credit post add to the same number.
     */
    public int creditRetries = 0;
    /**
     * Retry count for getResource; scheduleResource gives up past 8, and getResource zeroes it on
     * HTTP 400 or on code 0 with data.
     */
    public int resourceRetries = 0;
    /**
     * Retry count for postResource; scheduleSave gives up past 5, and postResource zeroes it on
     * HTTP 400 or code 0.
     */
    public int saveRetries = 0;
    /**
     * Incremented only by scheduleFetchIds (cap 5); it is zeroed by postFetchIds and also by
     * postFetch when that call gets HTTP 400 or code 0.
     */
    public int fetchIdsRetries = 0;
    /**
     * Incremented by scheduleFetch (cap 8) and zeroed only there, when the cap is passed.
     */
    public int fetchRetries = 0;



    /**
     * Retry target of scheduleCredits: the delayed runnable calls this, which reruns postCredits
     * with the original arguments, so the body and headers are rebuilt on each attempt.
     */
    private void platformPostCredit(final String userId, final String srcId, final int useCredit, final String payType, final CreditsCallback callback) {
        postCredits(userId, srcId, useCredit, payType, callback);
    }

    /**
     * Retry target of scheduleSave; it reruns postResource with the same ids array reference, so
     * changes a caller makes to that array before the delay ends are what gets sent.
     */
    private void doPostResourcePair(final String userId, final String srcId, final int[] ids, final String type, final int price, final ResourceCallback callback) {
        postResource(userId, srcId, ids, type, price, callback);
    }

    /**
     * Retry target of scheduleFetch; reruns postFetch with the same srcId.
     */
    private void doPostUserSnapshot(final String userId, final String srcId, final ResourceCallback callback) {
        postFetch(userId, srcId, callback);
    }

    /**
     * Retry target of scheduleQuery; reruns getQuery with the same srcId, so the URL is rebuilt
     * the same way.
     */
    private void performGetStatusInfo(final String userId, final String srcId, final QueryCallback callback) {
        getQuery(userId, srcId, callback);
    }

    /**
     * Retry target of scheduleFetchIds; reruns postFetchIds with the same ids array reference and
     * type.
     */
    private void processPostIdSet(final String userId, final String srcId, final int[] ids, final String type, final ResourceCallback callback) {
        postFetchIds(userId, srcId, ids, type, callback);
    }

    /**
     * Retry target of scheduleResource; reruns getResource with the same srcId.
     */
    private void dispatchGetEntryData(final String userId, final String srcId, final ResourceCallback callback) {
        getResource(userId, srcId, callback);
    }

    /**
     * Retry target of scheduleRegister; it reruns postRegister, which rereads the two stored
     * integers, so a value saved between attempts changes the next body.
     */
    private void handlePostUserReg(final String userId, final RegisterCallback callback) {
        postRegister(userId, callback);
    }

    /**
     * Retry target of scheduleLogin; it reruns postLogin (not postRegister) with the same email,
     * name and idToken, and postLogin checks userId again before sending.
     */
    private void stagePostRegister(final String userId, final String email, final String name, final String idToken, final LoginCallback callback) {
        postLogin(userId, email, name, idToken, callback);
    }

    /**
     * Retry target of scheduleCreditsTimeout; its parameters put useCredit third, while
     * scheduleCreditsTimeout takes it after payType, so keep the two orders in step when editing
     * either.
     */
    private void managePostExLog(final String userId, final String srcId, final int useCredit, final String productId, final String payId,final String receipt,final String payType ,final CreditsCallback callback) {
        postCreditsTimeout(userId, srcId, useCredit, productId, payId,receipt,payType, callback);
    }

    /**
     * Posts a credit use of useCredit with payType and srcId, and every terminal path reports
     * through callback.onSuccess(userInfo, useCredit): code 0 passes the returned user data, while
     * HTTP 400 or more than five failed retries pass null. Transport failure, missing or empty
     * body, bad JSON and a nonzero code all retry through scheduleCredits.
     */
    public void postCredits(final String userId, final String srcId, final int useCredit, final String payType, final CreditsCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+useCredit);
        final UserCreditsBean bean = new UserCreditsBean(useCredit, payType, srcId);
        String json = new Gson().toJson(bean);
        DebugLog.debug(StringDecoder.decode("","")+json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        // Starts with the character count as a fallback, then replaces it with the body's encoded
        // byte count; these differ for non-ASCII text, e.g. a body holding one é counts 1 char but
        // 2 UTF-8 bytes. If contentLength() throws, the character count is what reaches the
        // header.
        int contentLength = json.length();

        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second header's value comes from buildAltFileName with userId and the measured
        // length, so the body must be final before contentLength is taken; the first header
        // carries userId after a fixed prefix.
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, so
        // CreditsCallback implementations must not touch views directly.
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                // Any I/O failure, including a timeout, counts as one retry attempt.
                scheduleCredits(userId, srcId,   useCredit, payType,  callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // HTTP 400 is final: the counter is reset and null user data is reported without
                // reading the body or retrying.
                if (response.code() == 400) {
                    creditRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onSuccess(null, useCredit);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleCredits(userId, srcId,  useCredit, payType,  callback);
                    } else {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleCredits(userId, srcId, useCredit, payType,  callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            // A JsonSyntaxException leaves the bean null, which falls into the
                            // retry branch below.
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleCredits(userId, srcId, useCredit, payType,  callback);
                            } else {
                                // Only code 0 resets the count and passes data; any other code
                                // logs the server's info text and retries with the same body.
                                if (userResponseBean.getCode() == 0) {
                                    creditRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData(), useCredit);
                                    }
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
                                    scheduleCredits(userId, srcId, useCredit, payType,  callback);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts ids of the given type with price and srcId; onSuccess() follows code 0, while HTTP 400
     * or more than five retries through scheduleSave end in onError with an empty message.
     */
    public void postResource(final String userId, final String srcId, final int[] ids, final String type, final int price, final ResourceCallback callback) {
        final UserResourceBean bean = new UserResourceBean(price, type, srcId, ids);
        String json = new Gson().toJson(bean);
        DebugLog.debug(StringDecoder.decode("","")+json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength )+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + type + e.getMessage());
                scheduleSave(userId, srcId, ids, type, price, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // HTTP 400 gives onError at once, with no retry and the save count reset.
                if (response.code() == 400) {
                    saveRetries = 0;
                    DebugLog.debug(StringDecoder.decode("","") + type);
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("","") + type);
                        scheduleSave(userId, srcId, ids, type, price, callback);
                    } else {
                        // Unlike postCredits, reading and parsing share one catch of Exception, so
                        // an IOException from string() also ends with a null bean and a retry.
                        UserResourceResponse bean = null;
                        try {
                            String respStr = responseBody.string();
                            DebugLog.debug(StringDecoder.decode("","") + type + respStr);
                            if (TextUtils.isEmpty(respStr)) {
                                scheduleSave(userId, srcId, ids, type, price, callback);
                                // The early return keeps the empty-body case from scheduling a
                                // second retry through the null-bean check below.
                                return;
                            }
                            Gson gson = new Gson();
                            bean = gson.fromJson(respStr, UserResourceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            scheduleSave(userId, srcId, ids, type, price, callback);
                        } else {
                            if (bean.getCode() == 0) {
                                saveRetries = 0;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                DebugLog.debug(StringDecoder.decode("","") + type + bean.getInfo());
                                scheduleSave(userId, srcId, ids, type, price, callback);
                            }
                        }
                    }

                }
            }
        });
    }



    /**
     * Posts a UserFetchBean built from srcId alone and retries through scheduleFetch up to 8 times
     * before onError(""); it sends one more header than the other POSTs here.
     */
    public void postFetch(final String userId, final String srcId, final ResourceCallback callback) {
        final UserFetchBean userFetchBean = new UserFetchBean( srcId);
        String json = new Gson().toJson(userFetchBean);
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength )+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleFetch(userId, srcId, callback);
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // HTTP 400 and code 0 zero fetchIdsRetries, the counter of postFetchIds, while
                // scheduleFetch counts in fetchRetries.
                if (response.code() == 400) {
                    fetchIdsRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleFetch(userId, srcId, callback);
                    } else {
                        UserResourceResponse bean = null;
                        try {
                            String respStr = responseBody.string();
                            DebugLog.debug(StringDecoder.decode("","") + respStr);
                            if (TextUtils.isEmpty(respStr)) {
                                scheduleFetch(userId, srcId, callback);
                                // Returning here stops the null-bean branch from scheduling a
                                // second retry.
                                return;
                            }
                            Gson gson = new Gson();
                            bean = gson.fromJson(respStr, UserResourceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            scheduleFetch(userId, srcId, callback);
                        } else {
                            if (bean.getCode() == 0) {
                                fetchIdsRetries = 0;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                DebugLog.debug(StringDecoder.decode("","") + bean.getInfo());
                                scheduleFetch(userId, srcId, callback);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's status without a body and reports onSuccess(userInfo); null means HTTP
     * 400, a nonzero server code, or more than eight failed attempts. Only transport failure, a
     * missing or empty body and bad JSON retry, through scheduleQuery.
     */
    public void getQuery(String userId, final String srcId, final QueryCallback callback) {
        DebugLog.debug(StringDecoder.decode("",""));
        // The extra path segment and srcId are appended only when srcId is non-empty, e.g. "abc"
        // adds the fixed segment then abc, while null or "" leaves the base path; with no body,
        // the header uses buildFileName with length 0 instead of buildAltFileName.
        Request request = new Request.Builder().url(Defaults.VALUE + StringDecoder.decode("","") + (TextUtils.isEmpty(srcId) ? "" : StringDecoder.decode("","")+ srcId))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildFileName(userId, 0)+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), null)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleQuery(userId, srcId, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    queryRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onSuccess(null);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleQuery(userId, srcId, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleQuery(userId, srcId, callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleQuery(userId, srcId, callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    queryRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData());
                                    }
                                } else {
                                    // A nonzero code is final here: unlike the POST methods, it
                                    // resets the count and reports null instead of retrying.
                                    queryRetries = 0;
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
                                    if (callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }



    /**
     * Posts ids of a type with srcId through the three-argument UserFetchBean; code 0 gives
     * onSuccess(), and HTTP 400 or more than five retries through scheduleFetchIds give
     * onError("").
     */
    public void postFetchIds(String userId, final String srcId,
                             final int[] ids, final String type, final ResourceCallback callback) {
        final UserFetchBean userFetchBean = new UserFetchBean(type, srcId, ids);
        String json = new Gson().toJson(userFetchBean);
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + type + e.getMessage());
                scheduleFetchIds(userId, srcId, ids, type,  callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    fetchIdsRetries = 0;
                    DebugLog.debug(StringDecoder.decode("","") + type);
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("","") + type);
                        scheduleFetchIds(userId, srcId, ids, type,  callback);
                    } else {
                        UserResourceResponse bean = null;
                        // As in postResource, a read failure is caught together with parse errors
                        // and leads to a retry.
                        try {
                            String respStr = responseBody.string();
                            DebugLog.debug(StringDecoder.decode("","") + type + respStr);
                            if (TextUtils.isEmpty(respStr)) {
                                scheduleFetchIds(userId, srcId, ids, type,  callback);
                                return;
                            }
                            Gson gson = new Gson();
                            bean = gson.fromJson(respStr, UserResourceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            scheduleFetchIds(userId, srcId, ids, type,  callback);
                        } else {
                            if (bean.getCode() == 0) {
                                fetchIdsRetries = 0;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                DebugLog.debug(StringDecoder.decode("","") + type + bean.getInfo());
                                scheduleFetchIds(userId, srcId, ids, type,  callback);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the prompt and character id lists for srcId and delivers them through onIdsLoaded,
     * never onSuccess; HTTP 400 or more than eight failed attempts give onError("").
     */
    public void getResource(final String userId, final String srcId, final ResourceCallback callback) {
        // srcId sits between two fixed path segments and, unlike in getQuery, is inserted even
        // when empty.
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("","")+ srcId+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildFileName(userId, 0)+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), null)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleResource(userId, srcId, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                if (code == 400) {
                    resourceRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleResource(userId, srcId, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleResource(userId, srcId, callback);
                        } else {
                            UserResourceResponse resourceResponse = null;
                            try {
                                resourceResponse = new Gson().fromJson(resp, UserResourceResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (resourceResponse == null) {
                                scheduleResource(userId, srcId, callback);
                            } else {
                                // Success needs both code 0 and a data object; code 0 with no data
                                // is retried like an error.
                                if (resourceResponse.getCode() == 0 && resourceResponse.getData() != null) {
                                    resourceRetries = 0;
                                    if (callback != null) {
                                        // The boxed lists are copied into int arrays, and a
                                        // missing list becomes an empty array, so onIdsLoaded
                                        // never receives null; e.g. prompt [3, 7] with no
                                        // character list gives {3, 7} and {}.
                                        int[] promptIds = null;
                                        if (resourceResponse.getData().getPrompt() != null) {
                                            promptIds = new int[resourceResponse.getData().getPrompt().size()];
                                            for (int i = 0; i < resourceResponse.getData().getPrompt().size(); i++) {
                                                promptIds[i] = resourceResponse.getData().getPrompt().get(i);
                                            }
                                        } else {
                                            promptIds = new int[0];
                                        }

                                        int[] characterIds = null;
                                        if (resourceResponse.getData().getCharacter() != null) {
                                            characterIds = new int[resourceResponse.getData().getCharacter().size()];
                                            for (int i = 0; i < resourceResponse.getData().getCharacter().size(); i++) {
                                                characterIds[i] = resourceResponse.getData().getCharacter().get(i);
                                            }
                                        } else {
                                            characterIds = new int[0];
                                        }
                                        callback.onIdsLoaded(promptIds, characterIds);
                                    }
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + resourceResponse.getInfo());
                                    scheduleResource(userId, srcId, callback);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a credit record carrying productId, payId, receipt and payType, with a 30-second cap
     * on the whole call. The credit reported comes from bean.getCredit(): code 0 returns user
     * data, HTTP 400 or more than eight failed attempts return null with that credit, and any
     * other code returns null with 0 and no retry.
     */
    public void postCreditsTimeout(String userId, String srcId, int useCredit, String productId, String payId,String receipt,String payType, final CreditsCallback callback) {
        final UserCreditsBean bean = new UserCreditsBean(productId, srcId, useCredit, payId, receipt, payType);
        String json = new Gson().toJson(bean);
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();

        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId,  contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        // The call is created separately so its timeout can be set before enqueue; call.timeout()
        // bounds the whole call, from connecting through reading the response, and expiry arrives
        // as onFailure, which retries.
        Call call = ConfigHub.getOkHttpClient().newCall(request);
        Timeout timeout = call.timeout();
        timeout.timeout(30, TimeUnit.SECONDS);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                // The retry uses bean.getCredit() as the credit value and passes arguments in
                // scheduleCreditsTimeout's own order, which differs from this method's.
                scheduleCreditsTimeout(userId, srcId, productId, payId,receipt,payType, bean.getCredit(), callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                DebugLog.debug(StringDecoder.decode("","") + code);
                if (code == 400) {
                    creditRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onSuccess(null, bean.getCredit());
                }
                else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleCreditsTimeout(userId, srcId,productId, payId,receipt,payType,
                                bean.getCredit(), callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleCreditsTimeout(userId, srcId, productId, payId,receipt,payType,
                                    bean.getCredit(), callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleCreditsTimeout(userId, srcId,  productId, payId,receipt,payType,
                                        bean.getCredit(), callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    creditRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData(), bean.getCredit());
                                    }
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
                                    // A nonzero code is final: the count is reset and 0 credits
                                    // are reported, whereas giving up after retries reports the
                                    // credit value.
                                    creditRetries = 0;
                                    callback.onSuccess(null, 0);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers the user with one number built from two stored integers, reporting onSuccess() on
     * code 0 or onFailure2() on HTTP 400, a nonzero code, or more than eight failed attempts.
     */
    public void postRegister(String userId, final RegisterCallback callback) {
        // Both stored values default to 0, so 0 is sent when neither is saved; stored values 3 and
        // 4 would send 7.
        int l = SpHelper.getInt(StringDecoder.decode("",""), 0);
        int r = SpHelper.getInt(StringDecoder.decode("",""), 0);
        final UserRegisterBean bean = new UserRegisterBean(l + r);
        String json = new Gson().toJson(bean);
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();

        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId,contentLength )+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleRegister(userId,  callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    registerRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onFailure2();
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleRegister(userId, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleRegister(userId, callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleRegister(userId, callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    registerRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    // A nonzero code is final and not retried; it resets the count
                                    // and reports onFailure2().
                                    registerRetries = 0;
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
                                    if (callback != null) {
                                        callback.onFailure2();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts one failed attempt and either gives up or reruns postCredits after 1000 ms. The
     * counter is incremented before the check, so with cap 5 the first request plus five retries
     * run; the sixth failure makes it 6, resets it and reports onSuccess(null, useCredit).
     */
    public final void scheduleCredits(String userId, String srcId,
                                 int useCredit, String payType, CreditsCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+useCredit);
        creditRetries++;
        if (creditRetries > 5) {
            creditRetries = 0;
            if (callback != null) {
                callback.onSuccess(null, useCredit);
            }
        } else {
            retryHandler.postDelayed(() ->platformPostCredit(userId,
                    srcId,  useCredit, payType, callback), 1000);
        }
    }

    /**
     * Same pattern with saveRetries and cap 5: at most six requests, one second apart, then
     * onError("") and a reset to 0.
     */
    public final void scheduleSave(String userId, String srcId,
                              int[] ids, String type, int price, ResourceCallback callback) {
        saveRetries++;
        if (saveRetries > 5) {
            saveRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            retryHandler.postDelayed(() ->doPostResourcePair(userId,
                    srcId,  ids, type, price, callback),1000);
        }
    }

    /**
     * Cap 8 on fetchRetries: up to nine requests with about eight seconds of delay in total before
     * onError("").
     */
    public final void scheduleFetch(String userId, String srcId, ResourceCallback callback) {
        fetchRetries++;
        if (fetchRetries > 8) {
            fetchRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            retryHandler.postDelayed(()->doPostUserSnapshot(userId,
                    srcId,  callback),1000);
        }
    }

    /**
     * After more than eight retries the caller sees onSuccess(null), the same value as a rejected
     * query, so the two cases cannot be told apart from the callback.
     */
    public final void scheduleQuery(String userId, String srcId, QueryCallback callback) {
        DebugLog.debug(StringDecoder.decode("",""));
        queryRetries++;
        if (queryRetries > 8) {
            queryRetries = 0;
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            retryHandler.postDelayed(() ->performGetStatusInfo(userId,  srcId, callback),1000);
        }
    }

    /**
     * Cap 5 on fetchIdsRetries: up to six postFetchIds requests, one second apart, before
     * onError("").
     */
    public final void scheduleFetchIds(String userId, String srcId, int[] ids, String type, ResourceCallback callback) {
        fetchIdsRetries++;
        if (fetchIdsRetries > 5) {
            fetchIdsRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            retryHandler.postDelayed(() ->processPostIdSet(userId,
                    srcId,  ids, type, callback),1000);
        }
    }

    /**
     * Cap 8 on resourceRetries: after the ninth failed request it resets and reports onError("").
     */
    public final void scheduleResource(String userId, String srcId, ResourceCallback callback) {
        resourceRetries++;
        if (resourceRetries > 8) {
            resourceRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            retryHandler.postDelayed(() ->dispatchGetEntryData(userId,  srcId, callback),1000);
        }
    }

    /**
     * Gives up with onFailure2(), the same signal postRegister uses for HTTP 400 and nonzero
     * codes.
     */
    public final void scheduleRegister(String userId,  RegisterCallback callback) {
        DebugLog.debug(StringDecoder.decode("",""));
        registerRetries++;
        if (registerRetries > 8) {
            registerRetries = 0;
            if (callback != null) {
                callback.onFailure2();
            }
        } else {
            retryHandler.postDelayed(()->handlePostUserReg(userId,  callback),1000);
        }
    }

    /**
     * Cap 5 on loginRetries: up to six login requests, one second apart, then onSuccess(null).
     */
    public final void scheduleLogin(String userId, String email, String name, String idToken, LoginCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+email);
        loginRetries++;
        if (loginRetries > 5) {
            loginRetries = 0;
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            retryHandler.postDelayed(()->stagePostRegister(userId, email,  name, idToken, callback),1000);
        }
    }


    /**
     * Reruns postCreditsTimeout after 1200 ms rather than 1000, with cap 8 on the shared
     * creditRetries, so a postCredits chain running at the same time adds to this count. Each
     * attempt may also wait up to 30 s, so nine attempts can take about 9 × 30 s plus 8 × 1.2 s ≈
     * 280 s before the final onSuccess(null, useCredit).
     */
    public final void scheduleCreditsTimeout(String userId, String srcId, String productId, String payId,String receipt,String payType, int useCredit, CreditsCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+productId);
        creditRetries++;
        if (creditRetries > 8) {
            creditRetries = 0;
            if (callback != null) {
                callback.onSuccess(null, useCredit);
            }
        } else {
            retryHandler.postDelayed(() ->managePostExLog(userId,  srcId,
                    useCredit, productId, payId,receipt,payType, callback),1200);
        }
    }

    /**
     * Performs a check-in and maps the reply to one of three callbacks: onReward with the server's
     * credit total, the check-in day and a reward amount; onSuccess when the server answers code
     * 1; onError with a localized message otherwise. There is no retry, and a transport failure
     * only logs, so the callback is not called in that case.
     */
    public void checkIn(String userId, String srcId, CheckInCallback callback) {
        // An empty userId returns without a request or any callback.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserCheckBean checkBean = new UserCheckBean(userId, srcId);
        String json = new Gson().toJson(checkBean);
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();

        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // HTTP 400 yields the authentication-failure string; every other failure below
                // yields the check-in-failure string.
                if (response.code() == 400) {
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.request_auth_failed));
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.check_in_failed));
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.check_in_failed));
                        } else {
                            UserCheckResponse checkResponse = null;
                            try {
                                checkResponse = new Gson().fromJson(resp, UserCheckResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (checkResponse == null) {
                                callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.check_in_failed));
                            } else {
                                if (checkResponse.getCode() == 0 && checkResponse.getData() != null) {
                                    int checkinDay = checkResponse.getData().getCheckinDay();
                                    // The reward shown is computed here from checkinDay, not read
                                    // from the reply: day 4 gives 60, days 5 and 6 give 30, day 7
                                    // gives 120, and any other day, including 1 to 3, 0 or 8,
                                    // stays at 20.
                                    int rewardCreditCount = 20;
                                    if (checkinDay == 4) {
                                        rewardCreditCount = 60;
                                    } else if (checkinDay == 5 || checkinDay == 6) {
                                        rewardCreditCount = 30;
                                    } else if (checkinDay == 7) {
                                        rewardCreditCount = 120;
                                    }
                                    callback.onReward(checkResponse.getData().getCredit(), checkinDay, rewardCreditCount);
                                } else if (checkResponse.getCode() == 1) {
                                    DebugLog.debug(StringDecoder.decode("","") + checkResponse.getInfo());
                                    callback.onSuccess();
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + checkResponse.getInfo());
                                    callback.onError(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.check_in_failed));
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Logs in with email, idToken and name and reports onSuccess(userInfo); null means an empty
     * userId, HTTP 400, a nonzero code, or more than five failed attempts through scheduleLogin.
     */
    public void postLogin(String userId, String email, String name, String idToken, final LoginCallback callback) {
        // An empty userId answers null at once on the calling thread without sending anything,
        // while every other outcome arrives on an OkHttp thread.
        if (TextUtils.isEmpty(userId)) {
            callback.onSuccess(null);
            return;
        }
        final UserLoginBean loginBean = new UserLoginBean(email, idToken, name);
        String json = new Gson().toJson(loginBean);
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleLogin(userId, email,  name, idToken, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    loginRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onSuccess(null);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleLogin(userId, email,  name, idToken, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleLogin(userId,email,   name, idToken, callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleLogin(userId, email, name, idToken, callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    loginRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData());
                                    }
                                } else {
                                    loginRetries = 0;
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
                                    callback.onSuccess(null);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * subCredits echoes the credit amount the request carried, or 0 when postCreditsTimeout's
     * reply has a nonzero code; a null userInfo marks every outcome other than code 0.
     */
    public interface CreditsCallback {
        void onSuccess(UserInfo userInfo, int subCredits);
    }

    /**
     * userInfo is null whenever the query did not end with code 0.
     */
    public interface QueryCallback {
        void onSuccess(UserInfo userInfo);
    }

    /**
     * onFailure2 covers HTTP 400, a nonzero code and exhausted retries alike.
     */
    public interface RegisterCallback {
        void onSuccess();
        void onFailure2();
    }

    /**
     * The post methods end in onSuccess() or onError, and only getResource calls onIdsLoaded;
     * every onError call in this class passes an empty string.
     */
    public interface ResourceCallback {
        void onSuccess();
        void onIdsLoaded(int[] promptIds, int[] characterIds);
        void onError(String error);
    }

    /**
     * userInfo is null for an empty userId and for every outcome other than code 0.
     */
    public interface LoginCallback {
        void onSuccess(UserInfo userInfo);
    }

    /**
     * Redeems promoCode with authKey and reports onSuccess(credit) or onError(code, message). The
     * JSON text is built by concatenation between fixed fragments rather than through Gson, and
     * the request goes through ConfigHub.getNetworkClient() instead of the client the other
     * methods use. Nothing is retried, and HTTP 400 has no special branch.
     */
    public void redeemPromoCode(String userId, String promoCode, String authKey, RedeemCallback callback) {
        String json = StringDecoder.decode("","") + authKey + StringDecoder.decode("","") + promoCode + StringDecoder.decode("","");
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // -1 marks client-side failures (no connection, no body, an unreadable reply); a
                // server rejection passes the server's own code.
                callback.onError(-1, MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.network_not_connect));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    callback.onError(-1, MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.invalid_code));
                    return;
                }
                String resp = responseBody.string();
                DebugLog.info(StringDecoder.decode("","") + resp);
                PromoCodeBean promoCodeBean;
                try {
                    // An empty reply parses to null in Gson and reaches the invalid-code branch
                    // below.
                    promoCodeBean = new Gson().fromJson(resp, PromoCodeBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callback.onError(-1, MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.invalid_code));
                    return;
                }
                if (promoCodeBean == null) {
                    callback.onError(-1, MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.invalid_code));
                    return;
                }
                if (promoCodeBean.getCode() == 0) {
                    // The local balance is raised through UserAccountManager before the callback
                    // is told of the reward.
                    UserAccountManager.getInstance().addCredits(promoCodeBean.getData().getCredit());
                    callback.onSuccess(promoCodeBean.getData().getCredit());
                } else {
                    callback.onError(promoCodeBean.getCode(), MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.invalid_code));
                }
            }
        });
    }

    /**
     * Sends srcId, deviceId and thinkingDataId without a callback; the outcome is only logged, and
     * a failure is not retried.
     */
    public void postSyncDeviceId(String userId, String srcId, String deviceId, String thinkingDataId) {
        String json = new Gson().toJson(new UserSyncDeviceIdBean(srcId, deviceId, thinkingDataId));
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // string() is read only when a body exists, and reading it also closes the body.
                DebugLog.debug(StringDecoder.decode("","") + (responseBody == null ? "" : responseBody.string()));
            }
        });
    }

    /**
     * Sends srcId and currSubs and reports the remaining count through onSuccess, a network
     * failure through onFailure with a localized message, a missing or unparsable reply through
     * onFailure(""), and a nonzero code or missing data through onRejected. There is no retry and
     * no 400 branch, so a 400 with a JSON body goes through the same parsing.
     */
    public void postViewNsfw(String userId, String srcId, int currSubs, NsfwCallback callback) {
        String json = new Gson().toJson(new UserViewNSBean(srcId, currSubs));
        DebugLog.debug(StringDecoder.decode("","") + json);
        RequestBody body = RequestBody.create(json, MediaType.parse(StringDecoder.decode("","")));
        int contentLength = json.length();
        try {
            contentLength = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userId)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userId, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                callback.onFailure(MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.network_not_connect));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    callback.onFailure("");
                    return;
                }
                // The body text goes to Gson without an emptiness check; Gson returns null for an
                // empty string, which leads to onFailure("").
                String resp = responseBody.string();
                DebugLog.debug(StringDecoder.decode("","") + resp);
                UserViewNSResponseBean bean = null;
                try {
                    bean = new Gson().fromJson(resp, UserViewNSResponseBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    callback.onFailure("");
                } else if (bean.getCode() == 0 && bean.getData() != null) {
                    callback.onSuccess(bean.getData().getNsfwRemain());
                } else {
                    callback.onRejected();
                }
            }
        });
    }

    /**
     * onFailure means no usable reply; onRejected means the server answered but refused.
     */
    public interface NsfwCallback {
        void onSuccess(int nsfwRemain);
        void onFailure(String errorMsg);
        void onRejected();
    }

    /**
     * recentCreditCount comes from the server's reply, while rewardCreditCount comes from
     * checkIn's day table.
     */
    public interface CheckInCallback {
        void onSuccess();
        void onReward(int recentCreditCount, int checkinDay, int rewardCreditCount);
        void onError(String msg);
    }

    /**
     * onError's code is -1 for client-side failures and the server's code otherwise.
     */
    public interface RedeemCallback {
        void onError(int code, String msg);
        void onSuccess(int reward);
    }
}
