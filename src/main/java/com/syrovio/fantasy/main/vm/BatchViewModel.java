package com.syrovio.fantasy.main.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.ArtworkBatchClient;
import unnamed.StringDecoder;

public class BatchViewModel extends ViewModel {

    public MutableLiveData<String> resultMessage = new MutableLiveData<>();

    public long lastSubmitTime = 0L;
    public void submitBatch(int eventId,List<BatchArtBean> artBeans,String workflowType,String uniqueId,String mode,int repeatCount,int creativity,int batchSize) {

        // Throttle submissions to at most one every two seconds
        if (System.currentTimeMillis()-lastSubmitTime<2000L){
            lastSubmitTime = System.currentTimeMillis();
            resultMessage.setValue(MainApp.getResString(R.string.try_again_later));
            return;
        }
        lastSubmitTime = System.currentTimeMillis();


        BatchRequest request;
        if (mode.equals(StringDecoder.decode("", ""))) {
            request = BatchRequest.buildMatrixRequest(workflowType, artBeans);
        }else if (mode.equals(StringDecoder.decode("", ""))){
            request = BatchRequest.buildBatchRequest(workflowType, StringDecoder.decode("", ""), artBeans);
        } else {
            request = BatchRequest.buildBatchRequest(workflowType, StringDecoder.decode("", ""), artBeans);
        }


        ApiManager.getInstance().startBatch(request, new ArtworkBatchClient.SubmitCallback() {
            @Override
            public void onSuccess(String batchId) {
                BatchTaskEntity batchTask = new BatchTaskEntity(
                        uniqueId,
                        batchId,
                        System.currentTimeMillis(),
                        request.toJson(),
                        "",
                        repeatCount,
                        creativity
                );

                BatchTaskDB.getInstance().batchTaskDao().insertBatchTask(batchTask);

                resultMessage.postValue(StringDecoder.decode("", ""));
                if (mode.equals(StringDecoder.decode("", ""))) {
                    AnalyticsTracker.trackIntEvent(eventId, creativity, uniqueId);
                }else if (mode.equals(StringDecoder.decode("", ""))){
                    AnalyticsTracker.trackIntPairEvent(eventId, creativity, uniqueId, batchSize);
                }else {
                    AnalyticsTracker.trackBatchEvent(eventId, creativity, uniqueId);
                }

            }

            @Override
            public void onError(String error) {
                resultMessage.postValue(error);
            }
        });


    }
}
