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
    public int registerRetries = 0;
    public int queryRetries = 0;
    public Handler handler2 = new Handler(Looper.getMainLooper());
    public int loginRetries = 0;
    public int creditRetries = 0;
    public int resourceRetries = 0;
    public int saveRetries = 0;
    public int fetchIdsRetries = 0;
    public int fetchRetries = 0;



    private void platformPostCredit(final String token, final String promptInfo, final int useCredit, final String vedioType, final CreditsCallback callback) {
        postCredits(token, promptInfo, useCredit, vedioType, callback);
    }

    private void doPostResourcePair(final String token, final String promptInfo, final int[] persons, final String vedioType, final int netType, final ResourceCallback callback) {
        postResource(token, promptInfo, persons, vedioType, netType, callback);
    }

    private void doPostUserSnapshot(final String token, final String promptInfo, final ResourceCallback callback) {
        postFetch(token, promptInfo, callback);
    }

    private void performGetStatusInfo(final String token, final String appId, final QueryCallback callback) {
        getQuery(token, appId, callback);
    }

    private void processPostIdSet(final String token, final String promptInfo, final int[] fontSizes, final String vedioType, final ResourceCallback callback) {
        postFetchIds(token, promptInfo, fontSizes, vedioType, callback);
    }

    private void dispatchGetEntryData(final String token, final String promptInfo, final ResourceCallback callback) {
        getResource(token, promptInfo, callback);
    }

    private void handlePostUserReg(final String token, final RegisterCallback callback) {
        postRegister(token, callback);
    }

    private void stagePostRegister(final String token, final String promptInfo, final String inviteFriend, final String event, final LoginCallback callback) {
        postLogin(token, promptInfo, inviteFriend, event, callback);
    }

    private void managePostExLog(final String token, final String promptInfo, final int useCredit, final String inviteFriend, final String vedioType,final String event,final String oldPromptInfo ,final CreditsCallback callback) {
        postCreditsTimeout(token, promptInfo, useCredit, inviteFriend, vedioType,event,oldPromptInfo, callback);
    }

    public void postCredits(final String token, final String promptInfo, final int useCredit, final String vedioType, final CreditsCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+useCredit);
        final UserCreditsBean bean = new UserCreditsBean(useCredit, vedioType, promptInfo);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleCredits(token, promptInfo,   useCredit, vedioType,  callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    creditRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onSuccess(null, useCredit);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleCredits(token, promptInfo,  useCredit, vedioType,  callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleCredits(token, promptInfo, useCredit, vedioType,  callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleCredits(token, promptInfo, useCredit, vedioType,  callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    creditRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData(), useCredit);
                                    }
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
                                    scheduleCredits(token, promptInfo, useCredit, vedioType,  callback);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void postResource(final String token, final String promptInfo, final int[] persons, final String vedioType, final int netType, final ResourceCallback callback) {
        final UserResourceBean bean = new UserResourceBean(netType, vedioType, promptInfo, persons);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength )+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + vedioType + e.getMessage());
                scheduleSave(token, promptInfo, persons, vedioType, netType, callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    saveRetries = 0;
                    DebugLog.debug(StringDecoder.decode("","") + vedioType);
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("","") + vedioType);
                        scheduleSave(token, promptInfo, persons, vedioType, netType, callback);
                    } else {
                        UserResourceResponse bean = null;
                        try {
                            String respStr = responseBody.string();
                            DebugLog.debug(StringDecoder.decode("","") + vedioType + respStr);
                            if (TextUtils.isEmpty(respStr)) {
                                scheduleSave(token, promptInfo, persons, vedioType, netType, callback);
                                return;
                            }
                            Gson gson = new Gson();
                            bean = gson.fromJson(respStr, UserResourceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            scheduleSave(token, promptInfo, persons, vedioType, netType, callback);
                        } else {
                            if (bean.getCode() == 0) {
                                saveRetries = 0;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                DebugLog.debug(StringDecoder.decode("","") + vedioType + bean.getInfo());
                                scheduleSave(token, promptInfo, persons, vedioType, netType, callback);
                            }
                        }
                    }

                }
            }
        });
    }



    public void postFetch(final String token, final String promptInfo, final ResourceCallback callback) {
        final UserFetchBean userFetchBean = new UserFetchBean( promptInfo);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength )+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleFetch(token, promptInfo, callback);
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    fetchIdsRetries = 0;
                    DebugLog.debug(StringDecoder.decode("",""));
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("",""));
                        scheduleFetch(token, promptInfo, callback);
                    } else {
                        UserResourceResponse bean = null;
                        try {
                            String respStr = responseBody.string();
                            DebugLog.debug(StringDecoder.decode("","") + respStr);
                            if (TextUtils.isEmpty(respStr)) {
                                scheduleFetch(token, promptInfo, callback);
                                return;
                            }
                            Gson gson = new Gson();
                            bean = gson.fromJson(respStr, UserResourceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            scheduleFetch(token, promptInfo, callback);
                        } else {
                            if (bean.getCode() == 0) {
                                fetchIdsRetries = 0;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                DebugLog.debug(StringDecoder.decode("","") + bean.getInfo());
                                scheduleFetch(token, promptInfo, callback);
                            }
                        }
                    }
                }
            }
        });
    }

    public void getQuery(String token, final String appId, final QueryCallback callback) {
        DebugLog.debug(StringDecoder.decode("",""));
        Request request = new Request.Builder().url(Defaults.VALUE + StringDecoder.decode("","") + (TextUtils.isEmpty(appId) ? "" : StringDecoder.decode("","")+ appId))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildFileName(token, 0)+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), null)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleQuery(token, appId, callback);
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
                        scheduleQuery(token, appId, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleQuery(token, appId, callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleQuery(token, appId, callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    queryRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData());
                                    }
                                } else {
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



    public void postFetchIds(String token, final String promptInfo,
                             final int[] fontSizes, final String vedioType, final ResourceCallback callback) {
        final UserFetchBean userFetchBean = new UserFetchBean(vedioType, promptInfo, fontSizes);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + vedioType + e.getMessage());
                scheduleFetchIds(token, promptInfo, fontSizes, vedioType,  callback);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code() == 400) {
                    fetchIdsRetries = 0;
                    DebugLog.debug(StringDecoder.decode("","") + vedioType);
                    callback.onError("");
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        DebugLog.debug(StringDecoder.decode("","") + vedioType);
                        scheduleFetchIds(token, promptInfo, fontSizes, vedioType,  callback);
                    } else {
                        UserResourceResponse bean = null;
                        try {
                            String respStr = responseBody.string();
                            DebugLog.debug(StringDecoder.decode("","") + vedioType + respStr);
                            if (TextUtils.isEmpty(respStr)) {
                                scheduleFetchIds(token, promptInfo, fontSizes, vedioType,  callback);
                                return;
                            }
                            Gson gson = new Gson();
                            bean = gson.fromJson(respStr, UserResourceResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            scheduleFetchIds(token, promptInfo, fontSizes, vedioType,  callback);
                        } else {
                            if (bean.getCode() == 0) {
                                fetchIdsRetries = 0;
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                DebugLog.debug(StringDecoder.decode("","") + vedioType + bean.getInfo());
                                scheduleFetchIds(token, promptInfo, fontSizes, vedioType,  callback);
                            }
                        }
                    }
                }
            }
        });
    }

    public void getResource(final String token, final String appId, final ResourceCallback callback) {
        Request request = new Request.Builder()
                .url(Defaults.VALUE + StringDecoder.decode("","")+ appId+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildFileName(token, 0)+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), null)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleResource(token, appId, callback);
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
                        scheduleResource(token, appId, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleResource(token, appId, callback);
                        } else {
                            UserResourceResponse response1 = null;
                            try {
                                response1 = new Gson().fromJson(resp, UserResourceResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (response1 == null) {
                                scheduleResource(token, appId, callback);
                            } else {
                                if (response1.getCode() == 0 && response1.getData() != null) {
                                    resourceRetries = 0;
                                    if (callback != null) {
                                        int[] fontSizes = null;
                                        if (response1.getData().getPrompt() != null) {
                                            fontSizes = new int[response1.getData().getPrompt().size()];
                                            for (int i = 0; i < response1.getData().getPrompt().size(); i++) {
                                                fontSizes[i] = response1.getData().getPrompt().get(i);
                                            }
                                        } else {
                                            fontSizes = new int[0];
                                        }

                                        int[] fontIds = null;
                                        if (response1.getData().getCharacter() != null) {
                                            fontIds = new int[response1.getData().getCharacter().size()];
                                            for (int i = 0; i < response1.getData().getCharacter().size(); i++) {
                                                fontIds[i] = response1.getData().getCharacter().get(i);
                                            }
                                        } else {
                                            fontIds = new int[0];
                                        }
                                        callback.onIdsLoaded(fontSizes, fontIds);
                                    }
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + response1.getInfo());
                                    scheduleResource(token, appId, callback);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void postCreditsTimeout(String token, String promptInfo, int useCredit, String inviteFriend, String vedioType,String event,String oldPromptInfo, final CreditsCallback callback) {
        final UserCreditsBean bean = new UserCreditsBean(inviteFriend, promptInfo, useCredit, vedioType, event, oldPromptInfo);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token,  contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        Call call = ConfigHub.getOkHttpClient().newCall(request);
        Timeout timeout = call.timeout();
        timeout.timeout(30, TimeUnit.SECONDS);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleCreditsTimeout(token, promptInfo, inviteFriend, vedioType,event,oldPromptInfo, bean.getCredit(), callback);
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
                        scheduleCreditsTimeout(token, promptInfo,inviteFriend, vedioType,event,oldPromptInfo,
                                bean.getCredit(), callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleCreditsTimeout(token, promptInfo, inviteFriend, vedioType,event,oldPromptInfo,
                                    bean.getCredit(), callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleCreditsTimeout(token, promptInfo,  inviteFriend, vedioType,event,oldPromptInfo,
                                        bean.getCredit(), callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    creditRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess(userResponseBean.getData(), bean.getCredit());
                                    }
                                } else {
                                    DebugLog.debug(StringDecoder.decode("","") + userResponseBean.getInfo());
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

    public void postRegister(String token, final RegisterCallback callback) {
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token,contentLength )+ StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();

        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleRegister(token,  callback);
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
                        scheduleRegister(token, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleRegister(token, callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleRegister(token, callback);
                            } else {
                                if (userResponseBean.getCode() == 0) {
                                    registerRetries = 0;
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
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

    public final void scheduleCredits(String token, String promptInfo,
                                 int useCredit, String vedioType, CreditsCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+useCredit);
        creditRetries++;
        if (creditRetries > 5) {
            creditRetries = 0;
            if (callback != null) {
                callback.onSuccess(null, useCredit);
            }
        } else {
            handler2.postDelayed(() ->platformPostCredit(token,
                    promptInfo,  useCredit, vedioType, callback), 1000);
        }
    }

    public final void scheduleSave(String token, String promptInfo,
                              int[] persons, String vedioType, int netType, ResourceCallback callback) {
        saveRetries++;
        if (saveRetries > 5) {
            saveRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            handler2.postDelayed(() ->doPostResourcePair(token,
                    promptInfo,  persons, vedioType, netType, callback),1000);
        }
    }

    public final void scheduleFetch(String token, String promptInfo, ResourceCallback callback) {
        fetchRetries++;
        if (fetchRetries > 8) {
            fetchRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            handler2.postDelayed(()->doPostUserSnapshot(token,
                    promptInfo,  callback),1000);
        }
    }

    public final void scheduleQuery(String token, String appId, QueryCallback callback) {
        DebugLog.debug(StringDecoder.decode("",""));
        queryRetries++;
        if (queryRetries > 8) {
            queryRetries = 0;
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            handler2.postDelayed(() ->performGetStatusInfo(token,  appId, callback),1000);
        }
    }

    public final void scheduleFetchIds(String token, String promptInfo, int[] fontSizes, String vedioType, ResourceCallback callback) {
        fetchIdsRetries++;
        if (fetchIdsRetries > 5) {
            fetchIdsRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            handler2.postDelayed(() ->processPostIdSet(token,
                    promptInfo,  fontSizes, vedioType, callback),1000);
        }
    }

    public final void scheduleResource(String token, String appId, ResourceCallback callback) {
        resourceRetries++;
        if (resourceRetries > 8) {
            resourceRetries = 0;
            if (callback != null) {
                callback.onError("");
            }
        } else {
            handler2.postDelayed(() ->dispatchGetEntryData(token,  appId, callback),1000);
        }
    }

    public final void scheduleRegister(String token,  RegisterCallback callback) {
        DebugLog.debug(StringDecoder.decode("",""));
        registerRetries++;
        if (registerRetries > 8) {
            registerRetries = 0;
            if (callback != null) {
                callback.onFailure2();
            }
        } else {
            handler2.postDelayed(()->handlePostUserReg(token,  callback),1000);
        }
    }

    public final void scheduleLogin(String token, String promptInfo, String inviteFriend, String event, LoginCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+promptInfo);
        loginRetries++;
        if (loginRetries > 5) {
            loginRetries = 0;
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            handler2.postDelayed(()->stagePostRegister(token, promptInfo,  inviteFriend, event, callback),1000);
        }
    }


    public final void scheduleCreditsTimeout(String token, String promptInfo, String inviteFriend, String vedioType,String event,String oldPromptInfo, int useCredit, CreditsCallback callback) {
        DebugLog.debug(StringDecoder.decode("","")+inviteFriend);
        creditRetries++;
        if (creditRetries > 8) {
            creditRetries = 0;
            if (callback != null) {
                callback.onSuccess(null, useCredit);
            }
        } else {
            handler2.postDelayed(() ->managePostExLog(token,  promptInfo,
                    useCredit, inviteFriend, vedioType,event,oldPromptInfo, callback),1200);
        }
    }

    public void checkIn(String userAuthKey, String vedioType, CheckInCallback callback) {
        if (TextUtils.isEmpty(userAuthKey)) {
            return;
        }
        UserCheckBean checkBean = new UserCheckBean(userAuthKey, vedioType);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userAuthKey)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userAuthKey, contentLength) + StringDecoder.decode("",""))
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

    public void postLogin(String userAuthKey, String notificationToken, String googleFcmToken, String testToken, final LoginCallback callback) {
        if (TextUtils.isEmpty(userAuthKey)) {
            callback.onSuccess(null);
            return;
        }
        final UserLoginBean loginBean = new UserLoginBean(notificationToken, testToken, googleFcmToken);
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + userAuthKey)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(userAuthKey, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();
        ConfigHub.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLog.debug(StringDecoder.decode("","") + e.getMessage());
                scheduleLogin(userAuthKey, notificationToken,  googleFcmToken, testToken, callback);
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
                        scheduleLogin(userAuthKey, notificationToken,  googleFcmToken, testToken, callback);
                    } else {
                        String resp = responseBody.string();
                        DebugLog.debug(StringDecoder.decode("","") + resp);
                        if (TextUtils.isEmpty(resp)) {
                            scheduleLogin(userAuthKey,notificationToken,   googleFcmToken, testToken, callback);
                        } else {
                            UserResponseBean userResponseBean = null;
                            try {
                                userResponseBean = new Gson().fromJson(resp, UserResponseBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (userResponseBean == null) {
                                scheduleLogin(userAuthKey, notificationToken, googleFcmToken, testToken, callback);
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

    public interface CreditsCallback {
        void onSuccess(UserInfo userInfo, int subCredits);
    }

    public interface QueryCallback {
        void onSuccess(UserInfo userInfo);
    }

    public interface RegisterCallback {
        void onSuccess();
        void onFailure2();
    }

    public interface ResourceCallback {
        void onSuccess();
        void onIdsLoaded(int[] fontSizes, int[] fontIds);
        void onError(String error);
    }

    public interface LoginCallback {
        void onSuccess(UserInfo userInfo);
    }

    public void redeemPromoCode(String token, String promoCode, String authKey, RedeemCallback callback) {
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength) + StringDecoder.decode("",""))
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("",""))
                .method(StringDecoder.decode("",""), body)
                .build();
        ConfigHub.getNetworkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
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
                    UserAccountManager.getInstance().addCredits(promoCodeBean.getData().getCredit());
                    callback.onSuccess(promoCodeBean.getData().getCredit());
                } else {
                    callback.onError(promoCodeBean.getCode(), MainApp.getResString(com.alnoren.creator.nftartmaker.crypto.R.string.invalid_code));
                }
            }
        });
    }

    public void postSyncDeviceId(String token, String srcId, String deviceId, String thinkingDataId) {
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength) + StringDecoder.decode("",""))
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
                DebugLog.debug(StringDecoder.decode("","") + (responseBody == null ? "" : responseBody.string()));
            }
        });
    }

    public void postViewNsfw(String token, String srcId, int currSubs, NsfwCallback callback) {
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
                .addHeader(StringDecoder.decode("",""), StringDecoder.decode("","") + token)
                .addHeader(StringDecoder.decode("",""), buildAltFileName(token, contentLength) + StringDecoder.decode("",""))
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

    public interface NsfwCallback {
        void onSuccess(int nsfwRemain);
        void onFailure(String errorMsg);
        void onRejected();
    }

    public interface CheckInCallback {
        void onSuccess();
        void onReward(int recentCreditCount, int checkinDay, int rewardCreditCount);
        void onError(String msg);
    }

    public interface RedeemCallback {
        void onError(int code, String msg);
        void onSuccess(int reward);
    }
}
