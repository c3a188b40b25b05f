/*
 * Shows one image of a batch result in a swipeable pager with a thumbnail strip, and lets the user
 * zoom, save, upscale or reuse the request settings. initData reads the task from
 * BatchGalleryActivity.sharedSession and reads the image list, per-image flags and request JSON
 * from the intent, then builds the pager and the strip. The page callback keeps currentPosition,
 * currentImagePath, the upscale button and the tag rows in step with the visible page. Upscaling
 * downloads the image through Glide with UpscaleLoadListener or SaveLoadListener, which hand the
 * file to startUpscale or straight to the view model. The view model's LiveData then drives
 * onUpscaleSuccess, which writes the new path and flags back to the shared session and the
 * database.
 */
package com.syrovio.fantasy.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrovio.client.bean.BatchRequest;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.control.ControlPoseActivity;
import com.syrovio.fantasy.databinding.ActivityGalleryItemBinding;
import com.syrovio.fantasy.databinding.BottomUpscaleImageBinding;
import com.syrovio.fantasy.gallery.adapter.GalleryItemAdapter2;
import com.syrovio.fantasy.gallery.adapter.GalleryPreviewAdapter2;
import com.syrovio.fantasy.gallery.adapter.MatrixTagAdapter;
import com.syrovio.fantasy.gallery.vm.GalleryItemViewModel;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.view.MFlexboxLayoutManager;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.subs.FantasyVisionActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialogs;
import unnamed.DimensionUtils;
import unnamed.GalleryTaskItem;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.ImageShareHelper;
import unnamed.AnalyticsTracker;
import unnamed.MatrixSplitter;
import unnamed.RewardedAdManager;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class GalleryItemActivity extends BaseVBActivity<ActivityGalleryItemBinding> {

    /**
     * Image entries from the intent, indexed by pager position; each is either a complete path or
     * a name that needs a prefix, and an entry is replaced in place after a successful upscale.
     */
    public ArrayList<String> images;
    /**
     * Full path of the selected page, recomputed on every page change and replaced by the view
     * model's path after an upscale; the zoom overlay and the save action both load it.
     */
    public String currentImagePath;

    /**
     * Task taken from the shared session; its result JSON is rewritten and stored after each
     * successful upscale.
     */
    public BatchTaskEntity batchTask;
    public Dialog proDialog;
    /**
     * Intent position, or -1 when the extra is missing.
     */
    public int initialPosition = 0;
    public int currentPosition = 0;
    /**
     * Decoded mode string; one decoded value hides the upscale button for every page, and any
     * other value shows it page by page.
     */
    public String mode;
    public String baseUrl = "";
    /**
     * Per-position flags and ratios from the intent, indexed like images; locked is filled with
     * false when absent, while upscaled and ratios are used as given.
     */
    public boolean[] locked;
    public boolean[] upscaled;
    public float[] ratios;
    public String title = "";
    public String subtitle = "";

    /**
     * Parsed from the intent's JSON and left null when the extra is empty or does not parse.
     */
    public BatchRequest batchRequest = null;
    public String tags = "";

    public MLinearLayoutManager thumbLayoutManager;
    public GalleryPreviewAdapter2 previewAdapter;
    public GalleryItemAdapter2 thumbAdapter;
    public GalleryItemViewModel viewModel;
    /**
     * Values above 1 switch the pager to wider margins and reveal widths, and to a larger height
     * reserve in updatePreviewLayout.
     */
    public float aspectRatio = 1;
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Inflated together with bottomSheetDialog; a later showBottomSheet inflates a new one
     * whenever the dialog has been set to null.
     */
    public BottomUpscaleImageBinding bottomSheetBinding;

    /**
     * Kept so that showUpscaleDialog can tell whether a dialog is already showing and so the
     * dialog listener can dismiss it.
     */
    public AlertDialog upscaleDialog = null;

    @Override
    public View createContentView() {
        binding = ActivityGalleryItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    /**
     * Back first closes the zoom overlay if it is open, so a second press is needed to leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.scaleImageContainer.getVisibility() == View.VISIBLE) {
            binding.scaleImageContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.galleryBanner.onDestroy();
    }

    /**
     * Order matters: images, baseUrl, locked and currentImagePath must be set before
     * setupPreviewPager, because the pager's click and page callbacks and the thumbnail adapter
     * read them.
     */
    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(GalleryItemViewModel.class);

        // The task comes from a static field left by BatchGalleryActivity; without it the screen
        // closes at once.
        GalleryTaskItem item = BatchGalleryActivity.sharedSession;
        if (item == null) {
            finish();
            return;
        }

        batchTask = item.getTask();
        if (batchTask == null) {
            finish();
            return;
        }

        images = getIntent().getStringArrayListExtra(StringDecoder.decode("", ""));
        upscaled = getIntent().getBooleanArrayExtra(StringDecoder.decode("", ""));
        locked = getIntent().getBooleanArrayExtra(StringDecoder.decode("", ""));
        // Without lock flags every image counts as unlocked.
        if (locked == null) {
            locked = new boolean[images.size()];
        }
        ratios = getIntent().getFloatArrayExtra(StringDecoder.decode("", ""));
        baseUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (baseUrl == null) {
            baseUrl = "";
        }

        if (images == null) {
            finish();
            return;
        }

        // A missing extra gives -1; images.get then throws, and the catch below closes the screen,
        // as it does for any index outside the list.
        initialPosition = getIntent().getIntExtra(StringDecoder.decode("", ""), -1);
        currentPosition = initialPosition;
        try {
            String img = images.get(initialPosition);
            // Three path rules: an entry ending in a decoded suffix is already complete; an entry
            // starting with a decoded prefix, or any entry when baseUrl is set, gets baseUrl in
            // front; anything else gets a fixed decoded prefix.
            if (img.endsWith(StringDecoder.decode("", ""))) {
                currentImagePath = img;
            } else if (img.startsWith(StringDecoder.decode("", "")) || !TextUtils.isEmpty(baseUrl)) {
                currentImagePath = baseUrl + img;
            } else {
                currentImagePath = StringDecoder.decode("", "") + img;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        if (TextUtils.isEmpty(currentImagePath)) {
            finish();
            return;
        }

        aspectRatio = getIntent().getFloatExtra(StringDecoder.decode("", ""), 1.0f);
        title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        subtitle = getIntent().getStringExtra(StringDecoder.decode("", ""));
        mode = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // An empty or missing mode falls back to a decoded default.
        if (TextUtils.isEmpty(mode)) {
            mode = StringDecoder.decode("", "");
        }

        if (mode.equals(StringDecoder.decode("", ""))) {
            binding.icUpscale.setVisibility(View.GONE);
        } else {
            // The starting button state follows the upscaled flag of the opening page;
            // onPageSelected repeats the same check on each page change.
            if (upscaled[initialPosition]) {
                binding.icUpscale.setVisibility(View.GONE);
            } else {
                binding.icUpscale.setVisibility(View.VISIBLE);
            }
            binding.icUpscale.setOnClickListener(this::onUpscaleClick);
        }

        String requestJson = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(requestJson)) {
            try {
                batchRequest = new Gson().fromJson(requestJson, BatchRequest.class);
            } catch (Exception e) {
                e.printStackTrace();
                batchRequest = null;
            }
        }
        // tags is empty without a request, a decoded default when the request carries no tags, and
        // the request's own tags otherwise.
        tags = batchRequest != null ? (TextUtils.isEmpty(batchRequest.getArgs().getTags()) ? StringDecoder.decode("", "") : batchRequest.getArgs().getTags()) : "";

        binding.backBtn.setOnClickListener(this::onBackClick);

        if (TextUtils.isEmpty(title)) {
            binding.nameTitle.setVisibility(View.INVISIBLE);
            binding.templateName.setVisibility(View.INVISIBLE);
        } else {
            binding.nameTitle.setText(title);
            binding.templateName.setText(subtitle);
        }

        // Matrix tag rows appear only for one decoded tag value and only with a parsed request;
        // the highlighted row is the image's offset inside the config that produced it.
        if (tags.equals(StringDecoder.decode("", "")) && batchRequest != null) {
            binding.matrixTagRecycler.setVisibility(View.VISIBLE);
            MFlexboxLayoutManager layoutManager = new MFlexboxLayoutManager(this);
            binding.matrixTagRecycler.setLayoutManager(layoutManager);
            BatchRequest.BatchItemConfig config = getItemConfig(currentPosition);
            if (config == null) {
                return;
            }
            ArrayList<String> prompts = config.getTestPrompts();
            List<List<String>> rows = toRows(prompts);
            int offsetInBatch = getPromptOffset(currentPosition);
            // The offset selects the row directly; for example, offset 2 with 4 rows picks row 2,
            // while offset 5 with 4 rows falls back to row 0.
            int selectedRowIndex = (offsetInBatch >= 0 && offsetInBatch < rows.size()) ? offsetInBatch : 0;
            MatrixTagAdapter adapter = new MatrixTagAdapter(prompts, rows.get(selectedRowIndex));
            binding.matrixTagRecycler.setAdapter(adapter);
        } else {
            binding.matrixTagRecycler.setVisibility(View.GONE);
        }

        // Posted, so the banner height is set after the current initialisation has finished.
        postPreviewLayout();

        binding.scalePreviewImage.setOnClickListener(this::hidePreviewOverlay);

        setupPreviewPager();

        binding.shareBtn.setOnClickListener(this::onSaveClick);
        binding.createBtn.setOnClickListener(this::onReuseClick);

        // Each observer ends the loading state: errors and save results show a toast, and an
        // upscaled bitmap goes through onUpscaleSuccess.
        viewModel.errorMessage.observe(this, this::onUpscaleFailed);
        viewModel.savedUriResult.observe(this, this::onSaveSuccess);
        viewModel.previewBitmap.observe(this, this::onUpscaleSuccess);
    }

    /**
     * Splits the test prompts into rows with MatrixSplitter; the row count is what bounds the row
     * index chosen by the callers.
     */
    public List<List<String>> toRows(List<String> items) {
        return new MatrixSplitter<>(items).split();
    }

    /**
     * Maps a flat image index to the config that produced it. Each config covers getCount()
     * images, or 2 to the power n images for the matrix tag value, where n is its number of test
     * prompts. Example: counts 4 and 3 give the ranges 0-3 and 4-6, so index 5 passes prefix 4,
     * stops at prefix 7 and returns the second config. An index past the end falls back to the
     * first config, and any exception returns null.
     */
    public final BatchRequest.BatchItemConfig getItemConfig(int currentPosition) {
        if (batchRequest.getArgs().getPrompts() == null) {
            return null;
        }
        try {
            // Walks the configs, summing their image counts until the index falls inside one
            int prefix = 0;
            for (BatchRequest.BatchItemConfig batchItem : batchRequest.getArgs().getPrompts()) {
                int countCur = batchItem.getCount();
                if (tags.equals(StringDecoder.decode("", ""))) {
                    countCur = 1;
                    // Doubles once per test prompt, so 3 prompts give 1 * 2 * 2 * 2 = 8 images for
                    // the config.
                    for (int i = 0; i < batchItem.getTestPrompts().size(); i++) {
                        countCur *= 2;
                    }
                }
                prefix += countCur;
                if (currentPosition < prefix) {
                    return batchItem;
                }
            }
            return batchRequest.getArgs().getPrompts().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same walk as getItemConfig, but it returns the index relative to the start of its config.
     * With counts 4 and 3, index 5 gives 5 - 4 = 1; an index past the end, or any exception, gives
     * 0.
     */
    public final int getPromptOffset(int index) {
        try {
            int prefix = 0;
            for (BatchRequest.BatchItemConfig batchItem : batchRequest.getArgs().getPrompts()) {
                int countCur = batchItem.getCount();
                if (tags.equals(StringDecoder.decode("", ""))) {
                    countCur = 1;
                    for (int i = 0; i < batchItem.getTestPrompts().size(); i++) {
                        countCur *= 2;
                    }
                }
                if (index < prefix + countCur) {
                    return index - prefix;
                }
                prefix += countCur;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the pager and the thumbnail strip and links them both ways: the page callback scrolls
     * and highlights the strip, and a thumbnail tap moves the pager through scrollToPage.
     */
    public final void setupPreviewPager() {
        // A tap on a side page scrolls to it. A tap on the current page offers the subscription
        // screen to non-pro users when the page is locked, opens the upscale dialog for pro users
        // on a locked page, and otherwise opens the zoom overlay.
        previewAdapter = new GalleryPreviewAdapter2(baseUrl, locked, aspectRatio > 1, ratios, position -> {
            if (position != binding.galleryBanner.getCurrentItem()) {
                binding.galleryBanner.setCurrentItem(position, true);
            } else {
                if (locked != null && locked[currentPosition]) {
                    if (!VipUtil.isPro()) {
                        showProDialog();
                    } else {
                        showUpscaleDialog();
                    }
                } else {
                    binding.scaleImageContainer.setVisibility(View.VISIBLE);
                    // Clears the previous bitmap so that the old image does not appear while Glide
                    // loads the new one.
                    binding.scalePreviewImage.setImageBitmap(null);
                    Glide.with(this).load(currentImagePath).into(binding.scalePreviewImage);
                }
            }
        });

        // Looping and autoplay are off. Wide images (ratio above 1) get doubled spacing: a 32 dp
        // margin and 48 dp reveal width instead of 16 dp and 24 dp.
        binding.galleryBanner.setAdapter(previewAdapter).setAutoPlay(false).setCanLoop(false).setCanShowIndicator(false).setPageMargin(DimensionUtils.dpToPx(aspectRatio > 1 ? 32 : 16)).setPageStyle(8, 0.8f).setRevealWidth(DimensionUtils.dpToPx(aspectRatio > 1 ? 48 : 24), DimensionUtils.dpToPx(aspectRatio > 1 ? 48 : 24)).setIndicatorVisibility(View.GONE).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is stored first, because the path, the button check and the tag
                // lookup below all read currentPosition.
                currentPosition = position;

                if (thumbLayoutManager != null) {
                    thumbLayoutManager.scrollToPosition(position);
                }
                if (thumbAdapter != null) {
                    thumbAdapter.setSelectedPosition(position);
                }

                String img = images.get(position);
                // Same three path rules as initData, with the middle condition written in negated
                // form.
                if (img.endsWith(StringDecoder.decode("", ""))) {
                    currentImagePath = img;
                } else if (!img.startsWith(StringDecoder.decode("", "")) && TextUtils.isEmpty(baseUrl)) {
                    currentImagePath = StringDecoder.decode("", "") + img;
                } else {
                    currentImagePath = baseUrl + img;
                }

                if (!mode.equals(StringDecoder.decode("", ""))) {
                    if (upscaled[currentPosition]) {
                        binding.icUpscale.setVisibility(View.GONE);
                    } else {
                        binding.icUpscale.setVisibility(View.VISIBLE);
                    }
                }

                // Rebuilds the tag rows for the new page, using the same config and offset lookup
                // as initData.
                if (tags.equals(StringDecoder.decode("", "")) && batchRequest != null) {
                    BatchRequest.BatchItemConfig config = getItemConfig(currentPosition);
                    if (config == null) {
                        return;
                    }
                    ArrayList<String> prompts = config.getTestPrompts();
                    List<List<String>> rows = toRows(prompts);
                    int offsetInBatch = getPromptOffset(currentPosition);
                    int selectedRowIndex = (offsetInBatch >= 0 && offsetInBatch < rows.size()) ? offsetInBatch : 0;
                    MatrixTagAdapter adapter = new MatrixTagAdapter(prompts, rows.get(selectedRowIndex));
                    binding.matrixTagRecycler.setAdapter(adapter);
                }
            }
        }).create(images);

        thumbLayoutManager = new MLinearLayoutManager(this);
        thumbLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.galleryItem.setLayoutManager(thumbLayoutManager);
        // The thumbnail adapter shares the same images and locked objects as the pager.
        thumbAdapter = new GalleryItemAdapter2(baseUrl, images, locked, this::scrollToPage);
        binding.galleryItem.setAdapter(thumbAdapter);

        // Jumps to the opening image without animation once both views are ready.
        binding.galleryBanner.setCurrentItem(initialPosition, false);
    }

    public final void postPreviewLayout() {
        binding.nameTitle.post(this::updatePreviewLayout);
    }

    /**
     * Stores the position directly as well, so it is set even before the page callback runs.
     */
    private void scrollToPage(int index) {
        binding.galleryBanner.setCurrentItem(index, true);
        currentPosition = index;
    }

    /**
     * Only one dialog at a time: a dialog that is still showing blocks another. The listener maps
     * the dialog's loading state onto the activity's loading view on the UI thread, and both the
     * confirm and cancel paths dismiss the dialog and call onDialogClosed.
     */
    public final void showUpscaleDialog() {
        if (upscaleDialog != null && upscaleDialog.isShowing()) {
            return;
        }
        upscaleDialog = AppDialogs.createArtworkSeeDialog(this, getLayoutInflater(), images.get(currentPosition), new AppDialogs.NsfwDialogListener() {
            @Override
            public void showLoading(boolean loading) {
                runOnUiThread(() -> applyLoading(loading));
            }

            private void applyLoading(boolean loading) {
                if (loading) {
                    GalleryItemActivity.this.showLoading(false);
                } else {
                    GalleryItemActivity.this.hideLoading();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onRequestRejected() {
                try {
                    if (upscaleDialog != null) {
                        upscaleDialog.dismiss();
                    }
                    onDialogClosed();
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(GalleryItemActivity.this, FantasyVisionActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivity(intent);
            }

            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    if (upscaleDialog != null) {
                        upscaleDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (thumbAdapter != null) {
                    // When ControlFlags.isSingleUnlock() is true, only the current item is
                    // unchecked in each adapter; otherwise every checked item is cleared.
                    if (ControlFlags.isSingleUnlock()) {
                        thumbAdapter.uncheckItem(currentPosition);
                    } else {
                        thumbAdapter.clearChecked();
                    }
                }
                if (previewAdapter != null) {
                    if (ControlFlags.isSingleUnlock()) {
                        previewAdapter.uncheckItem(currentPosition);
                    } else {
                        previewAdapter.clearChecked();
                    }
                }
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    if (upscaleDialog != null) {
                        upscaleDialog.dismiss();
                    }
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirm closes the dialog and opens FantasyProActivity with FROM_LOCKED_IMAGE; cancel does
     * nothing here.
     */
    public final void showProDialog() {
        proDialog = AppDialogs.createNsAlertDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    proDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FantasyProActivity.start(GalleryItemActivity.this, FantasyProActivity.FROM_LOCKED_IMAGE);
            }

            @Override
            public void onNegative(AlertDialog dialog) {
            }
        });
    }

    /**
     * Gives the banner an explicit height and clears dimensionRatio so that the constraint ratio
     * no longer sizes it. The height is aspectRatio times the screen height minus 160 dp for wide
     * images or 80 dp otherwise; for example, on a 2000 px screen at 3x density, 80 dp is 240 px,
     * and a ratio of 0.75 gives (2000 - 240) * 0.75 = 1320 px.
     */
    private void updatePreviewLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.galleryBanner.getLayoutParams();
        int availableHeight = ScreenUtils.getScreenHeight() - DimensionUtils.dpToPx(aspectRatio > 1 ? 160 : 80);
        int height = (int) (aspectRatio * availableHeight);
        params.dimensionRatio = "";
        params.height = height;
        binding.galleryBanner.setLayoutParams(params);
    }

    /**
     * Reuses the dialog while it exists. The pro check runs on every call, so the ad option and
     * the unlimited text always follow the current subscription state.
     */
    public final void showBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) return;

        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            bottomSheetBinding = BottomUpscaleImageBinding.inflate(getLayoutInflater());
            bottomSheetDialog.setContentView(bottomSheetBinding.getRoot());

            // Opens fully expanded rather than at the peek height.
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

            // Dismissal by any route, including a tap outside the sheet, ends in onDialogClosed.
            bottomSheetDialog.setOnDismissListener(this::onBottomSheetDismissed);
        }

        if (VipUtil.isPro()) {
            bottomSheetBinding.groupAd.setVisibility(View.GONE);
            bottomSheetBinding.upscaleUnlimitedText.setVisibility(View.VISIBLE);
        } else {
            bottomSheetBinding.groupAd.setVisibility(View.VISIBLE);
            bottomSheetBinding.upscaleUnlimitedText.setVisibility(View.GONE);
        }

        bottomSheetBinding.upscaleAd.setOnClickListener(this::onUpscaleAdClick);
        bottomSheetBinding.upscalePro.setOnClickListener(this::onUpscaleProClick);

        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    private void onBottomSheetDismissed(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * Downloads the current image to a file with Glide, decodes it to a Bitmap, requests app
     * permissions and lets the view model save it. Every failure hides the loading view and shows
     * a toast; a successful save ends in onSaveSuccess.
     */
    public final void saveImageToGallery() {
        // When the path contains a decoded marker, two decoded replacements are applied before
        // downloading; otherwise the path is used unchanged.
        String downloadUrl = currentImagePath.contains(StringDecoder.decode("", "")) ? currentImagePath.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")) : currentImagePath;
        // Uses the application context, so the request is bound to the application lifecycle
        // rather than to this screen.
        Glide.with(MainApp.getInstance().getApplicationContext()).downloadOnly().load(downloadUrl).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    try {
                        Bitmap bitmap = ImageUtils.getBitmap(resource);
                        if (bitmap == null) {
                            hideLoading();
                            ToastUtils.showShort(getResString(R.string.toast_save_failed));
                        } else {
                            ImageShareHelper.requestAppPermissions(GalleryItemActivity.this, granted -> onPermissionResult(bitmap, granted));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        ToastUtils.showShort(getResString(R.string.toast_save_failed));
                    }
                }
                // Returning false lets Glide continue its normal handling of the result.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                hideLoading();
                ToastUtils.showShort(getResString(R.string.toast_save_failed));
                return false;
            }

            private void onPermissionResult(Bitmap bitmap, boolean granted) {
                if (granted) {
                    viewModel.saveBitmap(bitmap, GalleryItemActivity.this, title, false);
                } else {
                    hideLoading();
                    ToastUtils.showShort(getResString(R.string.toast_permission_denied));
                }
            }
        }).submit();
    }

    /**
     * Guards against taps on a page that is already marked as upscaled.
     */
    private void onUpscaleClick(View v) {
        if (upscaled[currentPosition]) return;
        showBottomSheet();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void hidePreviewOverlay(View v) {
        binding.scaleImageContainer.setVisibility(View.GONE);
    }

    private void onSaveClick(View v) {
        // Loading is shown before the download starts and is hidden by the save callbacks or
        // observers.
        showLoading();
        saveImageToGallery();
    }

    /**
     * Opens an editor prefilled from the batch request and then finishes this screen; nothing
     * happens without a parsed request. One decoded tag value sends the request-wide settings to
     * ControlPoseActivity. Otherwise the config behind the current image goes to HomeNewActivity,
     * and a second decoded tag value chooses between sending the test prompt list and sending a
     * single prompt.
     */
    private void onReuseClick(View v) {
        if (batchRequest == null) return;
        AnalyticsTracker.trackEmptyEventP();
        Intent intent;
        Bundle bundle = new Bundle();
        if (tags.equals(StringDecoder.decode("", ""))) {
            intent = new Intent(this, ControlPoseActivity.class);
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            bundle.putString(StringDecoder.decode("", ""), batchRequest.getArgs().getShowPrompt());
            bundle.putString(StringDecoder.decode("", ""), batchRequest.getArgs().getNegative_prompt());
            bundle.putInt(StringDecoder.decode("", ""), batchRequest.getArgs().getWidth());
            bundle.putInt(StringDecoder.decode("", ""), batchRequest.getArgs().getHeight());
            bundle.putString(StringDecoder.decode("", ""), title);
            bundle.putInt(StringDecoder.decode("", ""), batchRequest.getArgs().getCount());
        } else {
            intent = new Intent(this, HomeNewActivity.class);
            BatchRequest.BatchItemConfig config = getItemConfig(currentPosition);
            if (config == null) {
                return;
            }
            if (tags.equals(StringDecoder.decode("", ""))) {
                ArrayList<String> prompts = config.getTestPrompts();
                bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                bundle.putString(StringDecoder.decode("", ""), config.getShowPrompt());
                bundle.putStringArrayList(StringDecoder.decode("", ""), prompts);
                bundle.putString(StringDecoder.decode("", ""), batchRequest.getArgs().getModel());
                bundle.putString(StringDecoder.decode("", ""), config.getNegative());
                bundle.putInt(StringDecoder.decode("", ""), config.getSteps());
            } else {
                // Removes the display prompt from the positive prompt so that the two are passed
                // separately; for example, positive "a cat, hd" with display prompt "a cat" leaves
                // ", hd". A null prompt becomes empty.
                String prompt = config.getPositive();
                if (prompt == null) {
                    prompt = "";
                } else {
                    String showPrompt = config.getShowPrompt();
                    try {
                        if (!TextUtils.isEmpty(showPrompt) && prompt.contains(showPrompt)) {
                            prompt = prompt.replace(config.getShowPrompt(), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                bundle.putString(StringDecoder.decode("", ""), config.getShowPrompt());
                bundle.putString(StringDecoder.decode("", ""), prompt);
                bundle.putString(StringDecoder.decode("", ""), batchRequest.getArgs().getModel());
                bundle.putString(StringDecoder.decode("", ""), config.getNegative());
                bundle.putInt(StringDecoder.decode("", ""), config.getSteps());
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the full URL with the same rules as the page callback, closes the sheet and downloads
     * the file. UpscaleLoadListener then calls startUpscale, which plays a rewarded ad for non-pro
     * users.
     */
    private void onUpscaleAdClick(View v) {
        String url = images.get(currentPosition);
        if (!url.endsWith(StringDecoder.decode("", ""))) {
            if (!url.startsWith(StringDecoder.decode("", "")) && TextUtils.isEmpty(baseUrl)) {
                url = StringDecoder.decode("", "") + url;
            } else {
                url = baseUrl + url;
            }
        }
        try {
            bottomSheetDialog.dismiss();
            // Setting the dialog to null makes the next showBottomSheet build a fresh one.
            bottomSheetDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(this).downloadOnly().addListener(new UpscaleLoadListener(this, url)).load(url).submit();
    }

    /**
     * Non-pro users go to the subscription screen and the sheet stays open. Pro users skip the ad
     * step: SaveLoadListener passes the downloaded file straight to the view model.
     */
    private void onUpscaleProClick(View v) {
        if (!VipUtil.isPro()) {
            FantasyProActivity.start(this, FantasyProActivity.FROM_UPSCALE);
        } else {
            try {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = images.get(currentPosition);
            if (!url.endsWith(StringDecoder.decode("", ""))) {
                if (!url.startsWith(StringDecoder.decode("", "")) && TextUtils.isEmpty(baseUrl)) {
                    url = StringDecoder.decode("", "") + url;
                } else {
                    url = baseUrl + url;
                }
            }
            // Cancels any pending ad so that it cannot appear over the upscale.
            RewardedAdManager.getInstance().cancelPendingShow();
            showLoading(false);
            Glide.with(this).downloadOnly().addListener(new SaveLoadListener(this, url)).load(url).submit();
        }
    }

    /**
     * Runs after the rewarded ad. Only a successful ad starts the upscale; otherwise the loading
     * view ends with a toast.
     */
    private void onAdResult(String path, String url, Boolean success) {
        if (success) {
            try {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            RewardedAdManager.getInstance().cancelPendingShow();
            viewModel.upscaleUrlAndShow(path, url, true);
        } else {
            hideLoading();
            ToastUtils.showShort(getResString(R.string.toast_load_ad_failed));
        }
    }

    /**
     * Receives the downloaded file path and the source URL from UpscaleLoadListener. Pro users
     * upscale at once, while others must complete a rewarded ad first. Both routes end in the view
     * model, whose result arrives at onUpscaleSuccess or onUpscaleFailed.
     */
    public final void startUpscale(String path, String url) {
        if (VipUtil.isPro()) {
            if (bottomSheetDialog != null) {
                try {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            RewardedAdManager.getInstance().cancelPendingShow();
            showLoading(false);
            viewModel.upscaleUrlAndShow(path, url, true);
            return;
        }
        showLoading(false);
        RewardedAdManager.getInstance().showAd(success -> onAdResult(path, url, success));
    }

    /**
     * Replaces the entry at currentPosition with the view model's new path, sets its upscaled
     * flag, and writes both lists into the task's result JSON. The updated task goes to the shared
     * session and to the database, and only the changed item is redrawn in each adapter.
     */
    private void onUpscaleSuccess(Bitmap bitmap) {
        hideLoading();
        ToastUtils.showShort(getResString(R.string.toast_upscale_success));
        currentImagePath = viewModel.currentImagePath;
        images.set(currentPosition, currentImagePath);
        upscaled[currentPosition] = true;

        // Starts from the stored result data, so only the images and the upscale state are
        // replaced.
        StableQueryBean.ImageData imageData = new Gson().fromJson(batchTask.getResultData(), StableQueryBean.ImageData.class);
        imageData.setImages(images);
        // Boxes the flag array into a list, because setUpscaleState takes a list of Boolean.
        ArrayList<Boolean> upscaleList = new ArrayList<>();
        for (boolean b : upscaled) {
            upscaleList.add(b);
        }
        imageData.setUpscaleState(upscaleList);
        batchTask.setResultData(new Gson().toJson(imageData));

        BatchGalleryActivity.sharedSession.setTask(batchTask);
        BatchGalleryActivity.sharedSession.setImageData(imageData);
        BatchTaskDB.getInstance().batchTaskDao().updateBatchTask(batchTask);

        // Hides the button for the page that has just been upscaled.
        binding.icUpscale.setVisibility(View.GONE);

        if (previewAdapter != null) previewAdapter.notifyItemRangeChanged(currentPosition, 1);
        if (thumbAdapter != null) thumbAdapter.notifyItemRangeChanged(currentPosition, 1);
    }

    private void onSaveSuccess(String uri) {
        hideLoading();
        ToastUtils.showShort(getResString(R.string.toast_save_success));
    }

    private void onUpscaleFailed(String msg) {
        hideLoading();
        ToastUtils.showShort(getResString(R.string.toast_process_failed));
    }

    /**
     * Static accessors that give the Glide listener classes access to the binding, the loading
     * view and string resources.
     */
    public static ActivityGalleryItemBinding bindingOf(GalleryItemActivity activity) {
        return activity.binding;
    }

    public static void hideLoadingOf(GalleryItemActivity activity) {
        activity.hideLoading();
    }

    public static String resStringOf(GalleryItemActivity activity, int resId, Object... args) {
        return activity.getResString(resId, args);
    }
}
