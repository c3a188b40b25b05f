/*
 * Submits a batch artwork-generation request through ApiManager, allowing at most one attempt
 * every two seconds. The request builder depends on mode. On success, the returned batch id is
 * stored as a BatchTaskEntity in BatchTaskDB, together with the request JSON and the time and
 * credit costs. A result message is then posted and an analytics event chosen by mode is recorded.
 * On error, the error text is posted. Observers read every outcome from resultMessage.
 */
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

    /**
     * Wall-clock millis of the last attempt; starting at zero lets the first call through.
     */
    public long lastSubmitTime = 0L;
    public void submitBatch(int imageCount,List<BatchArtBean> artBeans,String modelFolder,String modelName,String mode,int costSeconds,int costCredits,int level) {

        // Throttle submissions to at most one every two seconds
        if (System.currentTimeMillis()-lastSubmitTime<2000L){
            // Rejected calls also move the mark, so taps at 0, 1500 and 3000 ms are accepted,
            // rejected and rejected (3000 minus 1500 is under 2000).
            lastSubmitTime = System.currentTimeMillis();
            resultMessage.setValue(MainApp.getResString(R.string.try_again_later));
            return;
        }
        lastSubmitTime = System.currentTimeMillis();


        BatchRequest request;
        // The first mode builds a matrix request, and the other two call buildBatchRequest with
        // different decoded second arguments.
        if (mode.equals(StringDecoder.decode("", ""))) {
            request = BatchRequest.buildMatrixRequest(modelFolder, artBeans);
        }else if (mode.equals(StringDecoder.decode("", ""))){
            request = BatchRequest.buildBatchRequest(modelFolder, StringDecoder.decode("", ""), artBeans);
        } else {
            request = BatchRequest.buildBatchRequest(modelFolder, StringDecoder.decode("", ""), artBeans);
        }


        ApiManager.getInstance().startBatch(request, new ArtworkBatchClient.SubmitCallback() {
            @Override
            public void onSuccess(String batchId) {
                BatchTaskEntity batchTask = new BatchTaskEntity(
                        modelName,
                        batchId,
                        System.currentTimeMillis(),
                        request.toJson(),
                        "",
                        costSeconds,
                        costCredits
                );

                // The task is inserted before the message is posted, so observers see the message
                // only once it is stored.
                BatchTaskDB.getInstance().batchTaskDao().insertBatchTask(batchTask);

                resultMessage.postValue(StringDecoder.decode("", ""));
                // These are the same mode tests as above; only the pair event also receives level.
                if (mode.equals(StringDecoder.decode("", ""))) {
                    AnalyticsTracker.trackIntEvent(imageCount, costCredits, modelName);
                }else if (mode.equals(StringDecoder.decode("", ""))){
                    AnalyticsTracker.trackIntPairEvent(imageCount, costCredits, modelName, level);
                }else {
                    AnalyticsTracker.trackBatchEvent(imageCount, costCredits, modelName);
                }

            }

            @Override
            public void onError(String error) {
                // postValue is used because it, unlike setValue, may be called off the main
                // thread.
                resultMessage.postValue(error);
            }
        });


    }
}
