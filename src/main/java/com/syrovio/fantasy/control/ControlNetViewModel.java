/*
 * Lets the user pick one gallery image, crop it with UCrop, upload the crop and queue a batch
 * image-generation task, reporting outcomes through messageLiveData. The pick flow runs pickImage,
 * then openGallery, then startCrop as the picker's crop engine, and ends in CropResultListener,
 * which writes cutImagePath, aspectRatio and proportionsIndex back into this view model.
 * uploadAndSubmit then uploads cutImagePath, and submitControlNetEdit builds the request with the
 * stored proportionsIndex. submitStyleTask skips the upload and builds its request from a preset
 * style instead. Both submit paths end in submitBatchTask, which stores the accepted task in the
 * local database.
 */
package com.syrovio.fantasy.control;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.language.LanguageConfig;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;

import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.ArtworkBatchClient;
import unnamed.GlideImageEngine;
import unnamed.ImageShareHelper;
import unnamed.ImageUploader;
import unnamed.StringDecoder;

public class ControlNetViewModel extends ViewModel {


    /**
     * Set by CropResultListener after a crop; uploadAndSubmit uploads this file and also passes it
     * on as the local image.
     */
    public String cutImagePath;
    public MutableLiveData<String> cutPathLiveData = new MutableLiveData<>();
    /**
     * Proportion code chosen by updateProportions; the default 0 is the code used for height/width
     * ratios from 1 up to 1.3.
     */
    public int proportionsIndex = 0;
    /**
     * Height divided by width of the last crop; stays 1 until a crop arrives.
     */
    public float aspectRatio = 1;
    /**
     * Passed to every analytics call; it is never assigned here, so callers must set it first.
     */
    public String moduleId;
    /**
     * Receives both error text and the success message; postValue lets the network callbacks write
     * from any thread.
     */
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * 启动UCrop裁剪界面
     *
     * @param activity    Activity上下文（用于获取缓存目录）
     * @param fragment    Fragment上下文（用于启动裁剪界面）
     * @param sourcePath  待裁剪图片路径
     * @param outPutPath  工具生成的目标路径
     * @param dataSource  选中的图片集合
     * @param requestCode 请求码
     */
    public static void startCrop(FragmentActivity activity, Fragment fragment,
                                 Uri sourcePath, Uri outPutPath,
                                 ArrayList dataSource,
                                 int requestCode) {
        UCrop uCrop = UCrop.of(sourcePath, outPutPath);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ALL, UCropActivity.SCALE);
        // Three preset crop ratios (512x512, 400x704, 704x400), with the first one selected at the
        // start.
        options.setAspectRatioOptions(0, new AspectRatio(StringDecoder.decode("", ""), 512, 512), new AspectRatio(StringDecoder.decode("", ""), 400, 704), new AspectRatio(StringDecoder.decode("", ""), 704, 400));
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.withMaxResultSize(1024, 1024);
        String cropDir;
        // Prefers the external cache and falls back to the internal cache when external storage
        // returns null.
        if (activity.getExternalCacheDir() != null) {
            cropDir = activity.getExternalCacheDir().getPath() + StringDecoder.decode("", "");
        } else {
            cropDir = activity.getCacheDir().getPath() + StringDecoder.decode("", "");
        }
        // Keeps the picker's file name through the last path segment; if the directory cannot be
        // made, the picker's own destination is used.
        if (FileUtils.createOrExistsDir(cropDir)){
            uCrop = UCrop.of(sourcePath, Uri.fromFile(new File(cropDir, outPutPath.getLastPathSegment())));
        }

