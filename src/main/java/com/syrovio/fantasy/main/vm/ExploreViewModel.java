/*
 * Runs a keyword search over HTTP and reports the outcome through the status LiveData. Status is 1
 * once a parsed result is stored in searchResult, and 2 on network failure, a null parse or any
 * exception while reading. Observers should read searchResult only after seeing 1.
 */
package com.syrovio.fantasy.main.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.fantasy.main.bean.LexicaSearchResult;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.StringDecoder;
import unnamed.DebugLog2;

public class ExploreViewModel extends ViewModel {

    /**
     * Holds 1 for success and 2 for failure. It is set with postValue because the OkHttp callbacks
     * run off the main thread.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    /**
     * Replaced by every response and left null when the body parses to nothing.
     */
    public LexicaSearchResult searchResult;//搜索

    public void search(String keyword) {
        // The keyword is concatenated directly onto the decoded prefix, with no encoding applied
        // here.
        Request request = new Request.Builder()
                .url(StringDecoder.decode("", "") + keyword)
                .method(StringDecoder.decode("", ""), null)
                .build();
        // enqueue is asynchronous, so search returns before any status is posted.
        ControlFlags.getHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        DebugLog2.logInfo(StringDecoder.decode("", "") + e.getMessage());
                        status.postValue(2);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        DebugLog2.logInfo(StringDecoder.decode("", ""));
                        try {
                            // Any exception while reading the body or parsing it falls into the
                            // catch and posts 2.
                            String data = response.body().string();
                            searchResult = new Gson().fromJson(data, LexicaSearchResult.class);
                            // Gson returns null for an empty body, so an empty response also maps
                            // to status 2.
                            if (searchResult != null) {
                                status.postValue(1);
                            } else {
                                status.postValue(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            status.postValue(2);
                        }

                    }
                });
    }
}
