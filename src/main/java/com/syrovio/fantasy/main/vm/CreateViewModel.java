/*
 * Holds the state behind the create screen: the saved input images, the home data set by
 * setHomeData, and LiveData that reports crop results and batch submission messages to the UI.
 * Styles are chosen in a bottom sheet whose open flag is cleared on select or dismiss. A chosen
 * style and input image become either extras for PreviewActivity or one BatchArtBean, which is
 * sent through ApiManager and recorded in BatchTaskDB on success. Images are picked through
 * PictureSelector after a permission request, cropped with UCrop, and handed back through
 * PickResultListener, which sets ratioLabel and publishes the crop path. setHomeData has to run
 * before the preview and batch paths can use a model.
 */
package com.syrovio.fantasy.main.vm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.database.InputImageDB;
import com.syrovio.database.UserInputImage;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.adapter.SheetStyleAdapter;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.bean.HomeStyleBean;
import com.syrovio.fantasy.main.bean.ImageInput;
import com.syrovio.fantasy.preview.PreviewActivity;
import com.syrovio.fantasy.tool.control.ArtConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.language.LanguageConfig;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.AnalyticsTracker;
import unnamed.ArtworkBatchClient;
import unnamed.DebugLog2;
import unnamed.FileUtils;
import unnamed.GlideImageEngine;
import unnamed.ImageShareHelper;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class CreateViewModel extends ViewModel {

    /**
     * Rebuilt in place by loadInputImages and handed out as-is by getInputImages, so anyone
     * holding the reference sees each reload.
     */
    public final List<ImageInput> inputImages = new ArrayList<>();

    /**
     * Static, so it needs no home data; every argument travels as an extra to PreviewActivity, and
     * the fixed request code 80 routes the result back to ctx's onActivityResult.
     */
    public static void startPreview(
            Activity ctx,
            String originUrl,
            String customUrl,
            String batchAddPrompt,
            String describe,
            String batch_id,
            String source,
            float scale,
            int strength,
            String sampler,
            int styleIndex,
            int refreshIndex
    ) {
        Intent intent = new Intent(ctx, PreviewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), originUrl);
        intent.putExtra(StringDecoder.decode("", ""), customUrl);
        intent.putExtra(StringDecoder.decode("", ""), batchAddPrompt);
        // Besides the arguments, some extras carry fixed values: a decoded constant here, empty
        // strings further down and a true boolean last.
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), describe);
        intent.putExtra(StringDecoder.decode("", ""), batch_id);
        intent.putExtra(StringDecoder.decode("", ""), "");
        intent.putExtra(StringDecoder.decode("", ""), source);
        intent.putExtra(StringDecoder.decode("", ""), "");
        intent.putExtra(StringDecoder.decode("", ""), scale);
        intent.putExtra(StringDecoder.decode("", ""), strength);
        intent.putExtra(StringDecoder.decode("", ""), sampler);
        intent.putExtra(StringDecoder.decode("", ""), styleIndex);
        intent.putExtra(StringDecoder.decode("", ""), refreshIndex);
        intent.putExtra(StringDecoder.decode("", ""), true);
        ctx.startActivityForResult(intent, 80);
    }

    /**
     * Called from the adapter's click lambda; dismissing first also fires the dismiss listener set
     * in showStyleSheet, so the guard is cleared before the caller's listener runs.
     */
    private void onStyleSelected(BottomSheetDialog bottomSheetDialog, SheetStyleAdapter.OnStyleSelectListener onStyleSelectListener, int position, HomeStyleBean styleBean) {
        bottomSheetDialog.dismiss();
        styleSheetShowing = false;
        onStyleSelectListener.onStyleSelected(position, styleBean);
    }

    /**
     * Bound to the sheet's cancel icon; the view argument only matches the click lambda's shape
     * and is not used.
     */
    public static void dismissSheet(BottomSheetDialog bottomSheetDialog, View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Runs however the sheet closes (selection, cancel icon, touch outside), clearing the guard so
     * showStyleSheet can open it again and letting the activity react.
     */
    private void onSheetDismissed(BaseVBActivity ctx, DialogInterface dialogInterface) {
        styleSheetShowing = false;
        ctx.onDialogClosed();
    }

    /**
     * Receives the crop output path from PickResultListener, which sets it with setValue.
     */
    public MutableLiveData<String> cutPathLiveData = new MutableLiveData<>();
    /**
     * Carries the outcome of submitBatch: a decoded success message or the error text from the
     * API.
     */
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Starts from a decoded default and is overwritten by PickResultListener only when the crop
     * ratio falls into one of its ranges.
     */
    public String ratioLabel = StringDecoder.decode("", "");

    public List<ImageInput> getInputImages() {
        return inputImages;
    }

    public void loadInputImages() {
        try {
            // A shared image arrives as ImageInput JSON in preferences; once inserted, the
            // preference is cleared so the same image is imported once. If parsing or insertion
            // throws, the preference stays set and the import is tried again on the next call.
            String shareImageJson = SpHelper.getString(StringDecoder.decode("", ""), "");
            if (!TextUtils.isEmpty(shareImageJson)) {
                try {
                    ImageInput imageInput = new Gson().fromJson(shareImageJson, ImageInput.class);
                    UserInputImage userInputImage = new UserInputImage(imageInput.getPath(), imageInput.getUrl(), StringDecoder.decode("", ""));
                    InputImageDB.getInstance().inputImageDao().insertInputImage(userInputImage);
                    SpHelper.putString(StringDecoder.decode("", ""), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // query local
            inputImages.clear();
            List<UserInputImage> list = InputImageDB.getInstance().inputImageDao().queryAllInputImage();
            // Walks the DAO result from last to first, so inputImages holds the rows in reverse of
            // query order; rows A, B, C become C, B, A.
            for (int i = list.size(); i-- > 0; ) {
                UserInputImage userInputImage = list.get(i);
                inputImages.add(new ImageInput(userInputImage.getLocalMediaPath(), userInputImage.getImageUrl(), userInputImage.getImageRatio()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure anywhere leaves an empty list rather than a partial one.
            inputImages.clear();
        }
    }

    /**
     * Returns quietly when home data, the fragment or its context is missing; pos picks the home
     * model, and -1 for styleIndex or inputImageIndex means no style or no input image.
     */
    public void startPreviewFromStyle(Fragment fragment, int pos, int styleIndex, int inputImageIndex, float scale, String prompt, String negativePrompt, boolean isAd, int requestCode, int ratioType, String extraPrompt, int steps) {
        if (homeData == null)
            return;
        if (fragment == null)
            return;
        if (fragment.getContext() == null)
            return;
        // Strength used when no input image is chosen.
        float strength = 0.5f;
        HomeStyleBean homeStyleBean = null;
        ImageInput imageInput = null;
        if (styleIndex != -1) {
            try {
                // A bad index or missing data is caught and leaves the style null, so the preview
                // goes ahead without style prompts.
                homeStyleBean = homeData.getHome_model().get(pos).getHomeStyleData().getEnc_data().get(styleIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputImageIndex != -1) {
            try {
                imageInput = homeData.getHome_model().get(pos).getHomeInputImageData().getEnc_data().get(inputImageIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fallback strength kept if the formatting below throws.
            strength = 0.75f;

            try {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode("", ""));
                // Strength falls as scale grows: scale 0.5 gives 1 - 0.25 = 0.75 and scale 1.0
                // gives 0.5, before the DecimalFormat pattern is applied and the text parsed back.
                strength = Float.parseFloat(df.format(1 - (scale / 2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String batchArg = homeData.getHome_model().get(pos).getName();
        int type = homeData.getHome_model().get(pos).getType();
        String model = homeData.getHome_model().get(pos).getModel();
        String sampler = homeData.getHome_model().get(pos).getSampler();
        // A null sampler is replaced by an empty string before it goes into the extras.
        if (sampler == null) sampler = "";

        // Steps of -1 means use the model's steps, and a model value of 0 falls back to
        // ArtConfig.getDefaultSteps(); -1 with a model set to 30 gives 30, while any other value
        // passed in is kept.
        steps = steps == -1 ? (homeData.getHome_model().get(pos).getSteps() == 0 ? ArtConfig.getDefaultSteps() : homeData.getHome_model().get(pos).getSteps()) : steps;
        // The negative prompt sent on is negativePrompt plus extraPrompt, extended below with a
        // decoded separator and the style's own negative prompt.
        String batchAddNegativePrompt = negativePrompt + extraPrompt;
        String styleName = homeStyleBean != null ? homeStyleBean.getName() : "";
        DebugLog2.logInfo(StringDecoder.decode("", "") + styleName);
        String batchAddPrompt = "";
        if (homeStyleBean != null) {
            batchAddPrompt = homeStyleBean.getDescription();
            batchAddNegativePrompt = batchAddNegativePrompt + StringDecoder.decode("", "") + homeStyleBean.getNegative_prompt();
        }

        String imageUrl = "";
        if (imageInput != null) {
            // The input image URL is sent with a decoded prefix; with no image the extra is an
            // empty string.
            imageUrl = StringDecoder.decode("", "") + imageInput.getUrl();
        }

        Intent intent = new Intent(fragment.getContext(), PreviewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), batchArg);
        intent.putExtra(StringDecoder.decode("", ""), model);
        intent.putExtra(StringDecoder.decode("", ""), prompt);
        intent.putExtra(StringDecoder.decode("", ""), styleName);
        intent.putExtra(StringDecoder.decode("", ""), batchAddPrompt);
        intent.putExtra(StringDecoder.decode("", ""), batchAddNegativePrompt);
        intent.putExtra(StringDecoder.decode("", ""), negativePrompt);
        intent.putExtra(StringDecoder.decode("", ""), "");
        intent.putExtra(StringDecoder.decode("", ""), imageUrl);
        intent.putExtra(StringDecoder.decode("", ""), strength);
        intent.putExtra(StringDecoder.decode("", ""), steps);
        intent.putExtra(StringDecoder.decode("", ""), sampler);
        intent.putExtra(StringDecoder.decode("", ""), type);
        intent.putExtra(StringDecoder.decode("", ""), ratioType);
        intent.putExtra(StringDecoder.decode("", ""), false);
        // A failing launch is logged and swallowed, so the caller gets no result for requestCode.
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by the preview, style sheet and batch paths to find the model at a given position.
     */
    public EncryptHomeData homeData;
    /**
     * Stops showStyleSheet from stacking a second sheet; cleared in onStyleSelected and
     * onSheetDismissed.
     */
    public boolean styleSheetShowing = false;

    public void setHomeData(EncryptHomeData homeData) {
        this.homeData = homeData;
    }

    /**
     * Shows a three-column grid of the styles of the model at pos; a selection dismisses the sheet
     * and is forwarded to listener.
     */
    public void showStyleSheet(Context ctx, int pos, SheetStyleAdapter.OnStyleSelectListener listener, BaseVBActivity activity) {
        if (styleSheetShowing)
            return;
        styleSheetShowing = true;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottom_dialog_style);
        // With no home data, model list or style data, the sheet opens with an empty list.
        SheetStyleAdapter adapter = new SheetStyleAdapter((homeData != null && homeData.getHome_model() != null && homeData.getHome_model().get(pos).getHomeStyleData() != null) ? homeData.getHome_model().get(pos).getHomeStyleData().getEnc_data() : new ArrayList<>(), (p, styleBean) -> onStyleSelected(bottomSheetDialog, listener, p, styleBean));
        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.style_recycler);
        ImageView cancelReportImageView = bottomSheetDialog.findViewById(R.id.cancel_report);
        TextView sheetTextView = bottomSheetDialog.findViewById(R.id.sheet_text);
        if (sheetTextView != null) sheetTextView.setText(MainApp.getResString(R.string.choose_style));
        // GridLayoutManager extends LinearLayoutManager, so the grid can be held in this type and
        // given a vertical orientation.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(ctx, 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        if (cancelReportImageView != null)
            cancelReportImageView.setOnClickListener(v -> dismissSheet(bottomSheetDialog, v));

        // Covers every close, so the guard flag and the activity callback are handled even when
        // the sheet is dismissed by touching outside.
        bottomSheetDialog.setOnDismissListener(dialogInterface -> onSheetDismissed(activity, dialogInterface));
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    /**
     * Builds one BatchArtBean from the model at pos and the optional style and input image, then
     * passes it to submitBatch with the model's batch args and name.
     */
    public void submitStyleBatch(String editPrompt, String editNegativePrompt, int inputImageIndex, float scale, int count, int steps, int proportions, int pos, int styleIndex, int costSeconds, int costCredits) {
        List<BatchArtBean> beans = new ArrayList<>();
        BatchArtBean batchArtBean = new BatchArtBean();
        batchArtBean.setImageCount(count);
        // The guidance scale sent is fixed at 7.5; the scale parameter only feeds the image
        // strength below.
        batchArtBean.setScale(7.5f);
        batchArtBean.setProportions(proportions);
        batchArtBean.setIndex(0);
        batchArtBean.setEditNegativePrompt(editNegativePrompt);
        batchArtBean.setEditPrompt(editPrompt);
        EncryptHomeData.HomeModel model = homeData.getHome_model().get(pos);
        // An empty model sampler is replaced by a decoded default.
        batchArtBean.setSampler(TextUtils.isEmpty(model.getSampler()) ? StringDecoder.decode("", "") : model.getSampler());
        // Same steps rule as startPreviewFromStyle: -1 takes the model's steps, or the default
        // when the model has 0.
        steps = steps == -1 ? (model.getSteps() == 0 ? ArtConfig.getDefaultSteps() : model.getSteps()) : steps;
        batchArtBean.setStep(steps);
        batchArtBean.setModelAddPrompt(model.getBatch_add_prompt());
        batchArtBean.setModelAddNegativePrompt(model.getBatch_add_negative_prompt());

        HomeStyleBean homeStyleBean = null;
        if (styleIndex != -1) {
            try {
                homeStyleBean = model.getHomeStyleData().getEnc_data().get(styleIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageInput imageInput = null;
        float strength = 0.5f;
        if (inputImageIndex != -1) {
            try {
                imageInput = homeData.getHome_model().get(pos).getHomeInputImageData().getEnc_data().get(inputImageIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same strength rule as the preview path: 1 - scale / 2, with 0.75 kept if formatting
            // fails; scale 0.4 gives 0.8.
            strength = 0.75f;

            try {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode("", ""));
                strength = Float.parseFloat(df.format(1 - (scale / 2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Init image and strength are set only when the image lookup succeeded; otherwise neither
        // is set on the bean.
        if (imageInput != null) {
            batchArtBean.setInitImage(StringDecoder.decode("", "") + imageInput.getUrl());
            batchArtBean.setStrength(strength);
        }
        // Without a style both added prompts are set to empty strings.
        if (homeStyleBean != null) {
            batchArtBean.setAddPrompt(homeStyleBean.getDescription());
            batchArtBean.setAddNegativePrompt(homeStyleBean.getNegative_prompt());
        } else {
            batchArtBean.setAddPrompt("");
            batchArtBean.setAddNegativePrompt("");
        }

        beans.add(batchArtBean);

        submitBatch(count, beans, model.getBatch_args(), model.getName(), costSeconds, costCredits);
    }

    /**
     * Sends the beans as one BatchRequest; the outcome comes back through the callback and is
     * reported on messageLiveData.
     */
    public void submitBatch(int imageCount, List<BatchArtBean> beans, String modelArgs, String modelName, int costSeconds, int costCredits) {
        BatchRequest batchRequest = BatchRequest.buildBatchRequest(modelArgs, StringDecoder.decode("", ""), beans);
        ApiManager.getInstance().startBatch(batchRequest, new ArtworkBatchClient.SubmitCallback() {
            @Override
            public void onSuccess(String batch_id) {
                // On success the task is stored with its batch id, submit time, request JSON and
                // costs; the message and the analytics event follow the insert.
                BatchTaskEntity batchTaskEntity = new BatchTaskEntity(modelName, batch_id, System.currentTimeMillis(), batchRequest.toJson(), "", costSeconds, costCredits);
                BatchTaskDB.getInstance().batchTaskDao().insertBatchTask(batchTaskEntity);
                // postValue is used because LiveData accepts it from any thread.
                messageLiveData.postValue(StringDecoder.decode("", ""));
                AnalyticsTracker.trackIntStringEvent(imageCount, costCredits, modelName);
            }

            @Override
            public void onError(String message) {
                messageLiveData.postValue(message);
            }
        });
    }

    /**
     * Pulses view around its center: the scale swings between 1/xy and xy, each leg lasting ms/10
     * and reversing forever. With xy 1.25 and ms 2000 it goes from 0.8 to 1.25 in 200 ms and back.
     */
    public void animateView(View view, float xy, long ms) {
        if (view == null) {
            return;
        }

        Animation animation = new ScaleAnimation(1 / xy, xy, 1 / xy, xy, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ms / 10);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
    }

    /**
     * Opens the gallery only after ImageShareHelper reports the permission result; a refusal does
     * nothing.
     */
    public void pickImages(FragmentActivity ctx) {
        ImageShareHelper.requestAppPermissions(ctx, (allow) -> openGallery(ctx, allow));
    }

    private void openGallery(FragmentActivity ctx, boolean allow) {
        if (!allow) {
            return;
        }
        // Single image, returned directly without preview; cropping goes through startCrop and the
        // result reaches PickResultListener.
        PictureSelector.create(ctx)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .setImageSpanCount(3)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewImage(false)
                .isDirectReturnSingle(true)
                .isFilterSizeDuration(true)
                .setCropEngine((fragment, srcUri, destinationUri, dataSource, requestCode) -> startCrop(ctx, fragment, srcUri, destinationUri, dataSource, requestCode))
                .forResult(new PickResultListener(this));
    }

    /**
     * Configures UCrop with preset ratios, free-style cropping and a 1024 by 1024 result cap, then
     * launches it from the picker's fragment with the picker's requestCode.
     */
    public static void startCrop(FragmentActivity ctx, Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop uCrop = UCrop.of(srcUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ALL, UCropActivity.SCALE);
        // VIP users get seven preset ratios and others the first three (512x512, 400x704,
        // 704x400); index 0 makes the square preset the initial choice.
        if (VipUtil.isVip())
            options.setAspectRatioOptions(0,
                    new AspectRatio(StringDecoder.decode("", ""), 512.0f, 512.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 400.0f, 704.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 704.0f, 400.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 480.0f, 640.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 640.0f, 480.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 400.0f, 600.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 600.0f, 400.0f)
            );
        else
            options.setAspectRatioOptions(0,
                    new AspectRatio(StringDecoder.decode("", ""), 512.0f, 512.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 400.0f, 704.0f),
                    new AspectRatio(StringDecoder.decode("", ""), 704.0f, 400.0f)
            );
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.withMaxResultSize(1024, 1024);
        String outputCropPath;
        // Crops go to the external cache when one is available, else the internal cache, under a
        // decoded subpath.
        if (ctx.getExternalCacheDir() != null) {
            outputCropPath = ctx.getExternalCacheDir().getPath() + StringDecoder.decode("", "");
        } else {
            outputCropPath = ctx.getCacheDir().getPath() + StringDecoder.decode("", "");
        }
        final boolean outputCropPathSuc = FileUtils.createOrExistsDir(outputCropPath);
        // If that directory exists or is created, output is redirected there under
        // destinationUri's file name; otherwise the picker's destinationUri is used as given.
        if (outputCropPathSuc) {
            uCrop = UCrop.of(srcUri, Uri.fromFile(new java.io.File(outputCropPath, destinationUri.getLastPathSegment())));
        }
        uCrop.withOptions(options);
        fragment.startActivityForResult(uCrop.getIntent(fragment.getActivity()), requestCode);
    }
}
