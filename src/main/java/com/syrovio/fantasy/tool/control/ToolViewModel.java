/*
 * Holds the app's remote settings, home data, avatar list, explore data and prompt styles, and
 * exposes each through LiveData for screens to observe. The constructor starts from a passed-in
 * default config, replaces it with a cached copy if one parses, and requests a fresh config at
 * once. One second later it requests home data and avatars. A successful home-data load then
 * triggers the explore requests. Every fetch runs through one Retrofit service built on the
 * 10-second client, and most failures reschedule the same fetch on the main-thread handler.
 * `config` is shared state: the update check and the online check both read whichever copy is
 * current when they run.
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
import android.view.WindowManager;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import unnamed.AnalyticsTracker;
import unnamed.DebugLog2;
import unnamed.ApiManager;
import unnamed.SpHelper;
import unnamed.StringDecoder;

/**
 * Plain class, not an AndroidX ViewModel, so nothing clears its handler callbacks; pending retries
 * keep running until they succeed.
 */
public class ToolViewModel {
    
    /**
     * Preference key under which checkOnlineStatus stores and reads the last online decision.
     */
    public final String prefKey;
    /**
     * Replaced on each successful config response; checkAppUpdate, checkOnlineStatus and
     * openAppStore read it at call time, so their result depends on whether the network config has
     * arrived yet.
     */
    public FtConfigBean config;
    /**
     * Set once in the constructor, so the response time recorded by fetchConfig covers every
     * earlier retry too.
     */
    public long startTime;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the short client backs the Retrofit service; the medium and long clients are just
     * handed out through their getters.
     */
    public final OkHttpClient shortTimeoutClient;
    public final OkHttpClient mediumTimeoutClient;
    public final OkHttpClient longTimeoutClient;

    /**
     * Null when the base URL was rejected; each fetch method checks this before enqueuing.
     */
    public final ApiService apiService;

    public MutableLiveData<FtConfigBean> configLiveData = new MutableLiveData<>();
    /**
     * JSON copy of the last processed home data, kept so loadCachedHomeData can re-post it without
     * a request; stays empty until the first successful home load.
     */
    public String homeDataJson= "";
    public MutableLiveData<EncryptHomeData> homeDataLiveData = new MutableLiveData<>();
    public MutableLiveData<AvatarBean> avatarLiveData = new MutableLiveData<>();
    
    public PromptStyle promptStyle = null;
    public MutableLiveData<PromptStyle> promptStyleLiveData = new MutableLiveData<>();
    public MutableLiveData<ExploreResponseBean.ExploreData> exploreLiveData = new MutableLiveData<>();
    public ExploreResponseBean.ExploreData exploreData;
    public List<ExploreResponseBean.ExploreItems> exploreItems = new ArrayList<>();

    /**
     * Sets up the clients and the service, picks the starting config, then fetches config
     * immediately and the other data one second later.
     */
    public ToolViewModel(FtConfigBean fanConfig) {
        StringDecoder.decode("", "");
        prefKey = StringDecoder.decode("", "");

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
        
        // Retrofit.Builder throws IllegalArgumentException for a malformed base URL, so service
        // creation is guarded and the field falls back to null.
        ApiService service = null;
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(StringDecoder.decode("", ""))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(shortTimeoutClient)
                    .build();
            service = retrofit.create(ApiService.class);
        } catch (IllegalArgumentException e) {
            // no usable config URL: requests fail and the default config stays
            e.printStackTrace();
        }
        apiService = service;

        config = fanConfig;
        // A cached config from an earlier successful fetch takes priority over the passed-in
        // default; any parse exception restores the default.
        String cacheConfig = SpHelper.getString(StringDecoder.decode("", ""), "");

        if(!TextUtils.isEmpty(cacheConfig)){
            try {
                config = new Gson().fromJson(cacheConfig, FtConfigBean.class);
            } catch (Exception e) {
                config = fanConfig;
            }
        }
        