        uCrop.withOptions(options);
        // Started from the picker's fragment so the crop result returns to it under the same
        // requestCode.
        fragment.startActivityForResult(uCrop.getIntent(fragment.getActivity()), requestCode);
    }

    /**
     * When permission is denied, nothing opens and no message is posted.
     */
    private void openGallery(FragmentActivity activity, boolean grantedPermission) {
        if (grantedPermission) {
            PictureSelector.create(activity)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                    .setImageSpanCount(3)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isPreviewImage(false)
                    .isDirectReturnSingle(true)
                    .isFilterSizeDuration(true)
                    .setCropEngine((fragment, srcUri, destinationUri, dataSource, requestCode) ->
                            startCrop(activity, fragment, srcUri, destinationUri, dataSource, requestCode))
                    .forResult(new CropResultListener(this));
        }
    }

    /**
     * Type 0 builds a ControlNet request and any other value builds a pose request; num and title
     * are used only for the stored record and analytics.
     */
    public void submitBatchTask(int type, int num, BatchArtBean batchArtBean,String title, int estimatedSeconds, int costCredits) {
        BatchRequest request = type == 0 ? BatchRequest.buildControlNetRequest(batchArtBean) : BatchRequest.buildControlPoseRequest(batchArtBean);
        ApiManager.getInstance().startBatch(request, new ArtworkBatchClient.SubmitCallback() {
            @Override
            public void onSuccess(String taskId) {
                // Saves the title, server task id, submit time, request JSON, time estimate and
                // cost so the task can be looked up later.
                BatchTaskEntity batchTaskEntity = new BatchTaskEntity(title, taskId, System.currentTimeMillis(), request.toJson(), "", estimatedSeconds, costCredits);
                BatchTaskDB.getInstance().batchTaskDao().insertBatchTask(batchTaskEntity);
                messageLiveData.postValue(StringDecoder.decode("", ""));
                // The same type flag that chose the request also selects which analytics event is
                // sent.
                if (type == 0) {
                    AnalyticsTracker.trackMixedEventFirebase(moduleId, num, costCredits, title);
                } else {
                    AnalyticsTracker.trackMixedEvent(moduleId, num, costCredits, title);
                }
            }

            @Override
            public void onError(String message) {
                messageLiveData.postValue(message);
            }
        });
    }

    /**
     * Buckets the ratio: 1.7+ gives 1, 1.5 to 1.7 gives 5, 1.3 to 1.5 gives 3, 1 to 1.3 gives 0,
     * 0.75 to 1 gives 4, 0.6 to 0.75 gives 6, and 0.5 to 0.6 gives 2. For example, 400x704 gives
     * 1.76 and index 1, while 704x400 gives 0.57 and index 2. Below 0.5, or NaN from 0/0, the
     * previous index is kept, but aspectRatio still changes.
     */
    public void updateProportions(int width, int height) {
        float ratio = (float) height / width;
        aspectRatio = ratio;
        if (ratio >= 1.7f) {
            proportionsIndex = 1;
        } else if (ratio >= 1.5f) {
            proportionsIndex = 5;
        } else if (ratio >= 1.3f) {
            proportionsIndex = 3;
        } else if (ratio >= 1f) {
            proportionsIndex = 0;
        } else if (ratio >= 0.75f) {
            proportionsIndex = 4;
        } else if (ratio >= 0.6f) {
            proportionsIndex = 6;
        } else if (ratio >= 0.5f) {
            proportionsIndex = 2;
        }
    }

    /**
     * Uses the proportion from the last crop and always submits as type 0.
     */
    public void submitControlNetEdit(String prompt, String negativePrompt, int num, String controlModel,
                              String title, String controlImage, String localImage, float controlStrength,
                              int estimatedSeconds,
                              int costCredits) {
        BatchArtBean batchArtBean = new BatchArtBean();
        batchArtBean.setImageCount(num);
        batchArtBean.setProportions(proportionsIndex);
        batchArtBean.setIndex(0);
        batchArtBean.setEditNegativePrompt(negativePrompt);
        batchArtBean.setEditPrompt(prompt);
        // Clears the model-specific prompt additions so only the fixed additions apply.
        batchArtBean.setModelAddPrompt("");
        batchArtBean.setModelAddNegativePrompt("");
        batchArtBean.setAddPrompt(StringDecoder.decode("", ""));
        batchArtBean.setAddNegativePrompt(StringDecoder.decode("", ""));
        batchArtBean.setControlModel(controlModel);
        batchArtBean.setControlImage(controlImage);
        batchArtBean.setLocalImage(localImage);
        batchArtBean.setControlStrength(controlStrength);
        submitBatchTask(0, num, batchArtBean, title, estimatedSeconds, costCredits);
    }

    /**
     * The analytics event fires before submitting, whatever the result; the proportion is fixed at
     * 1, strength at 1, and the control image comes from the style's pose image.
     */
    public void submitStyleTask(String prompt, String negativePrompt, int num, PromptStyle.ControlStyles model, int estimatedSeconds,
                         int costCredits) {
        AnalyticsTracker.trackMixedEventC(moduleId, num, costCredits, model.getName());
        BatchArtBean batchArtBean = new BatchArtBean();
        batchArtBean.setImageCount(num);
        batchArtBean.setProportions(1);
        batchArtBean.setIndex(0);
        batchArtBean.setEditNegativePrompt(negativePrompt);
        batchArtBean.setEditPrompt(prompt);
        batchArtBean.setModelAddPrompt("");
        batchArtBean.setModelAddNegativePrompt("");
        batchArtBean.setAddPrompt(model.getDescription());
        batchArtBean.setAddNegativePrompt(model.getNegative_prompt());
        batchArtBean.setControlModel(model.getModel());
        batchArtBean.setControlImage(StringDecoder.decode("", "") + model.getPose_args_img());
        batchArtBean.setControlStrength(1);
        submitBatchTask(1, num, batchArtBean, model.getName(), estimatedSeconds, costCredits);
    }


    /**
     * 打开图片选择界面
     */
    public void pickImage(FragmentActivity activity) {
        ImageShareHelper.requestAppPermissions(activity,
                grantedPermission -> openGallery(activity, grantedPermission));
    }

    /**
     * Needs cutImagePath from an earlier crop; analytics fires before the upload starts.
     */
    public void uploadAndSubmit(String prompt, String negativePrompt,
                         int num, String model, String title,
                         float controlStrength,
                         int estimatedSeconds, int costCredits) {
        AnalyticsTracker.trackMixedEventB(moduleId, num, costCredits, title);
        ImageUploader.getInstance().uploadFile(cutImagePath, new ImageUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String key, String imageUrl) {
                // The remote URL is used as the control image, and the local crop path is kept
                // alongside it.
                submitControlNetEdit(prompt, negativePrompt, num, model,
                        title, StringDecoder.decode("", "") + imageUrl, cutImagePath, controlStrength, estimatedSeconds, costCredits);
            }

            @Override
            public void onUploadFailed(String message) {
                // A failed upload only posts the message; no task is submitted.
                messageLiveData.postValue(message);
            }
        });
    }

}
