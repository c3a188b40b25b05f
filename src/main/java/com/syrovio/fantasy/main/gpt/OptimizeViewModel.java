/*
 * Builds a two-message chat request around a user prompt, sends it through ApiManager's optimize
 * call, and hands the outcome to observers through two LiveData fields. optimizePrompt records an
 * analytics event and assembles an instruction message and a prompt message whose roles and text
 * come from StringDecoder. The callback then posts either the error text or the returned text.
 */
package com.syrovio.fantasy.main.gpt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.fantasy.main.bean.GPTMsgBean;
import com.syrovio.fantasy.main.bean.OptimizeGPTBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.AnalyticsTracker;
import unnamed.GptOptimizeApi;
import unnamed.StringDecoder;

public class OptimizeViewModel extends ViewModel {

    /**
     * The callback writes both fields with postValue, which is allowed from any thread and
     * delivers the latest value to observers on the main thread.
     */
    public  MutableLiveData<String> errorLiveData
            = new MutableLiveData<>();
    public MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    public void optimizePrompt(String prompt, boolean isPro) {
        AnalyticsTracker.trackFlagEventD(isPro);
        OptimizeGPTBean bean = new OptimizeGPTBean();
        GPTMsgBean instructionMsg = new GPTMsgBean();
        instructionMsg.setRole(StringDecoder.get("", ""));
        instructionMsg.setContent(StringDecoder.get("",
                ""));
        GPTMsgBean promptMsg = new GPTMsgBean();
        promptMsg.setRole(StringDecoder.get("", ""));
        // The user prompt is wrapped between two decoded fragments; a null prompt is concatenated
        // as the text "null".
        promptMsg.setContent(StringDecoder.get("", "") + prompt + StringDecoder.get("", ""));
        // The instruction message is added before the prompt message, so it comes first in the
        // list that is sent.
        List<GPTMsgBean> gptMsgBeanList = new ArrayList<>();
        gptMsgBeanList.add(instructionMsg);
        gptMsgBeanList.add(promptMsg);
        bean.setMessages(gptMsgBeanList);
        ApiManager.getInstance().optimize(bean,new GptOptimizeApi.OptimizeCallback() {
            @Override
            public void onError(String msg) {
                errorLiveData.postValue(msg);
            }

            @Override
            public void onSuccess(String msg) {
                resultLiveData.postValue(msg);
            }
        });

    }
}
