/*
 * Loads the app's remote configuration and content feeds over Retrofit and exposes each result
 * through a MutableLiveData that the UI observes. Construction starts from a cached or default
 * config, fetches a fresh one at once, and after one second starts the home-data and avatar-list
 * requests. A successful home fetch then triggers the explore fetch, which also asks
 * ExploreDataSource for its own explore data. The loaded config later drives the update dialog in
 * checkUpdate, the online flag in checkOnlineState and the store package in openMarket, so those
 * calls read whatever config is current at that moment.
 */
package com.syrovio.fantasy.tool.control;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.databinding.DialogUpdateAlertBinding;
import com.syrovio.fantasy.main.bean.AvatarBean;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.bean.ExploreEncBean;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.tool.control.bean.FtConfigBean;
import com.syrovio.fantasy.zfuture.ZFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import unnamed.AppUtils;
import unnamed.AnalyticsTracker;
import unnamed.ExploreDataSource;
import unnamed.SpHelper;
import unnamed.StringDecoder;

/**
 * Holds every fetched result twice: once in a plain field (config, homeJson, promptStyle,
 * exploreData) for synchronous reads, and once in a LiveData for observers. The request callbacks
 * and the retry lambdas run on the main looper, so these fields are written from that thread.
 */
public class ConfigManager {
    
    /**
     * Preference key under which checkOnlineState caches the last online decision, so it can be
     * reused when the config's onlinecode is 0.
     */
    public final String onlineKey = StringDecoder.decode("", "");
    public final ApiService apiService;
    /**
     * Only this 10-second client backs the Retrofit service below; the 15- and 30-second clients
     * are just handed out through getNormalClient and getSlowClient for callers' own requests.
     */
    public final OkHttpClient shortTimeoutClient;
    public final OkHttpClient mediumTimeoutClient;
    public final OkHttpClient longTimeoutClient;
    //控制配置
    public FtConfigBean config;
    /**
     * Shared main-thread handler used for the delayed start and for some retries; other retries
     * create a fresh main-looper Handler, which posts to the same thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set just before the first fetchConfig and never reset, so each successful config response
     * reports its time as elapsed since construction, including any retries.
     */
    public long startTime;
    // 初始化了一个 MutableLiveData<FtConfigBean>
    // 用于存放从网络获取到的应用配置信息（例如版本更新信息、功能开关等）
    public MutableLiveData<FtConfigBean> configLiveData = new MutableLiveData<>();
    /**
     * Gson JSON of the home data after processEncryptData ran on it; processHomeData parses it
     * again to republish a fresh object. Empty means no home data has arrived yet.
     */
    public String homeJson = "";
    public MutableLiveData<EncryptHomeData> homeLiveData = new MutableLiveData<>();
    public MutableLiveData<AvatarBean> avatarLiveData = new MutableLiveData<>();
    /**
     * Stays null until an encrypted explore response decrypts and parses; a failed decode leaves
     * the previous value.
     */
    public PromptStyle promptStyle = null;
    public MutableLiveData<PromptStyle> promptLiveData = new MutableLiveData<>();
    /**
     * Filled only by the ExploreDataSource callback in fetchExplore, not by the encrypted explore
     * request.
     */
    public ExploreResponseBean.ExploreData exploreData;
    public MutableLiveData<ExploreResponseBean.ExploreData> exploreLiveData = new MutableLiveData<>();

    /**
     * Relative paths resolved against the Retrofit base URL. Both config endpoints return the same
     * FtConfigBean shape, so fetchConfig can use either one.
     */
    public interface ApiService {
        @GET("fan_art.json")
        Call<FtConfigBean> getFanArtConfig();

        // 获取应用程序的配置信息
        @GET("fantasy_art.json")
        Call<FtConfigBean> getFantasyConfig();

        // 加密的首页数据接口
        @GET("fantasy_home_data_encrypt_v2.json")
        Call<EncryptHomeData> getHomeDataEncrypted();

        // 获取用户头像列表
        @GET("avatar_main_list.json")
        Call<AvatarBean> getAvatarList();

        // 获取加密的探索页数据
        @GET("fantasy_explore_encrypt.json")
        Call<ExploreEncBean> getExploreEncrypted();
    }