        // Must be set before fetchConfig, whose callback subtracts it to get the response time.
        startTime = System.currentTimeMillis();
        fetchConfig();
        // Home and avatar requests wait one second after the config request instead of starting
        // alongside it.
        mainHandler.postDelayed(this::loadInitialData, 1000);
    }
    
    private void loadInitialData() {
        fetchHomeData();
        fetchAvatarList();
    }

    /**
     * Static so it holds no reference to the view model; a failed dismiss is swallowed so the load
     * signal is still sent.
     */
    private static void dismissUpdateDialog(final AlertDialog dialog, final MutableLiveData liveStartLoad, View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveStartLoad.setValue(true);
    }

    /**
     * Falls back to this app's own package name when the config has no package name.
     */
    private void openAppStore(Context context, View v) {
        ControlFlags.openStorePage(context, TextUtils.isEmpty(config.getPackagename()) ? context.getPackageName() : config.getPackagename());
    }

    /**
     * Posts false to liveStartLoad while an update prompt is shown and true when none is needed.
     * Example: updatecode 420 is above 416, so the dialog appears and false is posted; updatecode
     * 416 or less posts true at once.
     */
    public void checkAppUpdate(Context context, final MutableLiveData<Boolean> liveStartLoad) {
        final AlertDialog dialog;

        boolean maybe_update = false;
        // Version code of this build
        int currVersionCode = 416;
        if(currVersionCode < config.getUpdatecode()){
            maybe_update = true;
        }

        if(maybe_update){
            LayoutInflater inflater = LayoutInflater.from(context);
            DialogUpdateAlertBinding dBinding = DialogUpdateAlertBinding.bind(inflater.inflate(R.layout.dialog_update_alert, null, false));
            dialog = new AlertDialog.Builder(context).setView(dBinding.getRoot()).setCancelable(true).create();
            if (!TextUtils.isEmpty(config.getUpdatecontent())) {
                dBinding.dialogContent.setText(config.getUpdatecontent());
            }
            // Either a forced update or a build below the minimum supported code, such as
            // minsupcode 420, removes the close button, so the dialog can only lead to the store.
            if (config.getIsforce()) {
                dBinding.closeBtn.setVisibility(View.GONE);
            }
            if (currVersionCode < config.getMinsupcode()) {
                dBinding.closeBtn.setVisibility(View.GONE);
            }
            // Closing is the only path that later posts true; the store button leaves
            // liveStartLoad at false.
            dBinding.closeBtn.setOnClickListener((v) -> dismissUpdateDialog(dialog, liveStartLoad, v));
            dBinding.rightBtn.setSelected(true);
            dBinding.rightBtn.setOnClickListener((v) -> openAppStore(context, v));
            // Overrides the builder's setCancelable(true), so back presses and outside touches
            // cannot dismiss the prompt.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.show();
                // The width is set after show() because the window's layout is applied when it is
                // shown; 90% of a 1080-pixel screen gives 972.
                dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            liveStartLoad.setValue(false);
        } else {
            liveStartLoad.setValue(true);
        }
    }

    /**
     * Exposes the 15-second client to callers; the service in this class never uses it.
     */
    public OkHttpClient getMediumTimeoutClient() {
        return mediumTimeoutClient;
    }

    public OkHttpClient getLongTimeoutClient() {
        return longTimeoutClient;
    }

    /**
     * An onlinecode of 0 means the config gives no threshold, so the last stored decision is
     * reused, defaulting to true. Otherwise the build counts as online only when 416 is above the
     * code: 400 gives true, while 416 or 500 gives false. The result is stored for later zero-code
     * configs.
     */
    public boolean checkOnlineStatus() {
        boolean isOnline;
        if(config.getOnlinecode() == 0){
            isOnline = SpHelper.getBoolean(prefKey, true);
        } else {
            if(416 > config.getOnlinecode()){
                isOnline = true;
                SpHelper.putBoolean(prefKey, true);
            } else {
                isOnline = false;
                SpHelper.putBoolean(prefKey, false);
            }
        }
        return isOnline;
    }

    /**
     * Does nothing until fetchHomeData has stored a snapshot.
     */
    public void loadCachedHomeData() {
        if (TextUtils.isEmpty(homeDataJson)) {
            return;
        }
        
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        try {

            // Parses a fresh object from the snapshot and processes it again before posting, like
            // a network load.
            EncryptHomeData data = new Gson().fromJson(homeDataJson, EncryptHomeData.class);
            if (data != null) {
                data.processEncryptData();
                homeDataLiveData.postValue(data);
            }
            
            // Re-posts explore data only if postExploreData has already received some.
            ExploreResponseBean.ExploreData exploreDataCache = exploreData;
            if (exploreDataCache != null) {
                exploreLiveData.postValue(exploreDataCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Any missing body, failed status, exception or network failure schedules another attempt
     * after 200 ms, so this keeps retrying until it posts data.
     */
    public void fetchAvatarList() {
        if (apiService == null) return;
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        
        apiService.getAvatarMainList().enqueue(new Callback<AvatarBean>() {
            @Override
            public void onResponse(Call<AvatarBean> call, Response<AvatarBean> response) {
                try {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    
                    // Retrofit has already converted the body with Gson at this point, so
                    // response.body() returns the parsed object.
                    if (response.isSuccessful() && response.body() != null) {
                        AvatarBean data = null;
                        try {
                            data = response.body();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if(data != null){
                            avatarLiveData.postValue(data);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> fetchAvatarList(), 200);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> fetchAvatarList(), 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    new Handler(Looper.getMainLooper()).postDelayed(() -> fetchAvatarList(), 200);
                }
            }

            @Override
            public void onFailure(Call<AvatarBean> call, Throwable t) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                mainHandler.postDelayed(() -> fetchAvatarList(), 200);
            }
        });
    }

    /**
     * Two independent requests: explore items through ApiManager, delivered to postExploreData,
     * and the encrypted prompt styles through the service. Every retry below repeats both.
     */
    public void fetchExploreData() {
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        

        ApiManager.getInstance().requestExploreData(this::postExploreData);
        
        // Checked after the ApiManager request, so explore items can still load when the service
        // is missing.
        if (apiService == null) return;

        apiService.getExploreEncrypt().enqueue(new Callback<ExploreEncBean>() {
            @Override
            public void onResponse(Call<ExploreEncBean> call, Response<ExploreEncBean> response) {
                try {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    
                    if (response.isSuccessful() && response.body() != null) {
                        ExploreEncBean encBean = null;
                        try {
                            encBean = response.body();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An empty enc_data is treated like a failed response and retried after
                        // 500 ms; a decode or parse error is only printed and is not retried.
                        if (encBean != null && !TextUtils.isEmpty(encBean.getEnc_data())) {

                            try {
                                // ZFuture turns the encrypted string into JSON, which Gson then
                                // maps to PromptStyle; the result is kept in the field and also
                                // posted.
                                String decryptedJson = ZFuture.decodeData(encBean.getEnc_data());

                                promptStyle = new Gson().fromJson(decryptedJson, PromptStyle.class);

                                promptStyleLiveData.postValue(promptStyle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> fetchExploreData(), 500);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> fetchExploreData(), 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    new Handler(Looper.getMainLooper()).postDelayed(() -> fetchExploreData(), 500);
                }
            }

            @Override
            public void onFailure(Call<ExploreEncBean> call, Throwable t) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                mainHandler.postDelayed(() -> fetchHomeData(), 500);
            }
        });
    }
    
    /**
     * Retries after 200 ms on a failed status, missing body, exception or network failure.
     */
    public void fetchHomeData() {
        if (apiService == null) return;
        DebugLog2.logInfo(StringDecoder.decode("", ""));
        
        apiService.getEncryptHomeData().enqueue(new Callback<EncryptHomeData>() {
            @Override
            public void onResponse(Call<EncryptHomeData> call, Response<EncryptHomeData> response) {
                try {
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    
                    if (response.isSuccessful() && response.body() != null) {
                        EncryptHomeData data = null;
                        try {
                            data = response.body();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            data.processEncryptData();
                            
                            // Serialized after processEncryptData, so the snapshot holds the
                            // processed form that loadCachedHomeData parses again.
                            homeDataJson = new Gson().toJson(data);
                            
                            homeDataLiveData.postValue(data);
                            
                            // Explore data is requested only after home data succeeds, so this
                            // chains the loading order.
                            fetchExploreData();
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> fetchHomeData(), 200);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> fetchHomeData(), 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog2.logInfo(StringDecoder.decode("", ""));
                    new Handler(Looper.getMainLooper()).postDelayed(() -> fetchHomeData(), 200);
                }
            }

            @Override
            public void onFailure(Call<EncryptHomeData> call, Throwable t) {
                DebugLog2.logInfo(StringDecoder.decode("", ""));
                mainHandler.postDelayed(() -> fetchHomeData(), 200);
            }
        });
    }
    
    /**
     * Callback from ApiManager; keeps the data so loadCachedHomeData can re-post it later.
     */
    private void postExploreData(ExploreResponseBean.ExploreData exploreData) {
        this.exploreData = exploreData;
        exploreLiveData.postValue(exploreData);
    }
    
    /**
     * Logs the attempt to analytics, then loads the config; with no service the current config is
     * posted as is, so observers still get a value.
     */
    public final void fetchConfig() {
        AnalyticsTracker.trackSimpleNamed(StringDecoder.decode("", ""));
        if (apiService == null) {
            configLiveData.postValue(config);
            return;
        }

        Call<FtConfigBean> call;
        // Chooses between the two config files by comparing two strings from StringDecoder.
        if(StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))){
            call = apiService.getFanArt();
        } else {
            call = apiService.getFantasyArt();
        }

        call.enqueue(new Callback<FtConfigBean>() {
            @Override
            public void onResponse(Call<FtConfigBean> call, Response<FtConfigBean> response) {
                long responseTime = System.currentTimeMillis() - startTime;
                // Only a successful body replaces and caches the config; a non-success status is
                // logged with the failure flag and not retried.
                if (response.isSuccessful() && response.body() != null) {
                    config = response.body();
                    String json = new Gson().toJson(config, FtConfigBean.class);
                    SpHelper.putString(StringDecoder.decode("", ""), json);
                    // setValue is used here because Retrofit on Android delivers callbacks on the
                    // main thread by default.
                    configLiveData.setValue(config);

                    AnalyticsTracker.trackDurationBucket(responseTime);
                    AnalyticsTracker.trackTimedEvent(StringDecoder.decode("", ""), responseTime, true);
                } else {
                    AnalyticsTracker.trackTimedEvent(StringDecoder.decode("", ""), responseTime, false);
                }
            }

            @Override
            public void onFailure(Call<FtConfigBean> call, Throwable t) {
                // A network failure retries after 500 ms; startTime is not reset, so the eventual
                // response time includes the failed attempts.
                mainHandler.postDelayed(() -> fetchConfig(), 500);
            }
        });
    }

    /**
     * Each path is resolved against the base URL given to the Retrofit builder; the two config
     * files return the same bean type.
     */
    public interface ApiService {
        @GET("fantasy_art.json")
        Call<FtConfigBean> getFantasyArt();

        @GET("fan_art.json")
        Call<FtConfigBean> getFanArt();

        @GET("fantasy_home_data_encrypt_v2.json")
        Call<EncryptHomeData> getEncryptHomeData();
        
        @GET("fantasy_explore_encrypt.json")
        Call<ExploreEncBean> getExploreEncrypt();
        
        @GET("avatar_main_list.json")
        Call<AvatarBean> getAvatarMainList();

    }
}
