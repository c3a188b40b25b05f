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

    public  MutableLiveData<String> errorLiveData
            = new MutableLiveData<>();
    public MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    public void optimizePrompt(String prompt, boolean isHmm) {
        AnalyticsTracker.trackFlagEventD(isHmm);
        OptimizeGPTBean bean = new OptimizeGPTBean();
        GPTMsgBean gptMsgBean = new GPTMsgBean();
        gptMsgBean.setRole(StringDecoder.get("", ""));
        gptMsgBean.setContent(StringDecoder.get("",
                ""));
        GPTMsgBean gptMsgBean2 = new GPTMsgBean();
        gptMsgBean2.setRole(StringDecoder.get("", ""));
        gptMsgBean2.setContent(StringDecoder.get("", "") + prompt + StringDecoder.get("", ""));
        List<GPTMsgBean> gptMsgBeanList = new ArrayList<>();
        gptMsgBeanList.add(gptMsgBean);
        gptMsgBeanList.add(gptMsgBean2);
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
