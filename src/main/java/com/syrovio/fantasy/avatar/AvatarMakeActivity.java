/*
 * Drives avatar creation from picking photos through a paid generation request. The user picks 5
 * to 20 photos, which are compressed on the way in, enters a valid email and confirms a category.
 * If the credit balance covers creditCost, createAvatarTask returns a directory,
 * uploadSelectedImages stores every photo under it on an IO thread, and submitAvatarLaunch starts
 * the job and finishes with RESULT_OK. selectedMedia, gender and the price fields are shared state
 * read across these steps. The blur overlay from showLoading stays up until a failure calls
 * hideLoading or the screen finishes.
 */
package com.syrovio.fantasy.avatar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.syrovio.client.bean.AvatarBean;
import com.syrovio.client.bean.AvatarLaunchBean;
import com.syrovio.fantasy.avatar.adapter.ExampleAdapter;
import com.syrovio.fantasy.avatar.adapter.SelectPhotoAdapter;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityAvatarMakeBinding;
import com.syrovio.fantasy.databinding.BottomDialogCategoryBinding;
import com.syrovio.fantasy.databinding.DialogUploadExampleBinding;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import top.zibin.luban.Luban;

import unnamed.ApiManager;
import unnamed.AnalyticsTracker;
import unnamed.AvatarTaskRequester;
import unnamed.GlideImageEngine;
import unnamed.ImageShareHelper;
import unnamed.ImageUploader;
import unnamed.LocaleHelper;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;

public class AvatarMakeActivity extends BaseVBActivity<ActivityAvatarMakeBinding> {

    /**
     * Current picker selection. It is passed back to the picker as preselected data and replaced
     * by each picker result, and its size gates both the create button and submission (at least
     * 5).
     */
    public ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    public SelectPhotoAdapter photoAdapter;
    public BottomSheetDialog exampleDialog;
    public DialogUploadExampleBinding exampleBinding;
    /**
     * 1 selects the man artwork and hint text, any other value the woman ones; the value is sent
     * with the create and launch requests and to analytics.
     */
    public int gender = 1;
    /**
     * isStandardPrice and creditCost change together in onToggleCostClicked: true pairs with 1500
     * credits, false with 1000.
     */
    public boolean isStandardPrice = true;
    public int creditCost = 1500;

    @SuppressLint("SetTextI18n")
    private void showCredits(Integer credits) {
        binding.creditsCount.setText(credits + "");
    }

    private void finishWithSuccess() {
        hideLoading();
        // RESULT_OK tells the caller that the launch request succeeded.
        setResult(RESULT_OK);
        finish();
    }

    private void onCategoryDismissed(DialogInterface dialog) {
        onDialogClosed();
    }