    // 需要一个默认的 FtConfigBean, 缓存中有配置时使用缓存的配置
    public ConfigManager(FtConfigBean defaultConfig) {
        StringDecoder.decode("", "");
        // 创建三种超时时间的客户端
        shortTimeoutClient = new OkHttpClient.Builder()
                .callTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        mediumTimeoutClient = new OkHttpClient.Builder()
                .callTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        longTimeoutClient = new OkHttpClient.Builder()
                .callTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Gson converts each JSON body into the declared return type; a body that does not fit
        // that type surfaces in the callback's onFailure, not in onResponse.
        apiService = new Retrofit.Builder()
                .baseUrl(StringDecoder.decode("", ""))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()))
                .client(shortTimeoutClient)
                .build()
                .create(ApiService.class);

        // 从缓存获取之前的配置信息
        config = defaultConfig;
        // A cached config replaces the default so the app starts with the last fetched values
        // before the network answers; if the JSON fails to parse, the default is kept.
        String cfg = SpHelper.getString(StringDecoder.decode("", ""), "");
        if (!TextUtils.isEmpty(cfg)) {
            try {
                config = new Gson().fromJson(cfg, FtConfigBean.class);
            } catch (Exception ignored) {
                config = defaultConfig;
            }
        }

        startTime = System.currentTimeMillis();
        // Called in the constructor so the config refresh begins at once. Until it succeeds,
        // checkUpdate and checkOnlineState read the cached or default config.
        fetchConfig();

        // 1s 后获取首页数据和头像列表
        mainHandler.postDelayed(this::fetchAllData, 1000L);
    }

    /**
     * 获取用户头像列表, 失败时 200ms 后重试
     */
    public void fetchAvatarList() {
        AnalyticsTracker.log(StringDecoder.decode("", ""));
        // Success with a non-null body posts the avatars. Any other outcome, whether a non-2xx
        // status, a null body, an exception in handling, or a transport failure, schedules another
        // full request after 200 ms, and that repeats until one succeeds.
        apiService.getAvatarList().enqueue(new Callback<AvatarBean>() {
            @Override
            public void onResponse(Call<AvatarBean> call, Response<AvatarBean> response) {
                try {
                    AnalyticsTracker.log(StringDecoder.decode("", ""));
                    // 判断是否响应成功 (HTTP 状态码 200-299) 且 数据体( body ) 不为空
                    if (response.isSuccessful() && response.body() != null) {
                        AvatarBean body = null;
                        try {
                            body = response.body();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (body != null) {
                            avatarLiveData.postValue(body);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 重试
                                fetchAvatarList();
                            }, 200);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 重试
                            fetchAvatarList();
                        }, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    AnalyticsTracker.log(StringDecoder.decode("", ""));

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 重试
                        fetchAvatarList();
                    }, 200);
                }
            }

            /**
             * 请求失败回调
             */
            @Override
            public void onFailure(Call<AvatarBean> call, Throwable throwable) {
                AnalyticsTracker.log(StringDecoder.decode("", ""));

                // onFailure retries through the shared mainHandler, with the same 200 ms delay as
                // the onResponse paths.
                mainHandler.postDelayed(() -> {
                    // 重试
                    fetchAvatarList();
                }, 200);
            }
        });
    }

    /**
     * 获取探索页加密数据
     */
    public void fetchExplore() {
        AnalyticsTracker.log(StringDecoder.decode("", ""));

        // Runs on every fetchExplore call, including each retry below, so observers of
        // exploreLiveData can get one post per attempt.
        ExploreDataSource.getInstance().requestExploreData(exploreResponseBean -> {
            postExploreData(exploreResponseBean);
        });

        // Execute Encrypted Request
        apiService.getExploreEncrypted().enqueue(new Callback<ExploreEncBean>() {
            // A non-2xx status or an empty enc_data retries fetchExplore after 500 ms. A payload
            // that is present but fails to decrypt or parse is only logged and not retried,
            // leaving promptStyle unchanged.
            @Override
            public void onResponse(Call<ExploreEncBean> call, Response<ExploreEncBean> response) {
                try {
                    AnalyticsTracker.log(StringDecoder.decode("", ""));
                    if (response.isSuccessful() && response.body() != null) {
                        ExploreEncBean body = null;
                        try {
                            body = response.body();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // 解密
                        if (body != null && !TextUtils.isEmpty(body.getEnc_data())) {
                            try {
                                // 解密后转成实体类
                                String decryptJson = ZFuture.decodeData(body.getEnc_data());

                                promptStyle = new Gson().fromJson(decryptJson, PromptStyle.class);

                                promptLiveData.postValue(promptStyle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 重试
                                fetchExplore();
                            }, 500);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 重试
                            fetchExplore();
                        }, 500);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    AnalyticsTracker.log(StringDecoder.decode("", ""));

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 重试
                        fetchExplore();
                    }, 500);
                }
            }

            @Override
            public void onFailure(Call<ExploreEncBean> call, Throwable t) {
                AnalyticsTracker.log(StringDecoder.decode("", ""));

                // 请求失败时重新获取首页数据
                mainHandler.postDelayed(() -> {
                    // A transport failure here restarts from the home request rather than the
                    // explore request. Home success calls fetchExplore again, so the chain is
                    // home, then explore, repeated until explore gets a response.
                    fetchHomeData();
                }, 500);

            }

        });
    }

    /**
     * 获取首页加密数据, 成功后接着获取探索页数据
     */
    public void fetchHomeData() {
        AnalyticsTracker.log(StringDecoder.decode("", ""));

        // Execute Encrypted Request
        apiService.getHomeDataEncrypted().enqueue(new Callback<EncryptHomeData>() {
            @Override
            public void onResponse(Call<EncryptHomeData> call, Response<EncryptHomeData> response) {
                try {
                    AnalyticsTracker.log(StringDecoder.decode("", ""));
                    // 判断是否响应成功 (HTTP 状态码 200-299) 且 数据体( body ) 不为空
                    if (response.isSuccessful() && response.body() != null) {
                        EncryptHomeData body = null;
                        try {
                            body = response.body();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (body != null) {
                            // Runs before serialisation, so homeJson and the posted object both
                            // carry the processed state.
                            body.processEncryptData();
                            // 把处理后的首页数据转成json保存, processHomeData() 中再次解析使用
                            homeJson = new Gson().toJson(body);

                            // postValue is safe from any thread. Rapid posts before the main
                            // thread runs may merge, so an observer can see only the latest one.
                            homeLiveData.postValue(body);

                            // 获取加密的探索页数据
                            fetchExplore();
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 重试
                                fetchHomeData();
                            }, 200);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 重试
                            fetchHomeData();
                        }, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    AnalyticsTracker.log(StringDecoder.decode("", ""));

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 重试
                        fetchHomeData();
                    }, 200);
                }
            }

            /**
             * 请求失败回调
             */
            @Override
            public void onFailure(Call<EncryptHomeData> call, Throwable throwable) {
                AnalyticsTracker.log(StringDecoder.decode("", ""));

                mainHandler.postDelayed(() -> {
                    // 重试
                    fetchHomeData();
                }, 200);
            }
        });
    }

    // 获取应用配置, 失败时 500ms 后重试
    public final void fetchConfig() {
        // 根据标识选择配置接口
        Call<FtConfigBean> svc = StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))? apiService.getFanArtConfig() : apiService.getFantasyConfig();

        svc.enqueue(new Callback<FtConfigBean>() {
            @Override
            public void onFailure(Call<FtConfigBean> call, Throwable throwable) {
                mainHandler.postDelayed(()-> retryFetchConfig(), 500);
            }

            /**
             * 网络返回的响应数据全都走这里, 不管是否成功
             * @param call
             * @param response 返回的数据 （其模型是根据传进来的范形 参数 FtConfigBean 指定的）
             */
            @Override
            public void onResponse(Call<FtConfigBean> call, Response<FtConfigBean> response) {
                // Only a 2xx response with a body replaces config. A non-2xx response leaves the
                // current config as is and schedules no retry; only onFailure retries, every 500
                // ms.
                if (response.isSuccessful() && response.body() != null) {
                     config = response.body();   //获取的数据缓存到本地内存
                     String json = new Gson().toJson(config, FtConfigBean.class);
                     // Elapsed time since construction; for example, a response 1,800 ms after the
                     // constructor ran records 1800.
                     AnalyticsTracker.recordConfigLoadTime(System.currentTimeMillis() - startTime);
                     SpHelper.putString(StringDecoder.decode("", ""), json);   //本地缓存
                     // setValue needs the main thread; it works here because Retrofit on Android
                     // delivers callbacks on the main thread.
                     configLiveData.setValue(config);
                 }
            }
        });
    }

    // 重试获取配置
    private void retryFetchConfig() {
        // Goes through fetchConfig again, so the endpoint choice is re-evaluated on every retry.
        fetchConfig();
    }

    // 检查更新
    public void checkUpdate(Context activity, MutableLiveData<Boolean> check) {
        // 当前app版本 (393) 低于服务器版本时需要更新
        if (393 < config.getUpdatecode()) {
            // 加载对话框布局
            DialogUpdateAlertBinding binding = DialogUpdateAlertBinding.bind(LayoutInflater.from(activity).inflate(R.layout.dialog_update_alert, null, false));

            // 创建对话框
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setView(binding.getRoot())
                    .setCancelable(true)
                    .create();
            // Without updatecontent, the layout's own default text stays in place.
            if (!TextUtils.isEmpty(config.getUpdatecontent())) {
                // 有更新内容时, 显示更新内容
                binding.contentText.setText(config.getUpdatecontent());
            }
            // The skip button is hidden when isforce is true or minsupcode exceeds 393. For
            // example, minsupcode 394 with isforce false still hides it, so the user can only go
            // to the store.
            if (config.getIsforce() || 393 < config.getMinsupcode()) {
                // 强制更新时隐藏跳过按钮
                binding.skipButton.setVisibility(View.GONE);
            }

            // 点击跳过按钮
            binding.skipButton.setOnClickListener(view -> {
                // 关闭并, 通知允许启动主页的flag
                dismissAndConfirm(dialog, check);
            });

            // 更新按钮
            binding.updateButton.setSelected(true);
            binding.updateButton.setOnClickListener(view -> openMarket(activity, view));
            // Overrides the builder's setCancelable(true), so back presses cannot dismiss the
            // dialog. Together with setCanceledOnTouchOutside(false), skip is the only way to
            // close it.
            dialog.setCancelable(false);

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame. The width is set after show() so that it applies to the window
            // already on screen, at 90% of the screen width, for example 972 px on a 1080 px
            // screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
                // 设置对话框宽度
                dialog.getWindow().setLayout((int)(ScreenUtils.getScreenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // False tells the caller to wait. It turns true only through dismissAndConfirm from
            // the skip button; the update button opens the store and leaves the flag false.
            check.setValue(false);
        } else {
            // 无需更新, 直接通知可以继续
            check.setValue(true);
        }
    }

    // 关闭对话框, 并通知允许启动主页的flag
    private static void dismissAndConfirm(AlertDialog dialog, MutableLiveData<Boolean> check) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if dismiss threw, so the caller is never left waiting on a dialog that failed
        // to close.
        check.setValue(true);
    }

    private void openMarket(Context context, View view) {
        // An empty packagename in the config falls back to this app's own package, so the store
        // page opens for the running app.
        AppUtils.openStorePage(context, TextUtils.isEmpty(config.getPackagename()) ? context.getPackageName() : config.getPackagename());
    }

    // 获取网络的首页内容和头像列表
    private void fetchAllData() {
        // Home and avatar requests start together and retry on their own; explore starts only
        // after home succeeds.
        fetchHomeData();
        fetchAvatarList();
    }

    /**
     * Keeps the latest explore data so processHomeData can republish it later without a new
     * request.
     */
    private void postExploreData(ExploreResponseBean.ExploreData exploreResponseBean) {
        exploreData = exploreResponseBean;

        exploreLiveData.postValue(exploreData);
    }

    /**
     * Medium (15 s) client for callers' longer requests; not used by the Retrofit service.
     */
    public OkHttpClient getNormalClient() {
        return mediumTimeoutClient;
    }

    /**
     * Long (30 s) client for the slowest calls.
     */
    public OkHttpClient getSlowClient() {
        return longTimeoutClient;
    }


    /**
     * 检测在线状态
     * @return 在线状态, onlinecode 为 0 时使用缓存的值
     */
    public boolean checkOnlineState() {
        // onlinecode 0 means the config gives no decision, so the last stored flag is returned, or
        // false if none was ever stored. Any other value is compared with 393 and the result is
        // stored. For example, 392 gives true, while 393 or 500 gives false.
        if (config.getOnlinecode() == 0) {
            return SpHelper.getBoolean(onlineKey, false);
        } else if (393 > config.getOnlinecode()) {
            SpHelper.putBoolean(onlineKey, true);
            return true;
        } else {
            SpHelper.putBoolean(onlineKey, false);
            return false;
        }
    }

    /**
     * 重新解析保存的首页数据并发布, 同时发布已有的探索页数据
     */
    public void processHomeData() {
        // Nothing is posted before the first successful home fetch, and in that case the explore
        // data is not republished either.
        if (TextUtils.isEmpty(homeJson)) {
            return;
        }

        AnalyticsTracker.log(StringDecoder.decode("", ""));


        try {
            // Parses a new object each time, so observers receive a distinct instance rather than
            // the one posted earlier. A parse exception is caught below and also skips the explore
            // repost.
            EncryptHomeData homeData = new Gson().fromJson(homeJson, EncryptHomeData.class);
            // Process encryption if needed
            if (homeData != null) {
                // Runs again on the re-parsed copy, because homeJson holds the state from after
                // the first processing.
                homeData.processEncryptData();

                homeLiveData.postValue(homeData);
            }

            // Republishes only what ExploreDataSource already delivered; no new explore request is
            // made.
            if (exploreData!= null) {
                exploreLiveData.postValue(exploreData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