    private static void dismissDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private void requestAvatarGeneration() {
        showLoading();
        binding.loadingText.setText(getResString(R.string.create_avatar_loading));
        // The price flag chooses which pair of strings goes into AvatarBean; once the server
        // answers, UploadResultHandler continues with the upload into the returned directory.
        ApiManager.getAvatarRequester().createAvatarTask(
                new AvatarBean(gender, isStandardPrice ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), isStandardPrice ? StringDecoder.decode("", "") : StringDecoder.decode("", "")),
                new UploadResultHandler(this)
        );
    }

    private void onCategoryConfirmed(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        AnalyticsTracker.trackIntProperty(gender);
        // Credits are checked again at confirm time, so a balance below creditCost (for example
        // 1200 against the standard 1500) opens the credit screen instead of starting the task.
        long credit = UserAccountManager.getInstance().getCredits();
        if (credit < creditCost) {
            Intent intentCredit = new Intent(this, FantasyCreditActivity.class);
            intentCredit.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startActivitySafely(this,intentCredit);
            return;
        }
        // With no handler the request is not started at all and the overlay is never shown.
        if (null == handler)
            return;
        // Generation starts 200 ms after the dismiss above rather than inline.
        handler.postDelayed(this::requestAvatarGeneration, 200);
    }

    private void onExampleDismissed(DialogInterface dialog) {
        onDialogClosed();
    }

    private void onExampleConfirmed(View v) {
        exampleDialog.dismiss();
        openGalleryPicker();
    }

    private void compressImages(Context context, ArrayList paths, OnKeyValueResultCallbackListener keyCallback) {
        // Luban leaves files under 200 KB uncompressed and skips paths rejected by
        // isValidPhotoPath; each result goes back to the picker through CompressResultHandler,
        // keyed by its source.
        Luban.with(context).load(paths).ignoreBy(200)
                .filter((path) -> isValidPhotoPath(path))
                .setCompressListener(new CompressResultHandler(this, keyCallback)).launch();
    }

    /**
     * Returns false for an empty path and for a path ending, case-insensitively, in the decoded
     * suffix, so such files are not compressed.
     */
    private static boolean isValidPhotoPath(String path) {
        return !TextUtils.isEmpty(path)
                && !path.toLowerCase().endsWith(StringDecoder.decode("", ""));
    }

    public final void finishOnUiThread() {
        // Launch callbacks call this, so finishing is posted to the UI thread rather than run on
        // the caller's thread.
        runOnUiThread(this::finishWithSuccess);
    }

    public final void showLoading() {
        binding.blurView.setVisibility(View.VISIBLE);
        // While blurView is visible, onBackPressed ignores the back key.
        binding.loadingLottie.playAnimation();
    }

    public final void showCategoryDialog() {
        // A new category dialog is built on each call, unlike the example dialog; confirm goes to
        // onCategoryConfirmed and cancel only dismisses.
        BottomDialogCategoryBinding categoryBinding = BottomDialogCategoryBinding.inflate(getLayoutInflater());
        BottomSheetDialog categoryDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        categoryDialog.setOnDismissListener(this::onCategoryDismissed);
        categoryDialog.setContentView(categoryBinding.getRoot());
        categoryBinding.cancelText.setOnClickListener(v -> dismissDialog(categoryDialog, v));
        categoryBinding.confirmText.setOnClickListener(v -> onCategoryConfirmed(categoryDialog, v));
        if (gender == 1) {
            categoryBinding.confirmDesc.setText(getResString(R.string.category_hint_man));
        } else {
            categoryBinding.confirmDesc.setText(getResString(R.string.category_hint_woman));
        }
        // The sheet opens fully expanded instead of in its peek state.
        categoryDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        categoryDialog.setCanceledOnTouchOutside(true);
        categoryDialog.show();
    }

    public final void showExampleDialog() {
        // The example dialog is built once and reused; later calls only show it again.
        if (null == exampleDialog) {
            exampleBinding = DialogUploadExampleBinding.inflate(getLayoutInflater());
            exampleDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            exampleDialog.setContentView(exampleBinding.getRoot());
            exampleDialog.setOnDismissListener(this::onExampleDismissed);
            ExampleAdapter goodAdapter = ExampleAdapter.createGoodExamples(this);
            LinearLayoutManager goodManager = new MLinearLayoutManager(this);
            goodManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            exampleBinding.goodRecycler.setLayoutManager(goodManager);
            exampleBinding.goodRecycler.setAdapter(goodAdapter);

            ExampleAdapter badAdapter =ExampleAdapter.createBadExamples(this);
            LinearLayoutManager badManager = new MLinearLayoutManager(this);
            badManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            exampleBinding.badRecycler.setLayoutManager(badManager);
            exampleBinding.badRecycler.setAdapter(badAdapter);

            // likeText dismisses this dialog and opens the gallery picker.
            exampleBinding.likeText.setOnClickListener(this::onExampleConfirmed);
        }
        exampleDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        exampleDialog.setCanceledOnTouchOutside(true);
        exampleDialog.show();
    }

    public final void submitAvatarLaunch(String directory) {
        // The email falls back to an empty string if reading the field throws.
        String email = "";
        try {
            email = binding.emailEdit.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiManager.getAvatarRequester().launchAvatarTask(
                new AvatarLaunchBean(directory, gender, email),
                new AvatarTaskRequester.AvatarLaunchCallback() {
                    @Override
                    public void onSuccess() {
                        AnalyticsTracker.trackIntEventB(gender);
                        finishOnUiThread();
                    }

                    private void showErrorAndReset(String msg) {
                        ToastUtils.showShort(msg);
                        hideLoading();
                    }

                    @Override
                    public void onError(String message) {
                        // Errors post the toast and hideLoading to the UI thread, leaving the user
                        // on this screen to try again.
                        runOnUiThread(() -> showErrorAndReset(message));
                    }
                }
        );
    }

    public final void openGalleryPicker() {
        GlideImageEngine imageEngine = GlideImageEngine.getInstance();
        // Multiple images between 5 and 20, reopened with the current selection ticked, using
        // compressImages as the compression engine.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(imageEngine)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .setImageSpanCount(3)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMinSelectNum(5)
                .setMaxSelectNum(20)
                .isMaxSelectEnabledMask(true)
                .isSelectZoomAnim(true)
                .setSelectedData(selectedMedia)
                .isPreviewImage(true)
                .setCompressEngine((CompressFileEngine) (context, source, call) -> compressImages(context, source, call))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // Handed to the adapter so deleting a thumbnail removes that position from
                    // selectedMedia.
                    private void removeMedia(int position) {
                        selectedMedia.remove(position);
                    }

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The whole list is replaced, not merged, so photos deselected in the
                        // picker drop out.
                        selectedMedia = result;
                        // The recycler is set up on the first result only; later results just swap
                        // the adapter's data.
                        if (photoAdapter == null) {
                            photoAdapter = new SelectPhotoAdapter(selectedMedia, this::removeMedia);
                            LinearLayoutManager manager = new MLinearLayoutManager(AvatarMakeActivity.this);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            binding.uploadPhotoRecycle.setLayoutManager(manager);
                            binding.uploadPhotoRecycle.setAdapter(photoAdapter);
                            binding.uploadPhotoRecycle.setVisibility(View.VISIBLE);
                        } else {
                            photoAdapter.replaceMedias(selectedMedia);
                        }

                        // The button turns active once there are at least 5 photos and a non-empty
                        // email, e.g. 5 photos plus any typed text.
                        if (selectedMedia.size() >= 5 && !TextUtils.isEmpty(binding.emailEdit.getText().toString())) {
                            binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel the button state is recomputed from the unchanged selection
                        // and the current email.
                        if (selectedMedia.size() >= 5 && !TextUtils.isEmpty(binding.emailEdit.getText().toString())) {
                            binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
                        } else {
                            binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
                        }
                    }
                });
    }

    public final void uploadSelectedImages(String directory) {
        // Uploads run on the IO pool, while progress updates are posted through handler to the
        // views.
        ThreadUtils.executeByIo(
                new ThreadUtils.SimpleTask<Integer>() {
                    private void updateProgress(int index) {
                        binding.loadingText.setText(getResString(
                                R.string.uploading_image,
                                index + StringDecoder.decode("", "") + selectedMedia.size()
                        ));
                    }

                    // Uploads every selected image one after another; -1 means a failure or a destroyed screen.
                    @Override
                    public Integer doInBackground() throws Throwable {
                        try {
                            String bucket = StringDecoder.decode("", "");
                            // Images are uploaded one by one in selection order; the first
                            // exception stops the loop and returns -1.
                            for (int i = 0; i < selectedMedia.size(); i++) {
                                final int index = i + 1;
                                // A missing handler returns -1 before any further image is sent.
                                if (null == handler) {
                                    return -1;
                                }
                                handler.post(() -> updateProgress(index));
                                LocalMedia media = selectedMedia.get(i);
                                // The suffix keeps its decoded default unless the file name
                                // contains the separator, in which case everything from its last
                                // occurrence is used.
                                String suffix = StringDecoder.decode("", "");
                                int suffixIndex = media.getFileName().lastIndexOf(StringDecoder.decode("", ""));
                                if (suffixIndex != -1) {
                                    suffix = media.getFileName().substring(suffixIndex);
                                }
                                String ad_id = SpHelper.getString(StringDecoder.decode("", ""), "");
                                // The name joins a decoded prefix, the current time in
                                // milliseconds, the 0-based loop index and the stored ad_id, then
                                // the suffix, so photos from one run differ at least by index.
                                String fileName = StringDecoder.decode("", "") + System.currentTimeMillis()
                                        + StringDecoder.decode("", "")
                                        + i
                                        + StringDecoder.decode("", "")
                                        + ad_id
                                        + suffix;
                                String objectKey = StringDecoder.decode("", "") + directory + StringDecoder.decode("", "") + fileName;
                                PutObjectRequest put = null;
                                // A sandbox copy path of 5 or more characters wins; otherwise
                                // under scoped storage the path is parsed as a Uri, else used as a
                                // plain file path.
                                if (!TextUtils.isEmpty(media.getSandboxPath()) && media.getSandboxPath().length()>=5) {
                                    put = new PutObjectRequest(bucket, objectKey, media.getSandboxPath());
                                } else {
                                    if (MainApp.isScopedStorage()) {
                                        put = new PutObjectRequest(bucket, objectKey, Uri.parse(media.getPath()));
                                    } else {
                                        put = new PutObjectRequest(bucket, objectKey, media.getPath());
                                    }
                                }
                                // putObject runs synchronously on this IO thread; a thrown
                                // exception is turned into -1 by the catch below.
                                ImageUploader.getInstance().getBackupClient().putObject(put);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return -1;
                        }
                        return 0;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Reached only by throwables that are not Exceptions, since those are
                        // caught inside doInBackground.
                        ToastUtils.showShort(getResString(R.string.toast_upload_failed));
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // 0 means every image was uploaded; the launch request is then sent with
                        // the same directory.
                        if (result == 0) {
                            AnalyticsTracker.trackTierEvent(gender);
                            binding.loadingText.setText(getResources().getText(R.string.ready_create));
                            submitAvatarLaunch(directory);
                        } else {
                            ToastUtils.showShort(getResString(R.string.toast_upload_failed));
                            hideLoading();
                        }
                    }
                }
        );
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    // Back is ignored while the loading overlay is visible.
    @Override
    public void onBackPressed() {
        if (binding.blurView.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initData() {
        // Without the extra, gender defaults to 1.
        gender = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);

        // For two specific language codes the artwork is swapped to localized images; other
        // languages keep the layout's defaults.
        if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.workForMan.setImageResource(R.mipmap.ic_work_man_ja);
            binding.workForWoman.setImageResource(R.mipmap.ic_work_woman_ja);
        } else if (LocaleHelper.getLanguage().equalsIgnoreCase(StringDecoder.decode("", ""))) {
            binding.workForMan.setImageResource(R.mipmap.ic_work_man_ko);
            binding.workForWoman.setImageResource(R.mipmap.ic_work_woman_ko);
        }

        if (gender == 1) {
            binding.workForMan.setVisibility(View.VISIBLE);
            binding.workForWoman.setVisibility(View.INVISIBLE);
        } else {
            binding.workForMan.setVisibility(View.INVISIBLE);
            binding.workForWoman.setVisibility(View.VISIBLE);
        }
        binding.backBtn.setOnClickListener(this::onBackClicked);
        binding.creditsCount.setOnClickListener(this::onCreditBannerClicked);
        binding.createCredits.setOnClickListener(this::onCreditButtonClicked);
        binding.uploadBg.setOnClickListener(this::onPickPhotoClicked);

        // The window background clears the blur frame, and auto-update is off so the blur is not
        // redrawn continuously.
        Drawable windowBackground = getWindow().getDecorView().getBackground();
        binding.blurView.setupWith(
                binding.getRoot(), MainApp.getBlurAlgorithm()
        ).setFrameClearDrawable(windowBackground)
                .setBlurAutoUpdate(false)
                .setOverlayColor(ContextCompat.getColor(this, R.color.black_shadow))
                .setBlurRadius(8);

        // The empty listener makes the overlay consume taps, so controls under it can't be used
        // while loading.
        binding.blurView.setOnClickListener(this::onEmptyClicked);
        binding.blurView.setVisibility(View.GONE);
        binding.createBtn.setOnClickListener(this::onSubmitClicked);
        binding.hdSwitch.setOnClickListener(this::onToggleCostClicked);
        // The initial cost text belongs to the default standard price.
        binding.costCreditsText.setText(getResString(R.string.cost_credits, StringDecoder.decode("", "")));
        binding.watchText.setText(getResString(R.string.about_min, StringDecoder.decode("", "")));
        // Observation is bound to this activity's lifecycle and refreshes the balance text on each
        // change.
        UserAccountManager.getInstance().creditLiveData.observe(this, this::showCredits);

        // The prefilled email is set before the watcher is attached, so it does not change the
        // button background.
        binding.emailEdit.setText(UserAccountManager.getInstance().getAccountEmail());
        binding.emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns active only when the text is non-empty and at least 5 photos
                // are selected.
                if (!TextUtils.isEmpty(s.toString()) && selectedMedia.size() >= 5) {
                    binding.createBtn.setBackgroundResource(R.drawable.main_purple_r14);
                } else {
                    binding.createBtn.setBackgroundResource(R.drawable.light_purple_r14);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public View createContentView() {
        binding = ActivityAvatarMakeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public final void hideLoading() {
        binding.blurView.setVisibility(View.GONE);
        binding.loadingLottie.cancelAnimation();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCreditBannerClicked(View v) {
        Intent intentCredit = new Intent(this, FantasyCreditActivity.class);
        intentCredit.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startActivitySafely(this,intentCredit);
    }

    private void onCreditButtonClicked(View v) {
        Intent intentCredit = new Intent(this, FantasyCreditActivity.class);
        intentCredit.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startActivitySafely(this,intentCredit);
    }

    private void onPermissionGranted(boolean granted) {
        if (granted)
            showExampleDialog();
    }
    private void onPickPhotoClicked(View v) {
        // The example dialog appears only when permissions are granted; a denial does nothing.
        ImageShareHelper.requestAppPermissions(this, granted -> {
            onPermissionGranted(granted);
        });
    }

    private void onEmptyClicked(View v) {}
    /**
     * Checks run in order: fewer than 5 photos returns silently, then an invalid email shows a
     * toast, then a balance below the current creditCost opens the credit screen; only then is the
     * category dialog shown.
     */
    private void onSubmitClicked(View v) {
        if (selectedMedia.size() < 5) {
            return;
        }
        String email = binding.emailEdit.getText().toString();
        if (TextUtils.isEmpty(email) || !RegexUtils.isEmail(email)) {
            ToastUtils.showShort(getResString(R.string.toast_correct_email));
            return;
        }
        long credit = UserAccountManager.getInstance().getCredits();
        if (credit < creditCost) {
            Intent intentCredit = new Intent(this, FantasyCreditActivity.class);
            intentCredit.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startActivitySafely(this,intentCredit);
            return;
        }

        showCategoryDialog();
    }

    private void onToggleCostClicked(View v) {
        // Toggling flips price, switch icon, cost text and creditCost together, so a later credit
        // check uses the newly chosen price.
        if (isStandardPrice) {
            isStandardPrice = false;
            binding.hdSwitch.setImageResource(R.mipmap.new_ui_switch_close);
            binding.costCreditsText.setText(getResString(R.string.cost_credits, StringDecoder.decode("", "")));
            creditCost = 1000;
        } else {
            isStandardPrice = true;
            binding.hdSwitch.setImageResource(R.mipmap.new_ui_switch_open);
            binding.costCreditsText.setText(getResString(R.string.cost_credits, StringDecoder.decode("", "")));
            creditCost = 1500;
        }
    }
    /**
     * A null intent is ignored; otherwise the activity is started directly after a debug log line.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
